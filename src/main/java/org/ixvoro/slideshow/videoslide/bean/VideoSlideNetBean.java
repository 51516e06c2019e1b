/*
 * Serializable holder for one template's listing data. Every field has a getter and setter with no
 * checks, so unset strings stay null, photoCount stays 0 and both flags stay false.
 */
package org.ixvoro.slideshow.videoslide.bean;

import java.io.Serializable;

/**
 * A video-slide template of the template list: its name, pictures, description, the number of
 * photos it takes and where its package is (a link, or an asset path).
 */
public class VideoSlideNetBean implements Serializable {

    private String name;

    private String icon;

    private String image;

    private String des;

    private int photoCount;

    /**
     * Stored as given; this class neither opens it nor checks it against assets.
     */
    private String dataPath;

    private boolean assets;

    private boolean home;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public boolean isAssets() {
        return assets;
    }

    public void setAssets(boolean assets) {
        this.assets = assets;
    }

    /**
     * The template shown big on the home screen.
     */
    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }
}
