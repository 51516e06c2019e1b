/*
 * Holds the three recommendation lists read from the config. The accessor names keep their
 * underscores so the properties match the keys share_button, share_native and gallery_banner. A
 * list whose key is absent stays null, so readers must check for null.
 */
package org.ixvoro.slideshow.rec;

import java.util.List;

/**
 * 推荐配置：分享按钮、分享原生位和相册横幅三组推荐项
 */
public class RecObject {

    private List<RecBean> share_button;

    private List<RecBean> share_native;

    private List<RecBean> gallery_banner;

    public List<RecBean> getShare_button() {
        return share_button;
    }

    public void setShare_button(List<RecBean> share_button) {
        this.share_button = share_button;
    }

    public List<RecBean> getShare_native() {
        return share_native;
    }

    public void setShare_native(List<RecBean> share_native) {
        this.share_native = share_native;
    }

    public List<RecBean> getGallery_banner() {
        return gallery_banner;
    }

    public void setGallery_banner(List<RecBean> gallery_banner) {
        this.gallery_banner = gallery_banner;
    }
}
