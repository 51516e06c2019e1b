/*
 * Holds per-placement ad settings, each an ad unit id string and an integer rate, parsed with
 * fastjson from a string read through FaPrefs.getDownloadNative. getInstance parses on the first
 * call and caches the result in a static field. If the stored string is null or empty, nothing is
 * parsed, null is returned, and the next call tries again.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class AdmobAdProfile implements Serializable{
    /**
     * Cached parsed profile, shared by all callers; stays null until a non-empty string has been
     * read.
     */
    private static AdmobAdProfile instance;

    /**
     * The seven placements match JSON keys of the same names; a key absent from the JSON leaves
     * its field null.
     */
    DownloadAd gif;
    DownloadAd sticker;
    DownloadAd effect;
    DownloadAd theme;
    DownloadAd music;
    DownloadAd hometrigger;
    DownloadAd hometop;

    private static void load(Context context) {
        String content = FaPrefs.getDownloadNative(context);
        // Missing or empty content leaves the cache unchanged rather than storing an empty
        // profile.
        if (content == null || content.length() <= 0) {
            return;
        }
        instance = JSON.parseObject(content, AdmobAdProfile.class);
    }

    public static AdmobAdProfile getInstance(Context context) {
        if (instance == null) {
            load(context);
        }
        return instance;
    }


    /**
     * One placement's settings, matched to the JSON keys admob_id and rate through these
     * accessors.
     */
    public class DownloadAd implements Serializable{
        String admob_id;
        int rate;

       public String getAdmob_id(){
            return admob_id;
       }
       public int getRate(){
           return rate;
       }

        public void setAdmob_id(String admob_id) {
            this.admob_id = admob_id;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }

    public DownloadAd getEffect() {
        return effect;
    }

    public DownloadAd getGif() {
        return gif;
    }

    public DownloadAd getHometop() {
        return hometop;
    }

    public DownloadAd getHometrigger() {
        return hometrigger;
    }

    public DownloadAd getMusic() {
        return music;
    }

    public DownloadAd getSticker() {
        return sticker;
    }

    public DownloadAd getTheme() {
        return theme;
    }

    public void setEffect(DownloadAd effect) {
        this.effect = effect;
    }

    public void setGif(DownloadAd gif) {
        this.gif = gif;
    }

    public void setHometop(DownloadAd hometop) {
        this.hometop = hometop;
    }

    public void setHometrigger(DownloadAd hometrigger) {
        this.hometrigger = hometrigger;
    }

    public void setMusic(DownloadAd music) {
        this.music = music;
    }

    public void setSticker(DownloadAd sticker) {
        this.sticker = sticker;
    }

    public void setTheme(DownloadAd theme) {
        this.theme = theme;
    }
}
