/*
 * Builds the background choices in a fixed order: eight solid colours, then four two-colour
 * gradients, then one tiled image resource for each file in the asset folder. assetImages takes
 * the resource class as a parameter, so it can build any WBImageRes subclass with a no-argument
 * constructor from any folder.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;
import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBColorRes;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

/** The backgrounds offered under a collage: colours, gradients and the tiles in assets/collage/bg. */
public class BackgroundResManager {
    /**
     * ARGB values, all fully opaque.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xffe53935, 0xfffb8c00, 0xfffdd835, 0xff43a047, 0xff1e88e5, 0xff8e24aa};
    /**
     * Each pair is a start colour and an end colour for one GradientRes.
     */
    private static final int[][] GRADIENTS = {{0xffff5f6d, 0xffffc371}, {0xff2193b0, 0xff6dd5ed}, {0xff8e2de2, 0xff4a00e0}, {0xff11998e, 0xff38ef7d}};

    public static List<GradientRes> gradients() {
        List<GradientRes> list = new ArrayList<GradientRes>();
        for (int i = 0; i < GRADIENTS.length; i++) {
            // Names follow the array index, from gradient_0 to gradient_3, so they stay stable
            // only while the array keeps its order.
            list.add(new GradientRes("gradient_" + i, GRADIENTS[i]));
        }
        return list;
    }

    public static List<WBRes> backgrounds(Context context) {
        List<WBRes> list = new ArrayList<WBRes>();
        for (int color : COLORS) {
            WBColorRes res = new WBColorRes();
            // The name is the colour in hex, so white becomes "ffffffff".
            res.setName(Integer.toHexString(color));
            res.setColorValue(color);
            list.add(res);
        }
        list.addAll(gradients());
        list.addAll(assetImages(context, "collage/bg", WBImageRes.class));
        return list;
    }

    /** One resource of the given type for each image in the asset folder, tiled, its own icon. */
    public static <T extends WBImageRes> List<T> assetImages(Context context, String folder, Class<T> type) {
        List<T> list = new ArrayList<T>();
        try {
            for (String name : context.getAssets().list(folder)) {
                // Needs a public no-argument constructor. If creating an instance fails, the
                // images added so far are still returned.
                T res = type.newInstance();
                res.setContext(context);
                // The name drops the extension, so "stone.png" becomes "stone".
                res.setName(name.substring(0, name.lastIndexOf('.')));
                res.setImageType(WBRes.LocationType.ASSERT);
                // The same asset path serves as both the full image and the icon.
                res.setImageFileName(folder + "/" + name);
                res.setIconType(WBRes.LocationType.ASSERT);
                res.setIconFileName(folder + "/" + name);
                res.setFitType(WBImageRes.FitType.TITLE);
                list.add(res);
            }
        } catch (IOException | ReflectiveOperationException e) {
            // No such folder: no images.
        }
        return list;
    }
}
