/*
 * Holds one recommendation as plain fields. The accessors keep the underscore names, such as
 * getIcon_link and getItem_rate, so the property names match the JSON keys icon_link, item_rate
 * and so on. Strings missing from the config stay null and missing numbers stay 0. As a
 * Serializable, a bean can go into an Intent or Bundle extra.
 */
package org.ixvoro.slideshow.rec;

import java.io.Serializable;

/**
 * 推荐项：一个推荐应用或链接（fastjson 从配置读出）
 */
public class RecBean implements Serializable {

    private String name;

    private String target;

    private String icon_link;

    private String inter_link;

    private int rate;

    private int item_rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIcon_link() {
        return icon_link;
    }

    public void setIcon_link(String icon_link) {
        this.icon_link = icon_link;
    }

    public String getInter_link() {
        return inter_link;
    }

    public void setInter_link(String inter_link) {
        this.inter_link = inter_link;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getItem_rate() {
        return item_rate;
    }

    public void setItem_rate(int item_rate) {
        this.item_rate = item_rate;
    }
}
