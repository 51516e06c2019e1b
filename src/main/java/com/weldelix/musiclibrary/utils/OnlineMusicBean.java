/*
 * Holds the server's answer: a status and a list of tracks, each with an id, name, group, artist,
 * url and time.
 */
package com.weldelix.musiclibrary.utils;

import java.util.List;

/**
 * The server's online music list: status 1 and one DataBean per track; time is in seconds.
 */
public class OnlineMusicBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    /**
     * May be null when the answer had no list, so callers should check it before looping.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String group;
        private String artist;
        private String url;
        /**
         * Kept as a string, not a number, so callers parse it before using it as seconds.
         */
        private String time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGroup() {
            return group;
        }

        public String getArtist() {
            return artist;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }
    }
}
