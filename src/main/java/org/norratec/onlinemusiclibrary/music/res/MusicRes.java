/*
 * Holds the metadata for one track: display name, file or asset path, artist, album, icon, online
 * id, URL, thumbnail, duration, play position and a numeric download status. Instances are filled
 * through setters by the manager and DAO classes. The only derived value is getFormattedDuration,
 * which turns the stored millisecond duration into a minutes:seconds label.
 */
package org.norratec.onlinemusiclibrary.music.res;

import org.norratec.onlinemusiclibrary.common.LibraryMarker;

public class MusicRes implements LibraryMarker {

    public static enum MusicType {
        ASSERT, LOCAL_SD;
    }

    private String name;
    private String path;
    private String artist;
    private String album;
    private String icon;
    /**
     * Stored in milliseconds: createMusic multiplies seconds by 1000, and getFormattedDuration
     * divides by 1000 before formatting.
     */
    private int duration = 0;
    /**
     * New instances default to ASSERT; tracks read from the media store or the database are
     * switched to LOCAL_SD.
     */
    private MusicType type = MusicType.ASSERT;
    /**
     * Set from the database's down_status column; MusicSqliteDao.queryOnlineMusic rewrites 2 to 1,
     * and also rewrites 0 to 1 when the path no longer exists.
     */
    private int downStatus = 0;
    private int playPosition = 0;
    private int musicId;
    private String url;
    private String thumbnail;

    public void setPlayPosition(int pos) {
        playPosition = pos;
    }

    public void setDownStatus(int status) {
        downStatus = status;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setMusicId(int id) {
        musicId = id;
    }

    /**
     * Keeps only whole seconds and pads each part to two digits. For example, 125000 ms gives sec
     * 125, minutes 2, seconds 5 and "02:05"; 754000 ms gives "12:34". Minutes are not capped, so
     * 6000000 ms gives "100:00".
     */
    public String getFormattedDuration() {
        int sec = duration / 1000;
        if (sec > 0) {
            int minutes = sec / 60;
            int seconds = sec - minutes * 60;
            if (minutes < 10) {
                if (seconds < 10) {
                    return String.format("0%d:0%d", minutes, seconds);
                } else {
                    // Here seconds are 10 to 59, so %2d always prints two digits with no space
                    // padding.
                    return String.format("0%d:%2d", minutes, seconds);
                }
            } else {
                if (seconds < 10) {
                    return String.format("%d:0%d", minutes, seconds);
                } else {
                    return String.format("%d:%2d", minutes, seconds);
                }
            }
        } else {
            // Any duration under 1000 ms, including zero or a negative value, falls here.
            return "00:00";
        }
    }

    public int getMusicId() {
        return musicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public MusicType getType() {
        return type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getDuration() {
        return duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(MusicType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

}
