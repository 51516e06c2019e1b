/*
 * Assembles a WBBorderRes from ten strings in one static call: a name, an icon file and eight
 * image names, each copied straight into its setter. Corner parameters are named side-first and go
 * to the setter named the other way round, so leftTop goes to setTopLeftImage.
 */
package org.ixvoro.slideshow.border;

import org.ixvoro.sys.resource.WBRes;

/** Builds an image border from its asset pieces: four edges and four corners. */
public class BorderFactory {
    public static WBBorderRes create(String name, String icon, String left, String right, String top,
            String bottom, String leftTop, String leftBottom, String rightTop, String rightBottom) {
        WBBorderRes res = new WBBorderRes();
        res.setName(name);
        res.setIconFileName(icon);
        // The icon is always looked up among the assets, whatever name is passed.
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setLeftImage(left);
        res.setRightImage(right);
        res.setTopImage(top);
        res.setBottomImage(bottom);
        res.setTopLeftImage(leftTop);
        res.setBottomLeftImage(leftBottom);
        res.setTopRightImage(rightTop);
        res.setBottomRightImage(rightBottom);
        return res;
    }
}
