/*
 * Hosts a video preview made of three parts: a GPU video view that draws frames, a GIF sticker
 * canvas above it, and a PlayControl that drives playback and calls back through PlayListener and
 * RenderListener. Many public methods forward to the player or the StickerController after a null
 * check, and do nothing or return a default when it is missing. applyFitState drives the layout.
 * It turns the fit state, the container size and, in state 1, the single video clip's size into an
 * output size and a view size. It then resizes the video and sticker views together and pushes the
 * settings to the player. Progress, pause-state, sticker-update and toast callbacks post work to a
 * Handler built on the constructing thread, while the other callbacks call the video view or
 * listener directly.
 */
package com.calnovio.videoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.lib.filter.gpu.video.GPUVideoView;
import com.calnovio.videoeditor.control.PlayControl;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.control.StickerController;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.Iterator;
import java.util.List;

import org.ixvoro.mediautils.utils.VideoInfo;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.sticker.GifStickerCanvasView;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.preview.PreviewItem;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.util.StickerConfig;

/**
 * Implements the player's play and render callbacks itself; initView registers this instance on
 * the PlayControl it creates.
 */
public class VideoImageShowView extends RelativeLayout implements PlayControl.PlayListener, PlayControl.RenderListener {
    /**
     * Kept from the constructor; updateVideoLayout builds replacement GPUVideoView instances with
     * it.
     */
    Context context;
    /**
     * Play button from the inflated layout; updateVideoLayout keeps it above a replaced video
     * view.
     */
    ImageView startButton;
    /**
     * Sticker canvas; applyFitState sizes it to match the video view and shifts sticker positions
     * when that size changes.
     */
    GifStickerCanvasView stickerView;
    /**
     * Replaced by updateVideoLayout and set to null by release(), so most uses check it for null
     * first.
     */
    GPUVideoView videoView;
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that built the view.
     */
    private Handler handler;
    /**
     * Optional; every call to it in this class is guarded by a null check.
     */
    private VideoImageShowView.VideoViewListener videoViewListener;
    /**
     * Output frame size, 720x720 until applyFitState sets it; getOutputParam copies it, and the
     * player receives it through setOutputSize.
     */
    int outputWidth;
    int outputHeight;
    /**
     * Layout mode, 3 by default. State 1 follows the single video clip's own size, 2 crops to
     * fill, 3 and 4 fit inside a 720x720 box, and 5 fits inside 1280x720.
     */
    private int fitState;
    /**
     * Length in pixels given to the longer side of the video and sticker views; 0 until
     * setContainerWidthAndHeight is called.
     */
    private int containerSize;
    /**
     * Blur size, blur flag and background colour are stored here and handed to the player. setBlur
     * and setBlurSize re-run applyFitState, while setBgColorWithBlur and setRotation push the
     * values without a relayout.
     */
    private int blurSize;
    private boolean blurEnabled;
    private int bgColor;
    /**
     * Created in initView and never replaced; release() frees it but does not set this field to
     * null.
     */
    PlayControl playControl;
    private float[] me;
    /**
     * Wraps stickerView; created in initStickerView right after the canvas is looked up.
     */
    StickerController stickerController;
    /**
     * When true, onProgress stops reporting to videoViewListener but still posts sticker time
     * updates.
     */
    boolean callbackSuppressed;
    /**
     * postStickerUpdate posts only when this holds at least one entry.
     */
    StickerManager stickerManager;

    public void pausePlayback() {
        if (this.playControl != null) {
            this.playControl.pause();
        }

    }

    /**
     * Sizes the new text sticker against the sticker area from getStickerContainerViewWidth and
     * getStickerContainerViewHeight; returns null without a controller.
     */
    public StickerBase addTextSticker(int stickStyle, String textContent) {
        int width = this.getStickerContainerViewWidth();
        int height = this.getStickerContainerViewHeight();
        return this.stickerController != null ? this.stickerController.addTextSticker(this.getContext(), stickStyle, textContent, width, height) : null;
    }

    public int getCurPlayIndex() {
        return this.playControl != null ? this.playControl.getCurPlayIndex() : 0;
    }

    public void refreshPlayer() {
        if (this.playControl != null) {
            this.playControl.refresh();
        }

    }

    public int getFitState() {
        return this.fitState;
    }

    /**
     * Stores the blur and background settings and sends them to the video view and the player as
     * they are, with no change check and no relayout.
     */
    public void setRotation(boolean blurEnabled, int blurSize, int bgColor) {
        this.blurEnabled = blurEnabled;
        this.blurSize = blurSize;
        this.bgColor = bgColor;
        if(this.videoView != null) {
            this.videoView.setBackgroundColor(bgColor);
        }

        if(this.playControl != null) {
            this.playControl.setBlurParams(blurEnabled, blurSize, bgColor);
        }

    }

    @Override
    public void requestRender() {
        if (this.videoView != null) {
            this.videoView.requestRender();
        }

    }

    /**
     * Skips the relayout when the mode is unchanged or the video view is gone; applyFitState may
     * still store 3 instead of 1 when the single-video conditions fail.
     */
    public void setFitState(int fitState) {
        if (this.videoView != null && this.fitState != fitState) {
            this.applyFitState(fitState);
        }
    }

    /**
     * Puts a plain GPUImageFilter on the view and redraws at once, then clears the player's own
     * filter state.
     */
    public void clearFilter() {
        if (this.videoView != null) {
            this.videoView.setFilter(new GPUImageFilter());
            this.videoView.requestRender();
        }

        if (this.playControl != null) {
            this.playControl.clearFilter();
        }

    }

    /**
     * Rotation and flips are reset and image mode is turned on only for a live bitmap; a null or
     * recycled one is still handed to setImageWithOutRender.
     */
    @Override
    public void setImage(Bitmap bitmap) {
        if (this.videoView != null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                this.videoView.setRotate(Rotation.NORMAL);
                this.videoView.setFlipHorizontally(false);
                this.videoView.setFlipVertically(false);
                this.videoView.setShowImage(true);
            }

            this.videoView.setImageWithOutRender(bitmap);
        }

    }

    /**
     * Sets the filter without recycling the old one and without a redraw, so the change shows on
     * the next requestRender.
     */
    @Override
    public void setFilter(GPUImageFilter filter) {
        if (this.videoView != null) {
            this.videoView.setFilterNotRecycleNotRender(filter);
        }

    }

    public void setStickerIndex(int index) {
        if (this.stickerController != null) {
            this.stickerController.setStickerIndex(index);
        }

    }

    public void setCurSelSticker(StickerBase sticker) {
        if (this.stickerController != null) {
            this.stickerController.setCurSelSticker(sticker);
        }

    }

    public void addStickerImage(Bitmap bitmap) {
        if (this.stickerController != null) {
            this.stickerController.addStickerImage(bitmap);
        }

    }

    /**
     * Stored even without a controller, so postStickerUpdate can still check it.
     */
    public void setStickerManager(StickerManager stickerManager) {
        this.stickerManager = stickerManager;
        if (this.stickerController != null) {
            this.stickerController.setStickerManager(this.stickerManager);
        }

    }

    public int getStartTime() {
        return 0;
    }

    public int getEndTime() {
        return 0;
    }

    public int getDuringTime() {
        return 0;
    }

    public int getVideoCutDuration() {
        return 0;
    }

    public void setCycleAudio(boolean isloop) {
        if (this.playControl != null) {
            this.playControl.setCycleAudio(isloop);
        }

    }

    /**
     * Returns 0 when there is no player.
     */
    public int getCurPlayMs() {
        return this.playControl != null ? this.playControl.getCurPlayMs() : 0;
    }

    public boolean isPlaying() {
        return this.playControl != null ? this.playControl.isPlaying() : false;
    }

    public void setVideoVolume(float volume) {
        if (this.playControl != null) {
            this.playControl.setVideoVolume(volume);
        }

    }

    /**
     * Reports full volume, 1.0, when there is no player; getAudioVolume uses the same default.
     */
    public float getVideoVolume() {
        return this.playControl != null ? this.playControl.getVideoVolume() : 1.0F;
    }

    public void enableAutoClean() {
        if (this.videoView != null) {
            this.videoView.setAutoCleanBeforeDraw(true);
        }

    }

    public void setAudioVolume(float audioVolume) {
        if (this.playControl != null) {
            this.playControl.setAudioVolume(audioVolume);
        }

    }

    public float getAudioVolume() {
        return this.playControl != null ? this.playControl.getAudioVolume() : 1.0F;
    }

    /**
     * A plain colour turns blur off.
     */
    public void setBgColor(int bgColor) {
        this.setBgColorWithBlur(bgColor, false);
    }

    /**
     * Turns blur on and re-runs the layout through setBlur.
     */
    public void setBlurSize(int blurSize) {
        this.setBlur(blurSize, true);
    }

    /**
     * Acts only when the colour or the blur flag changes; for example, a second setBgColor with
     * the same colour, while blur is already off, does nothing.
     */
    public void setBgColorWithBlur(int bgColor, boolean blurEnabled) {
        if (bgColor != this.bgColor || blurEnabled != this.blurEnabled) {
            this.bgColor = bgColor;
            this.blurEnabled = blurEnabled;
            if (this.videoView != null) {
                this.videoView.setBackgroundColor(bgColor);
            }

            if (this.playControl != null) {
                this.playControl.setBgColor(this.bgColor, true);
            }
        }

    }

    /**
     * Forwarded as is; previewRes also uses it to limit playback to one clip.
     */
    public void setPlayRange(int start, int duration) {
        if (this.playControl != null) {
            this.playControl.setPlayRange(start, duration);
        }

    }

    public void appendResource(InputRes inputRes) {
        if (this.playControl != null) {
            this.playControl.appendResource(inputRes);
        }

    }

    public void seekTo(int position) {
        if (this.playControl != null) {
            this.playControl.seekTo(position);
        }

    }

    /**
     * Describes an uncut export of the whole timeline: start 0, with end and duration both
     * getTotalTimeMs(). For a 15 s timeline that gives 0, 15000 and 15000. The output size comes
     * from the last applyFitState, and the player then fills in its own fields.
     */
    public VideoConvertParam getOutputParam() {
        VideoConvertParam param = new VideoConvertParam();
        param.startMiSec = 0;
        param.endMiSec = this.getTotalTimeMs();
        param.durationMSecs = param.endMiSec - param.startMiSec;
        param.cuted = false;
        param.outputWidth = this.outputWidth;
        param.outputHeight = this.outputHeight;
        if (this.playControl != null) {
            this.playControl.fillOutputParam(param);
        }

        return param;
    }

    /**
     * Returns null when there is no sticker view.
     */
    public List<PreviewItem> exportStickers(Context context, String bgPicDir, String stickerDir, int layerWidth, int layerHeight, int secondsPerLayer, SaveDoneListener callback) {
        return this.stickerView != null ? this.stickerView.exportStickers(context, bgPicDir, stickerDir, layerWidth, layerHeight, secondsPerLayer, callback) : null;
    }

    public int getTotalTimeMs() {
        return this.playControl != null ? this.playControl.getTotalTimeMs() : 0;
    }

    public int getStickerCount() {
        return this.stickerController != null ? this.stickerController.getStickerCount() : 0;
    }

    /** The player and clip timeline that this view shows. */
    public PlayControl getPlayControl() {
        return this.playControl;
    }

    public StickerController getStickerController() {
        return this.stickerController;
    }

    /**
     * Cleared again by stopPlayback, removeSticker and removeResource.
     */
    public void setCallbackSuppressed(boolean isCallBackSuppressed) {
        this.callbackSuppressed = isCallBackSuppressed;
    }

    /**
     * Swaps in a fresh GPUVideoView inside ly_texture and sizes it for the current fit state.
     * Unlike applyFitState, it leaves outputWidth, outputHeight, the sticker view and the player
     * settings untouched, and it does nothing when ly_texture is absent.
     */
    public void updateVideoLayout() {
        FrameLayout ly_texture = (FrameLayout)this.findViewById(R.id.ly_texture);
        if (ly_texture != null) {
            if (this.videoView != null) {
                // The old view is detached from its parent before its replacement is built; it is
                // not released here.
                ViewGroup parent = (ViewGroup)this.videoView.getParent();
                if (parent != null && parent.indexOfChild(this.videoView) >= 0) {
                    parent.removeView(this.videoView);
                }
            }

            this.videoView = new GPUVideoView(this.context);
            this.videoView.setCleanBeforeDraw(false);
            // A view that has not been added yet has no layout params, so full-size params are
            // made below for the new view.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.videoView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }

            layoutParams.gravity = 17;
            if (ly_texture.indexOfChild(this.videoView) < 0) {
                ly_texture.addView(this.videoView, layoutParams);
            } else {
                this.videoView.setLayoutParams(layoutParams);
            }

            // The listener first hears the full-size MATCH_PARENT values, then the real size below
            // if it differs.
            if (this.videoViewListener != null) {
                this.videoViewListener.onVideoSizeChanged(layoutParams.width, layoutParams.height);
            }

            // Keeps the play button and the sticker canvas drawn above the newly added video view.
            if (this.startButton != null && ly_texture.indexOfChild(this.startButton) >= 0) {
                ly_texture.bringChildToFront(this.startButton);
            }

            if (this.stickerView != null && ly_texture.indexOfChild(this.stickerView) >= 0) {
                ly_texture.bringChildToFront(this.stickerView);
            }

            // The default content box is 720x720, widened to 1280x720 for fit state 5.
            int contentWidth = 720;
            int contentHeight = 720;
            if (this.fitState == 5) {
                contentWidth = 1280;
            }

            int layoutWidth;
            int layoutHeight;
            // State 1 uses the video's own size only when the player has video info and its input
            // operator holds exactly one resource of resType 0; otherwise the 720x720 box stays.
            if (this.fitState == 1) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
                VideoInfo videoInfo = this.playControl.getVideoInfo();
                if (videoInfo != null) {
                    InputOperator tmpInputOperator = this.playControl.getInputOperator();
                    if (tmpInputOperator != null && tmpInputOperator.getResCount() == 1) {
                        InputRes tmpInputRes = tmpInputOperator.getRes(0);
                        if (tmpInputRes != null && tmpInputRes.resType == 0) {
                            contentWidth = (int)videoInfo.getWidth();
                            contentHeight = (int)videoInfo.getHeight();
                            // The container rotation plus the clip's rotation, counted in quarter
                            // turns, decides the swap: 90 gives 1, so 1920x1080 becomes 1080x1920,
                            // while 180 gives 0 and keeps the sides.
                            layoutWidth = (int)videoInfo.getRotation() + tmpInputRes.rotation;
                            layoutHeight = layoutWidth / 90 % 2;
                            // rotated by 90 or 270 degrees: swap width and height
                            if (layoutHeight > 0) {
                                contentWidth = (int)videoInfo.getHeight();
                                contentHeight = (int)videoInfo.getWidth();
                            }

                            // Caps the longer side at 1280 and keeps the aspect: 1080x1920 becomes
                            // 720x1280 (1080*1280/1920 = 720), and 3840x2160 becomes 1280x720.
                            if (contentWidth > 1280 || contentHeight > 1280) {
                                layoutWidth = (int)((float)(contentWidth * 1280) * 1.0F / (float)contentHeight);
                                layoutHeight = (int)((float)(contentHeight * 1280) * 1.0F / (float)contentWidth);
                                if (contentWidth < contentHeight) {
                                    contentWidth = layoutWidth;
                                    contentHeight = 1280;
                                } else {
                                    contentWidth = 1280;
                                    contentHeight = layoutHeight;
                                }
                            }
                        }
                    }
                }
            } else if (this.fitState < 3) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_CROP);
            } else {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            }

            // Fits the box into a containerSize square by its longer side: with containerSize
            // 1000, 720x1280 (ratio 0.5625) gives 562x1000, and 1280x720 gives 1000x562.
            float ratio = (float)contentWidth * 1.0F / (float)contentHeight;
            if (ratio <= 1.0F) {
                layoutHeight = this.containerSize;
                layoutWidth = (int)((float)layoutHeight * ratio);
            } else {
                layoutWidth = this.containerSize;
                layoutHeight = (int)((float)layoutWidth / ratio);
            }

            layoutParams = (FrameLayout.LayoutParams)this.videoView.getLayoutParams();
            int lastLayoutWidth = layoutParams.width;
            int lastLayoutHeight = layoutParams.height;
            // Only a real size change triggers a new layout pass and a second listener call.
            if (lastLayoutWidth != layoutWidth || lastLayoutHeight != layoutHeight) {
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutHeight;
                this.videoView.setLayoutParams(layoutParams);
                if (this.videoViewListener != null) {
                    this.videoViewListener.onVideoSizeChanged(layoutParams.width, layoutParams.height);
                }
            }

            if (this.videoView != null) {
                this.videoView.setAutoCleanBeforeDraw(true);
            }

        }
    }

    /**
     * Uses the sticker view's width, then the video view's width, then containerSize, moving on
     * whenever a value is negative, as MATCH_PARENT is. Without a video view, a negative value is
     * returned as it is.
     */
    public int getStickerContainerViewWidth() {
        int width = -1;
        if (this.stickerView != null) {
            width = this.stickerView.getLayoutParams().width;
        }

        if (width < 0 && this.videoView != null) {
            width = this.videoView.getLayoutParams().width;
            if (width < 0) {
                width = this.containerSize;
            }
        }

        return width;
    }

    /**
     * Same fallback order as the width, applied to heights.
     */
    public int getStickerContainerViewHeight() {
        int height = -1;
        if (this.stickerView != null) {
            height = this.stickerView.getLayoutParams().height;
        }

        if (height < 0 && this.videoView != null) {
            height = this.videoView.getLayoutParams().height;
            if (height < 0) {
                height = this.containerSize;
            }
        }

        return height;
    }

    public int getBlurSize() {
        return this.blurSize;
    }

    public boolean isBlurEnabled() {
        return this.blurEnabled;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    /**
     * StickerTimeRunnable receives this view and the progress value, and runs on the handler's
     * looper.
     */
    private void postProgress(int progress) {
        this.handler.post(new StickerTimeRunnable(this, progress));
    }

    public void addTextOverlay(String text, int style, int type) {
        if (this.playControl != null) {
            this.playControl.addTextOverlay(text, style, type);
        }

    }

    public void setSpecialEffectShowManager(SpecialEffectManager specialEffectManager) {
        if (this.playControl != null) {
            this.playControl.setSpecialEffectShowManager(specialEffectManager);
        }

    }

    /**
     * Skipped when no sticker manager or an empty one is set, so playback with no stickers posts
     * nothing.
     */
    private void postStickerUpdate(int playIndex) {
        if (this.stickerManager != null && this.stickerManager.size() > 0) {
            this.handler.post(new StickerUpdateRunnable(this, playIndex));
        }

    }

    public void deselectSticker() {
        if (this.stickerController != null) {
            this.stickerController.deselectSticker();
        }

    }

    /**
     * Clears callbackSuppressed before removing, so progress reporting to the listener resumes.
     */
    public void removeSticker(InputRes inputRes) {
        this.callbackSuppressed = false;
        if (this.playControl != null) {
            this.playControl.removeSticker(inputRes);
        }

    }

    /**
     * Same as removeSticker, but for a clip resource.
     */
    public void removeResource(InputRes inputRes) {
        this.callbackSuppressed = false;
        if (this.playControl != null) {
            this.playControl.removeResource(inputRes);
        }

    }

    public void enablePlay() {
        this.setPlayEnabled(true);
    }

    public void setPlayEnabled(boolean enabled) {
        if (this.playControl != null) {
            this.playControl.setPlayEnabled(enabled);
        }

    }

    /**
     * Stores the side length and re-runs the full layout, even if the mode is unchanged.
     */
    public void setContainerWidthAndHeight(int size) {
        this.containerSize = size;
        this.applyFitState(this.fitState);
    }

    /**
     * Null beans are ignored; a new bean also resets the video view's renderer.
     */
    public void setSlideBean(VideoSlideBean bean) {
        if (this.playControl != null && bean != null) {
            this.playControl.setSlideBean(bean);
            if (this.videoView != null) {
                this.videoView.resetRender();
            }
        }

    }

    /**
     * Always re-runs the layout with the current fit state, even when nothing changed.
     */
    public void setBlur(int blurSize, boolean blurEnabled) {
        this.blurSize = blurSize;
        this.blurEnabled = blurEnabled;
        this.applyFitState(this.fitState);
    }

    public void setOnVideoViewListener(VideoViewListener videoViewListener1) {
        this.videoViewListener = videoViewListener1;
    }

    public void setOnStickerChangedListener(StickerController.OnStickerChangedListener onStickerChangedListener) {
        if (this.stickerController != null) {
            this.stickerController.setOnStickerChangedListener(onStickerChangedListener);
        }

    }

    public void setStickerConfig(StickerConfig stickerConfig) {
        if (this.stickerController != null) {
            this.stickerController.setStickerConfig(stickerConfig);
        }

    }

    public StickerCanvasView getSfcView_faces() {
        return this.stickerView;
    }

    /**
     * Computes the output and view sizes for a mode and pushes them to the player. It needs
     * videoView and stickerView to exist whenever playControl does, so it must not run after
     * release(). It starts the player and sets its background first. It ends with setLayoutSize,
     * setOutputSize, setFitState and setBlur, followed by applySettings. It is synchronized, so
     * two callers cannot interleave these field updates.
     */
    private synchronized void applyFitState(int fitState) {
        int preFstate = this.fitState;
        // Stored before the checks, so the fallbacks below can overwrite it with 3.
        this.fitState = fitState;
        if (this.playControl != null) {
            this.playControl.start();
            this.playControl.setBackgroundColor(this.bgColor);
            int contentWidth = 720;
            int contentHeight = 720;
            int layoutWidth;
            int layoutHeight;
            // State 1 falls back to 3 whenever video info is missing, the resource count is not
            // exactly one, or the one resource is not of resType 0. Both the local value and the
            // field change, so the player is told 3.
            if (fitState == 1) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
                VideoInfo videoInfo = this.playControl.getVideoInfo();
                if (videoInfo != null) {
                    InputOperator tmpInputOperator = this.playControl.getInputOperator();
                    if (tmpInputOperator != null && tmpInputOperator.getResCount() == 1) {
                        InputRes tmpInputRes = tmpInputOperator.getRes(0);
                        if (tmpInputRes != null && tmpInputRes.resType == 0) {
                            contentWidth = (int)videoInfo.getWidth();
                            contentHeight = (int)videoInfo.getHeight();
                            // Sum of the container and clip rotations; an odd number of quarter
                            // turns (90, 270 or 450) swaps the sides, so 1920x1080 at 90 degrees
                            // is treated as 1080x1920.
                            layoutWidth = (int)videoInfo.getRotation() + tmpInputRes.rotation;
                            layoutHeight = layoutWidth / 90 % 2;
                            // rotated by 90 or 270 degrees: swap width and height
                            if (layoutHeight > 0) {
                                contentWidth = (int)videoInfo.getHeight();
                                contentHeight = (int)videoInfo.getWidth();
                            }

                            // Limits the longer side to 1280 with the aspect kept. Here
                            // layoutHeight holds the scaled width and layoutWidth the scaled
                            // height, so 1080x1920 becomes 720x1280.
                            if (contentWidth > 1280 || contentHeight > 1280) {
                                layoutHeight = (int)((float)(contentWidth * 1280) * 1.0F / (float)contentHeight);
                                layoutWidth = (int)((float)(contentHeight * 1280) * 1.0F / (float)contentWidth);
                                if (contentWidth < contentHeight) {
                                    contentWidth = layoutHeight;
                                    contentHeight = 1280;
                                } else {
                                    contentWidth = 1280;
                                    contentHeight = layoutWidth;
                                }
                            }
                        } else {
                            fitState = 3;
                            this.fitState = 3;
                        }
                    } else {
                        fitState = 3;
                        this.fitState = 3;
                    }
                } else {
                    fitState = 3;
                    this.fitState = 3;
                }
            }

            // State 4 is handled like 3, and state 5 widens the box to 1280x720. A state outside 1
            // to 5 changes no scale type and keeps 720x720.
            if (fitState == 2) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_CROP);
            } else if (fitState == 3) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            } else if (fitState == 4) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            } else if (fitState == 5) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
                contentWidth = 1280;
            }

            // The content box becomes the export size, for example 1280x720 for state 5 or
            // 720x1280 for a capped portrait clip in state 1.
            this.outputWidth = contentWidth;
            this.outputHeight = contentHeight;
            // Fits the box to containerSize by its longer side; containerSize 1080 with a 1280x720
            // box gives 1080x607.
            float ratio = (float)contentWidth * 1.0F / (float)contentHeight;
            if (ratio <= 1.0F) {
                layoutHeight = this.containerSize;
                layoutWidth = (int)((float)layoutHeight * ratio);
            } else {
                layoutWidth = this.containerSize;
                layoutHeight = (int)((float)layoutWidth / ratio);
            }

            FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams)this.videoView.getLayoutParams();
            int videoViewWidth = videoViewParams.width;
            int videoViewHeight = videoViewParams.height;
            // The listener hears only real size changes.
            if (videoViewWidth != layoutWidth || videoViewHeight != layoutHeight) {
                videoViewParams.width = layoutWidth;
                videoViewParams.height = layoutHeight;
                this.videoView.setLayoutParams(videoViewParams);
                if (this.videoViewListener != null) {
                    this.videoViewListener.onVideoSizeChanged(layoutWidth, layoutHeight);
                }
            }

            // The sticker canvas gets the same size as the video view, centred, so both cover the
            // same area.
            FrameLayout.LayoutParams stickerViewParams = (FrameLayout.LayoutParams)this.stickerView.getLayoutParams();
            // Reuses videoViewWidth and videoViewHeight to hold the sticker canvas's old size,
            // which the loop below scales from.
            videoViewWidth = stickerViewParams.width;
            videoViewHeight = stickerViewParams.height;
            if (videoViewWidth != layoutWidth || videoViewHeight != layoutHeight) {
                stickerViewParams.width = layoutWidth;
                stickerViewParams.height = layoutHeight;
                stickerViewParams.gravity = 17;
                this.stickerView.setLayoutParams(stickerViewParams);
                List<StickerBase> stickers = this.stickerView.getStickers();
                if (stickers != null && stickers.size() > 0) {
                    Iterator<StickerBase> iterator = stickers.iterator();

                    // move each sticker so it keeps its relative position in the resized view
                    while (iterator.hasNext()) {
                        StickerBase sticker = iterator.next();
                        Matrix stickerMatrix = sticker.matrix;
                        float[] matrixValues = new float[16];
                        stickerMatrix.getValues(matrixValues);
                        // Indexes 2 and 5 of the matrix values are the x and y translation. Only
                        // these are scaled, and the sticker's size and rotation stay as they are.
                        // For example, tx 100 with the canvas going from 500 to 1000 wide gets a
                        // post-translation of 100 and ends at 200.
                        float tx = matrixValues[2];
                        float ty = matrixValues[5];
                        Matrix newStickerMatrix = new Matrix();
                        newStickerMatrix.postTranslate(tx / (float)videoViewWidth * (float)layoutWidth - tx, ty / (float)videoViewHeight * (float)layoutHeight - ty);
                        sticker.matrix.postConcat(newStickerMatrix);
                    }
                }
            }

            this.playControl.setLayoutSize(layoutWidth, layoutHeight);
            this.playControl.setOutputSize(this.outputWidth, this.outputHeight);
            this.playControl.setFitState(this.fitState);
            this.playControl.setBlur(this.blurSize, this.blurEnabled);
            if (this.videoView != null) {
                this.videoView.setAutoCleanBeforeDraw(true);
            }

            this.playControl.applySettings();
        }
    }

    /**
     * Places the bitmap against the sticker area size; returns -1 when there is no sticker
     * controller.
     */
    public int addSticker(Bitmap bitmap) {
        int width = this.getStickerContainerViewWidth();
        int height = this.getStickerContainerViewHeight();
        return this.stickerController != null ? this.stickerController.addSticker(bitmap, width, height) : -1;
    }

    /** A GIF of the GIF library on the sticker layer, in the middle and selected; null when it can't be read. */
    public StickerBase addGifSticker(int fileType, String path) {
        StickerBase gif = new org.ixvoro.slideshow.view.SlideView(getContext()).addGifSticker(fileType, path);
        if (gif != null && this.stickerView != null) {
            this.stickerView.center(gif);
            this.stickerView.addSticker(gif);
            this.stickerView.setSelected(gif);
        }
        return gif;
    }

    /** Plays only one clip, from its start in the video for its time. */
    public void previewRes(InputRes inputRes) {
        if (this.playControl != null) {
            this.playControl.setPlayRange(this.playControl.getStartMs(inputRes), inputRes.getDuration());
            this.playControl.start();
        }

    }

    /**
     * Removes the music by handing the player a null audio with zero values.
     */
    public void clearMusic() {
        if (this.playControl != null) {
            this.playControl.setAudio(null, 0, 0);
        }

    }

    public void startPlayback() {
        if (this.playControl != null) {
            this.playControl.start();
        }

    }

    /**
     * Also clears callbackSuppressed, so later progress reaches the listener again.
     */
    public void stopPlayback() {
        this.callbackSuppressed = false;
        if (this.playControl != null) {
            this.playControl.stop();
        }

    }

    public void resumePlayback() {
        if (this.playControl != null) {
            this.playControl.resume();
        }

    }

    public void setInputOperator(InputOperator inputOperator) {
        if (this.playControl != null) {
            this.playControl.setInputOperator(inputOperator);
        }

    }

    public void restartPlayer() {
        if (this.playControl != null) {
            this.playControl.restart();
        }

    }

    /**
     * Each constructor sets the same defaults (fit state 3, 720x720 output, blur on at size 16)
     * before initView builds the child views and the player.
     */
    public VideoImageShowView(Context context) {
        super(context);
        this.handler = new Handler();
        this.playControl = null;
        this.stickerController = null;
        this.outputWidth = 720;
        this.outputHeight = 720;
        this.callbackSuppressed = false;
        this.fitState = 3;
        this.me = new float[]{0.0F, 0.0F, 1.0F, 1.0F};
        this.blurSize = 16;
        this.bgColor = -16777216;
        this.blurEnabled = true;
        this.context = context;
        this.initView();
    }

    /**
     * Same defaults as the one-argument constructor.
     */
    public VideoImageShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new Handler();
        this.playControl = null;
        this.stickerController = null;
        this.outputWidth = 720;
        this.outputHeight = 720;
        this.callbackSuppressed = false;
        this.fitState = 3;
        this.me = new float[]{0.0F, 0.0F, 1.0F, 1.0F};
        this.blurSize = 16;
        this.bgColor = -16777216;
        this.blurEnabled = true;
        this.context = context;
        this.initView();
    }

    /**
     * Same defaults as the one-argument constructor.
     */
    public VideoImageShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.playControl = null;
        this.stickerController = null;
        this.outputWidth = 720;
        this.outputHeight = 720;
        this.callbackSuppressed = false;
        this.fitState = 3;
        this.me = new float[]{0.0F, 0.0F, 1.0F, 1.0F};
        this.blurSize = 16;
        this.bgColor = -16777216;
        this.blurEnabled = true;
        this.context = context;
        this.initView();
    }

    /**
     * Inflates the layout into this view, then builds the PlayControl and registers this view for
     * its play and render callbacks before prepare(), so any callback that prepare() raises
     * already reaches this view. The sticker canvas and its controller are set up last.
     */
    private void initView() {
        String inflaterService = "layout_inflater";
        LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(inflaterService);
        layoutInflater.inflate(R.layout.view_video_image_show, this, true);
        this.videoView = (GPUVideoView)this.findViewById(R.id.video_texture);
        this.videoView.setCleanBeforeDraw(false);
        this.playControl = new PlayControl(this.getContext());
        this.playControl.setPlayListener(this);
        this.playControl.setRenderListener(this);
        this.playControl.prepare();
        this.startButton = (ImageView)this.findViewById(R.id.btn_start);
        this.initStickerView();
    }

    /**
     * The controller wraps the canvas found in the inflated layout.
     */
    private void initStickerView() {
        this.stickerView = (GifStickerCanvasView)this.findViewById(R.id.sticker_view);
        this.stickerController = new StickerController(this.stickerView);
    }

    public void clearStickers() {
        if (this.stickerController != null) {
            this.stickerController.clearStickers();
        }

    }

    /**
     * Frees the player, then detaches and frees the video view and drops the reference;
     * playControl and stickerController are not set to null here.
     */
    public void release() {
        if (this.playControl != null) {
            this.playControl.release();
        }

        if (this.videoView != null) {
            ViewGroup parent = (ViewGroup)this.videoView.getParent();
            if (parent != null && parent.indexOfChild(this.videoView) >= 0) {
                parent.removeView(this.videoView);
            }

            this.videoView.release();
            this.videoView = null;
        }

    }

    /**
     * Reports to the listener unless suppressed, and always posts a StickerTimeRunnable with the
     * progress.
     */
    @Override
    public void onProgress(int progress) {
        if (this.videoViewListener != null && !this.callbackSuppressed) {
            this.videoViewListener.onProgressChanged(progress);
        }

        this.postProgress(progress);
    }

    /**
     * Same threshold as updateVideoLayout: states below 3 crop, and 3 and above fit inside.
     */
    @Override
    public void onScaleTypeChanged(int fitState) {
        if (this.videoView != null) {
            if (fitState < 3) {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_CROP);
            } else {
                this.videoView.setScaleTypeWithoutRender(GPUImage.ScaleType.CENTER_INSIDE);
            }
        }

    }

    /**
     * Only a true value hooks the player up to the video view's surface texture; false does
     * nothing here.
     */
    @Override
    public void onSetupSurfaceTexture(boolean setup) {
        if (setup) {
            if (this.videoView != null && this.playControl != null) {
                this.videoView.setUpSurfaceTexture(this.playControl);
            }
        }

    }

    /**
     * The redraw request is queued on the video view as an event rather than run on the calling
     * thread.
     */
    @Override
    public void onQueueRenderEvent() {
        if (this.videoView != null) {
            this.videoView.queueEvent(new RequestRedrawRunnable(this));
        }

    }

    @Override
    public void onClearFrame() {
        if (this.videoView != null) {
            this.videoView.clearFrame();
        }

    }

    @Override
    public void onBackgroundColorChanged(int color) {
        if (this.videoView != null) {
            this.videoView.setBackgroundColor(color);
        }

    }

    /**
     * The start-button change is posted to the handler with the playing flag, while the listener
     * is told directly on the calling thread.
     */
    @Override
    public void onPauseStateChanged(boolean paused) {
        this.handler.post(new StartButtonVisibilityRunnable(this, !paused));
        if (this.videoViewListener != null) {
            this.videoViewListener.onPlayingChanged(!paused);
        }

    }

    @Override
    public void onEnableAutoClean() {
        if (this.videoView != null) {
            this.videoView.setAutoCleanBeforeDraw(true);
        }

    }

    @Override
    public void onStickerUpdate(int playIndex) {
        this.postStickerUpdate(playIndex);
    }

    /**
     * Brings the angle into 0 to 359 first, so -90 becomes 270 and 450 becomes 90; any angle that
     * is not a multiple of 90 maps to NORMAL.
     */
    @Override
    public void onRotationChanged(int rotation, boolean flipHorizontally, boolean flipVertically) {
        if (this.videoView != null) {
            while (rotation < 0) {
                rotation += 360;
            }

            int degree = rotation % 360;
            if (degree == 90) {
                this.videoView.setRotate(Rotation.ROTATION_90);
            } else if (degree == 180) {
                this.videoView.setRotate(Rotation.ROTATION_180);
            } else if (degree == 270) {
                this.videoView.setRotate(Rotation.ROTATION_270);
            } else {
                this.videoView.setRotate(Rotation.NORMAL);
            }

            this.videoView.setFlipHorizontally(flipHorizontally);
            this.videoView.setFlipVertically(flipVertically);
        }

    }

    @Override
    public void onPlayIndexChanged(int index) {
        if (this.videoViewListener != null) {
            this.videoViewListener.onPlayIndexChanged(index);
        }

    }

    /**
     * Posted to the handler so the toast is shown on the view's looper rather than the calling
     * thread.
     */
    @Override
    public void showToast(String message) {
        if(this.handler != null) {
            this.handler.post(new ShowToastRunnable(this, message));
        }

    }

    @Override
    public void onAudioRefreshView(int audioIndex, int startMs, int endMs, int durationMs, String audioPath, float startRatio, float endRatio) {
        if (this.videoViewListener != null) {
            this.videoViewListener.onAudioRefreshView(audioIndex, startMs, endMs, durationMs, audioPath, startRatio, endRatio);
        }

    }

    @Override
    public void onShowImage(boolean showImage) {
        if (this.videoView != null) {
            this.videoView.setShowImage(showImage);
        }

    }

    /**
     * Passes the size reported by the player straight to the video view; no relayout follows.
     */
    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        if (this.videoView != null) {
            this.videoView.setVideoSize(videoWidth, videoHeight);
        }

    }

    /**
     * Receives playback and layout events; onVideoSizeChanged gets view sizes in pixels, which
     * updateVideoLayout may first report as MATCH_PARENT values.
     */
    public interface VideoViewListener {
        void onPlayIndexChanged(int index);

        void onPlayingChanged(boolean playing);

        void onProgressChanged(int progress);

        void onAudioRefreshView(int audioIndex, int startMs, int endMs, int durationMs, String audioPath, float startRatio, float endRatio);

        void onVideoSizeChanged(int width, int height);
    }
}
