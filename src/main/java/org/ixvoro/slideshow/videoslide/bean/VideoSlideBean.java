/*
 * Holds a slide video template: its layers, duration, output size, fps, blend mode and the picture
 * paths the layers index. getFrameBitmap builds one output frame by creating a canvas of the video
 * size and asking each SlideLayer to draw itself at the given time, passing this bean so layers
 * can read fps. preWork warms the bitmap cache for all layers, scaleFactor resizes the template
 * and its layers together, and the Parcelable methods write layers and paths into a Parcel and
 * read them back.
 */
package org.ixvoro.slideshow.videoslide.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoSlideBean implements Parcelable {
    /**
     * Highest resource version this code can play; support() compares resVersion against it.
     */
    public static final int VERSION = 1;

    private List<SlideLayer> layers;
    private String name;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private int resVersion = VERSION;
    /**
     * Picture paths indexed by each layer's resIndex; preWork reads this field, while
     * getFrameBitmap uses the list passed to it.
     */
    public List<String> picPath = new ArrayList<String>();

    /**
     * Appends the other bean's paths after any already held, so earlier indices keep their
     * meaning, and calling it twice adds the same paths again.
     */
    public void copyUser(VideoSlideBean resBean) {
        if (resBean == null) {

            return;

        }
        if (picPath == null) {

            picPath = new ArrayList<String>();

        }
        picPath.addAll( resBean.picPath );


    }

    /**
     * 暂时只定义0-正常
     * 1-与alpha相混合。图片透明度大的时候更容易看见底色，所以可以把底色改掉，
     */
    private int blendMode = 0;

    /**
     * 默认25
     */
    private int fps = 25;


    public VideoSlideBean() {
    }

    /**
     * Reading order mirrors writeToParcel; picPath is already non-null from its initializer by the
     * time this body runs, so it is cleared and refilled by readStringList.
     */
    protected VideoSlideBean(Parcel in) {
        layers = in.createTypedArrayList(SlideLayer.CREATOR);
        name = in.readString();
        duration = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        resVersion = in.readInt();
        blendMode = in.readInt();
        fps = in.readInt();
        if (picPath == null) {
            picPath = new ArrayList<String>();

        }
        picPath.clear();
        in.readStringList( picPath );
    }

    public int getBlendMode() {
        return blendMode;
    }

    public long getDuration() {
        return duration;
    }

    public int getFps() {
        return fps;
    }

    public Bitmap getFrameBitmap(long currentMs, List<String> picPath, boolean isHulaHoop, Context context) {
        if (videoWidth <= 0 || videoHeight <= 0 || layers == null || picPath == null || context == null) {
            return null;
        }
        // A fresh bitmap is allocated on every call and handed to the caller; layers draw in list
        // order, later ones over earlier ones.
        Bitmap result = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Mode 1 starts from opaque black instead of transparent, so translucent layers blend
        // toward black.
        if (blendMode==1){
            canvas.drawColor(Color.BLACK);
        }
        for (SlideLayer layer : layers) {
            layer.drawLayerBitmap(canvas, currentMs, duration, picPath, isHulaHoop, context, this);
        }
        return result;
    }

    public List<SlideLayer> getLayers() {
        return layers;
    }

    public String getName() {
        return name;
    }

    public int getResVersion() {
        return resVersion;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void preWork(Context context) {
        if (context == null || picPath == null) {
            return;
        }
        for (SlideLayer layer : layers) {
            layer.preWork(picPath, context);
        }

    }

    /**
     * Compound assignment truncates toward zero: 1080 * 0.5 gives 540, but 1080 * 0.333 = 359.64
     * becomes 359; each layer is scaled by the same factor.
     */
    public void scaleFactor(float factor) {
        videoWidth *= factor;
        videoHeight *= factor;
        if (layers != null) {
            for (SlideLayer layer : layers) {
                layer.scaleFactor(factor);
            }
        }
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setLayers(List<SlideLayer> layers) {
        this.layers = layers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Templates from a newer resource version than VERSION report false; with VERSION 1, a
     * resVersion of 2 is rejected.
     */
    public boolean support() {
        return resVersion <= VERSION;//资源版本高于当前版本时不支持这个视频模板

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layers go first and picPath last; the Parcel constructor must read them in this same
        // order.
        dest.writeTypedList(layers);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(resVersion);
        dest.writeInt(blendMode);
        dest.writeInt(fps);
        dest.writeStringList( picPath );
    }

    public static final Creator<VideoSlideBean> CREATOR = new Creator<VideoSlideBean>() {
        @Override
        public VideoSlideBean createFromParcel(Parcel in) {
            return new VideoSlideBean(in);
        }

        @Override
        public VideoSlideBean[] newArray(int size) {
            return new VideoSlideBean[size];
        }
    };
}
