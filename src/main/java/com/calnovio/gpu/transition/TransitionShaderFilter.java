/*
 * Builds GLSL fragment shaders that pick, per pixel, between a first texture and a second texture
 * as the uniform transPercent grows from 0 toward 1, and offers a Canvas path in draw that passes
 * the same pattern number to TransRes. buildFilter returns a complete shader for each pattern,
 * while createFilter and the constructors choose one and keep the type field clamped to 1–6.
 * buildShaderSource returns only the pattern body, for an enclosing shader that declares pt1, pt2
 * and the uniforms. Types 1 and 2 fill eight bands, 3 and 4 fill diagonal stairs, and 5 and 6
 * slide eight bands of both pictures in alternating directions.
 */
package com.calnovio.gpu.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.calnovio.lib.filter.gpu.useless.IGpuNewFilter;

import org.ixvoro.slideshow.trans.TransRes;

/**
 * Pairs the fragment source given to TwoInputFilter with the pattern number and progress that draw
 * uses. The shader text and the type field are set separately, so a filter made straight through
 * the String constructor keeps type 1 whatever source it was given.
 */
public class TransitionShaderFilter extends TwoInputFilter implements IGpuNewFilter {
    /**
     * Only the shader source is stored here; type keeps its initial 1 and progress its default
     * 0.0f until a factory, the Context constructor or setProgress changes them.
     */
    public TransitionShaderFilter(String fragmentshader) {
        super(fragmentshader);
    }

    /** The pattern (1 to 6) and the share of the second picture shown (transPercent). */
    private int type = 1;
    /**
     * Written only by setProgress and read only by draw, where it goes to TransRes.draw unchanged;
     * it starts at 0.0f and no range is enforced.
     */
    private float progress;

    /**
     * Gives the eight-band pattern of type 1, with the type field left at its initial 1, so shader
     * and type agree.
     */
    public TransitionShaderFilter() {
        // buildFilter(1) creates a whole temporary filter only so that its fragmentShader string
        // can be handed to the String constructor; that temporary instance is not kept.
        this(buildFilter(1).fragmentShader);
    }

    /** The transition of the given type onto the picture of the drawable resId. */
    public TransitionShaderFilter(Context context, int type, int resId) {
        // buildFilter gets the raw type, so a number outside 1–6 reaches its last branch, which is
        // the type 1 band shader; that matches the clamp on the next line.
        this(buildFilter(type).fragmentShader);
        // Field initializers have already run through the delegated constructor, so this
        // assignment overrides the initial 1; for example type 0 or 7 becomes 1, while 4 stays 4.
        this.type = type < 1 || type > 6 ? 1 : type;
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded, and that
        // null is passed to setBitmap as is.
        setBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * No clamping takes place, and the value reaches nothing but the Canvas path in draw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Where no GL draws the shader, the same pattern is drawn on the frame with the Canvas
     * transitions of TransRes, the second picture stretched over the frame.
     */
    @Override
    public void draw(Canvas canvas, Bitmap frame, int timeMs) {
        // With no second bitmap nothing is drawn, so the canvas keeps whatever it already holds.
        if (secondBitmap == null) {
            return;
        }
        // Stretches the second picture to the exact canvas size without keeping its aspect ratio,
        // using bilinear filtering; for example a 400×300 bitmap on a 1080×1920 canvas is scaled
        // by 2.7 across and 6.4 down. A new bitmap is created on every call.
        Bitmap second = Bitmap.createScaledBitmap(secondBitmap, canvas.getWidth(), canvas.getHeight(), true);
        // A new TransRes is built on every call from the clamped type, and draws the frame and the
        // stretched picture at the current progress; FILTER_BITMAP_FLAG makes the Paint sample
        // scaled bitmaps with filtering.
        new TransRes(0, null, type).draw(canvas, frame, second, progress, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * These three overrides have empty bodies, so calling any of them does nothing in this class.
     */
    @Override
    public void ignfa(){}
    @Override
    public void ignfb(){}
    @Override
    public void ignfc(){}

    /**
     * Builds the shader for the given number and then stores the clamped number, so
     * createFilter(9) returns the type 1 band shader with type 1.
     */
    public static TransitionShaderFilter createFilter(int type){
        TransitionShaderFilter filter = buildFilter(type);
        // Writing the private field of another instance is legal here because the code sits in the
        // same class; buildFilter itself leaves type at 1.
        filter.type = type < 1 || type > 6 ? 1 : type;
        return filter;
    }

    /**
     * Picks one complete fragment shader by number; every branch repeats the same prelude that
     * maps the texture coordinates and samples both pictures, and only the code after it differs,
     * with the final else falling back to the type 1 pattern.
     */
    private static TransitionShaderFilter buildFilter(int type){
        // 8个均匀块
        if(type==1){
            // Prelude: pt1 = (textureCoordinate − moveXY) / mscale, so with mscale 0.5 and moveXY
            // (0.25, 0.25) the first picture fills the middle half and bgColor shows outside it.
            // rs, dx and dy blend from mscale2.x, moveXY2.r and moveXY2.g at transPercent 0 to
            // mscale2.y, moveXY2.b and moveXY2.a at 1. Pattern: t counts the 0.125 steps passed,
            // so it is the band index 0–7, and the remainder is compared with 0.125·(1 −
            // transPercent). At 0.5 the cut is 0.0625: y 0.30 (remainder 0.05) shows base, and y
            // 0.32 (remainder 0.07) shows overlay.
            return new TransitionShaderFilter(" precision highp float; varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n " +
                    "uniform sampler2D inputImageTexture2;\n " +
                    "uniform mediump float mscale;\n " +
                    "uniform mediump vec2 mscale2;\n " +
                    "uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
                    " uniform lowp float transPercent;\n" +
                    " void main()\n" +
                    " {\n" +
                    "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                    "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                    "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.y;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }}");
        }
        // 8个纵向均匀块
        else if(type==2){
            // Same prelude and band test as type 1, but the bands and the cut inside each band
            // follow textureCoordinate2.x instead of y, so eight vertical strips fill along x.
            return new TransitionShaderFilter(" precision highp float; varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n " +
                    "uniform sampler2D inputImageTexture2;\n " +
                    "uniform mediump float mscale;\n " +
                    "uniform mediump vec2 mscale2;\n " +
                    "uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
                    " uniform lowp float transPercent;\n" +
                    " void main()\n" +
                    " {\n" +
                    "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                    "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                    "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.x;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }}");
        }
        // 对角阶梯
        else if(type==3){
            // t = x + y, and ds1 = 0.5·sqrt(2t²) ≈ 0.7071·t; the seven steps against multiples of
            // d2 count the diagonal band, 0–7. Overlay shows where y < 0.25·(transPercent + band)
            // − x. Example: x 0.3, y 0.4 gives t 0.7 and ds1 ≈ 0.495, which passes d2 ≈ 0.177 and
            // 2·d2 ≈ 0.354 but not 3·d2 ≈ 0.530, so the band is 2. Then ny = 0.2 +
            // 0.25·transPercent, and the pixel turns to overlay once transPercent exceeds 0.8.
            return new TransitionShaderFilter(" precision highp float; varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n " +
                    "uniform sampler2D inputImageTexture2;\n " +
                    "uniform mediump float mscale;\n " +
                    "uniform mediump vec2 mscale2;\n " +
                    "uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
                    " uniform lowp float transPercent;\n" +
                    " void main()\n" +
                    " {\n" +
                    "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                    "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                    "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "highp float t = textureCoordinate2.x + textureCoordinate2.y;" +
                    "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                    "highp float d2 = 0.176776695;" +
                    "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                    "highp float ny = (0.25*transPercent + t*0.25) - textureCoordinate2.x;" +
                    "if(textureCoordinate2.y < ny){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}}");
        }
        // 反对角阶梯
        else if(type==4){
            // When t is negative, 1 − |t| equals 1 + t, so either branch leaves t = 1 + y − x, in
            // the range 0 to 2, and the stairs run along the other diagonal. Example: x 0.6, y 0.2
            // gives t 0.6 and ds1 ≈ 0.424, which is band 2. Then ny = 0.1 + 0.25·transPercent, so
            // the pixel shows overlay once transPercent is above 0.4. As with type 3, band k fills
            // fully between transPercent 0 and 1.
            return new TransitionShaderFilter(" precision highp float; varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n " +
                    "uniform sampler2D inputImageTexture2;\n " +
                    "uniform mediump float mscale;\n " +
                    "uniform mediump vec2 mscale2;\n " +
                    "uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
                    " uniform lowp float transPercent;\n" +
                    " void main()\n" +
                    " {\n" +
                    "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                    "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                    "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "highp float t = textureCoordinate2.y - textureCoordinate2.x;" +
                    "if(t<0.0) {" +
                    "   t = 1.0 - abs(t);" +
                    "}else{" +
                    "   t = 1.0 + t;" +
                    "}" +
                    "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                    "highp float d2 = 0.176776695;" +
                    "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                    "highp float ny = (-1.0 + 0.25*transPercent + t*0.25) + textureCoordinate2.x;" +
                    "if(textureCoordinate2.y < ny){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}}");
        }
        // 横向条带交错滑入
        else if(type==5){
            // s = 1 − (1 − transPercent)² eases in: 0.5 gives 0.75. In even bands by y (0, 2, 4,
            // 6), x < s shows the second picture shifted by 1 − s, otherwise the first shifted by
            // −s; odd bands mirror this. The shifts act on pt1 and pt2 after the prelude. With no
            // zoom or offset, s 0.75 in band 0 maps x 0.5 to second-picture x 0.75 and x 0.9 to
            // first-picture x 0.15. Here base and overlay stay bgColor and are only the fallback
            // when a shifted point leaves the unit square.
            return new TransitionShaderFilter(" precision highp float; varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n " +
                    "uniform sampler2D inputImageTexture2;\n " +
                    "uniform mediump float mscale;\n " +
                    "uniform mediump vec2 mscale2;\n " +
                    "uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
                    " uniform lowp float transPercent;\n" +
                    " void main()\n" +
                    " {\n" +
                    "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                    "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                    "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "dy = textureCoordinate2.y;" +
                    "int usePt1 = 0;" +
                    "if(dy<0.125){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.25){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.375){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.5){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.625){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.75){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.875){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}" +
                    "if(usePt1==1){" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}}");
        }
        // 纵向条带交错滑入
        else if(type==6){
            // Same sliding scheme as type 5 with the axes swapped: bands are chosen by
            // textureCoordinate2.x, and the pictures shift along y, with the threshold s and the
            // shifts of 1 − s or s applied to pt1.y and pt2.y.
            return new TransitionShaderFilter(" precision highp float; varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n " +
                    "uniform sampler2D inputImageTexture2;\n " +
                    "uniform mediump float mscale;\n " +
                    "uniform mediump vec2 mscale2;\n " +
                    "uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
                    " uniform lowp float transPercent;\n" +
                    " void main()\n" +
                    " {\n" +
                    "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                    "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                    "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "dy = textureCoordinate2.x;" +
                    "int usePt1 = 0;" +
                    "if(dy<0.125){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.25){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.375){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.5){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.625){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.75){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.875){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}" +
                    "if(usePt1==1){" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}}");
        }
        else{
            // Any type outside 1–6 gets this copy of the type 1 band shader, which matches the
            // type field being clamped to 1 in the constructors and createFilter.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                    "varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n " +
                    "uniform sampler2D inputImageTexture2;\n " +
                    "uniform mediump float mscale;\n " +
                    "uniform mediump vec2 mscale2;\n " +
                    "uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
                    " uniform lowp float transPercent;\n" +
                    " void main()\n" +
                    " {\n" +
                    "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                    "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                    "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.y;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }" +
                    "}");
        }

    }



    // 生成片元着色器主体片段，类型编号与 createFilter 相同
    public static String buildShaderSource(int type, boolean isTwoImagesScaleMode) {
        // The returned text declares dy, base and overlay but not pt1, pt2, the samplers,
        // textureCoordinate2 or the uniforms, so the enclosing shader must provide those and must
        // not declare these three again. It also leaves main open, because each branch ends by
        // closing only its own if/else. Types 3 and 4 never read dy.
        String shaderString = "" +
                "mediump float dy = 0.0; " +
                "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);";
        // Scale mode zooms each point about the centre and then offsets it: (mscale − 1)·0.5 + x
        // over mscale keeps 0.5 at 0.5. With mscale 2, x 0 maps to 0.25 and x 1 to 0.75, so only
        // the middle half of the first picture is shown; moveXY is then added. The second picture
        // uses mscale2 and moveXY2 in the same way.
        if(isTwoImagesScaleMode){
            shaderString +=
                    "   pt1.x = ((mscale - 1.0)*0.5 + pt1.x)/mscale + moveXY.x;" +
                    "   pt1.y = ((mscale - 1.0)*0.5 + pt1.y)/mscale + moveXY.y;" +
                    "   pt2.x = ((mscale2 - 1.0)*0.5 + pt2.x)/mscale2 + moveXY2.x;" +
                    "   pt2.y = ((mscale2 - 1.0)*0.5 + pt2.y)/mscale2 + moveXY2.y;";
        }
        // Same band test as type 1 in buildFilter, but it samples pt1 and pt2 exactly as the
        // enclosing code (or the scale mode step above) left them, with no transPercent-driven
        // zoom of the second picture.
        if(type==1){
            shaderString+="   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.y;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }";
        }
        else if(type==2){
            // Vertical counterpart of the type 1 body, with bands and in-band cut taken from
            // textureCoordinate2.x.
            shaderString+="   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.x;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }";
        }
        else if(type==3){
            // Same diagonal staircase as type 3 in buildFilter: the band comes from x + y and
            // overlay shows below ny = 0.25·(transPercent + band) − x.
            shaderString+="   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "highp float t = textureCoordinate2.x + textureCoordinate2.y;" +
                    "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                    "highp float d2 = 0.176776695;" +
                    "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                    "highp float ny = (0.25*transPercent + t*0.25) - textureCoordinate2.x;" +
                    "if(textureCoordinate2.y < ny){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }
        else if(type==4){
            // Same mirrored staircase as type 4 in buildFilter, with t ending as 1 + y − x before
            // the band count.
            shaderString+="   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "highp float t = textureCoordinate2.y - textureCoordinate2.x;" +
                    "if(t<0.0) {" +
                    "   t = 1.0 - abs(t);" +
                    "}else{" +
                    "   t = 1.0 + t;" +
                    "}" +
                    "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                    "highp float d2 = 0.176776695;" +
                    "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                    "highp float ny = (-1.0 + 0.25*transPercent + t*0.25) + textureCoordinate2.x;" +
                    "if(textureCoordinate2.y < ny){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }
        else if(type==5){
            // Same horizontal sliding bands as type 5 in buildFilter; the shifts are added to
            // pt1.x and pt2.x after any scale-mode zoom, so they are in the zoomed coordinates.
            // base and overlay act only as bgColor fallbacks.
            shaderString+="highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "dy = textureCoordinate2.y;" +
                    "int usePt1 = 0;" +
                    "if(dy<0.125){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.25){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.375){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.5){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.625){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.75){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.875){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}" +
                    "if(usePt1==1){" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }
        else if(type==6){
            // Same vertical sliding bands as type 6 in buildFilter, choosing the band by
            // textureCoordinate2.x and shifting pt1.y or pt2.y.
            shaderString+="highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "dy = textureCoordinate2.x;" +
                    "int usePt1 = 0;" +
                    "if(dy<0.125){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.25){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.375){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.5){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.625){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.75){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.875){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}" +
                    "if(usePt1==1){" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else{
            // Numbers outside 1–6 get the type 1 band body, the same fallback buildFilter uses.
            shaderString+="   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                "       base = texture2D(inputImageTexture, pt1);\n" +
                "   }" +
                "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                "   }" +
                "     dy = textureCoordinate2.y;" +
                "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                "     dy = dy - t*0.125;" +
                "     highp float cy = 0.125*(1.0 - transPercent);" +
                "     t = step(cy,dy);" +
                "     if(t>0.9){" +
                "         gl_FragColor = overlay;" +
                "     }else{" +
                "         gl_FragColor = base;" +
                "     }";
        }
        // The prefix, the optional scale step and one pattern body are joined in that order, and a
        // new string is built on each call.
        return shaderString;
    }
}
