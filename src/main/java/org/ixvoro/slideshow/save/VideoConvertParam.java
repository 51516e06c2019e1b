package org.ixvoro.slideshow.save;

import android.os.Parcel;
import android.os.Parcelable;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What ConvertService is to make, handed on in the "param" extra. procMode 0, 3 and 4 make a
 * video from the sources, 1 and 2 cut the audio of inputFileName to startMiSec..endMiSec. Each
 * source is written with its class, so that the editor's clips come back as clips.
 */
public class VideoConvertParam implements Parcelable {
    public int procMode;
    public String inputFileName;
    public String outputFileName;
    public String tmpDirPath;
    public boolean isSaveAsMp3;
    public boolean cuted;
    public int startMiSec;
    public int endMiSec;

    public List<VideoImageRes> mSrcLists;
    public int themeIndex;
    public String themeName;
    public int durationMSecs;
    public int outputWidth;
    public int outputHeight;
    public int fitState;
    public int bgColor;
    /** Above 0: the clips' background is the clip itself, blurred so much; else bgColor. */
    public int blurSize;

    public String audioPath;
    public String audioTitle;
    public int audioStartMs;
    public int audioEndMs;
    public int audioPlayAtMs;
    public int audioTotalMSecs;
    public int audioCycle;

    public ArrayList<VideoImage> imags;
    public ArrayList<VideoGif> gifs;
    public ArrayList<SpecialEffectRes> specialEffectLists;

    /** The effects screen's frame: its filter, its PIP frame (its background's blur is blurSize). */
    public int filterType;
    public String pipPath;
    /** A filled video-slide template, with its photos: its frames are the video's. */
    public VideoSlideBean slideBean;

    public static final Creator<VideoConvertParam> CREATOR = new Creator<VideoConvertParam>() {
        @Override
        public VideoConvertParam createFromParcel(Parcel in) {
            return new VideoConvertParam(in);
        }

        @Override
        public VideoConvertParam[] newArray(int size) {
            return new VideoConvertParam[size];
        }
    };

    public VideoConvertParam() {
    }

    @SuppressWarnings("unchecked")
    protected VideoConvertParam(Parcel in) {
        procMode = in.readInt();
        inputFileName = in.readString();
        outputFileName = in.readString();
        tmpDirPath = in.readString();
        isSaveAsMp3 = in.readInt() != 0;
        cuted = in.readInt() != 0;
        startMiSec = in.readInt();
        endMiSec = in.readInt();
        mSrcLists = in.readArrayList(VideoImageRes.class.getClassLoader());
        themeIndex = in.readInt();
        themeName = in.readString();
        durationMSecs = in.readInt();
        outputWidth = in.readInt();
        outputHeight = in.readInt();
        fitState = in.readInt();
        bgColor = in.readInt();
        blurSize = in.readInt();
        audioPath = in.readString();
        audioTitle = in.readString();
        audioStartMs = in.readInt();
        audioEndMs = in.readInt();
        audioPlayAtMs = in.readInt();
        audioTotalMSecs = in.readInt();
        audioCycle = in.readInt();
        imags = (ArrayList<VideoImage>) in.readSerializable();
        gifs = (ArrayList<VideoGif>) in.readSerializable();
        specialEffectLists = in.createTypedArrayList(SpecialEffectRes.CREATOR);
        filterType = in.readInt();
        pipPath = in.readString();
        slideBean = in.readParcelable(VideoSlideBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(procMode);
        dest.writeString(inputFileName);
        dest.writeString(outputFileName);
        dest.writeString(tmpDirPath);
        dest.writeInt(isSaveAsMp3 ? 1 : 0);
        dest.writeInt(cuted ? 1 : 0);
        dest.writeInt(startMiSec);
        dest.writeInt(endMiSec);
        dest.writeList(mSrcLists);
        dest.writeInt(themeIndex);
        dest.writeString(themeName);
        dest.writeInt(durationMSecs);
        dest.writeInt(outputWidth);
        dest.writeInt(outputHeight);
        dest.writeInt(fitState);
        dest.writeInt(bgColor);
        dest.writeInt(blurSize);
        dest.writeString(audioPath);
        dest.writeString(audioTitle);
        dest.writeInt(audioStartMs);
        dest.writeInt(audioEndMs);
        dest.writeInt(audioPlayAtMs);
        dest.writeInt(audioTotalMSecs);
        dest.writeInt(audioCycle);
        dest.writeSerializable(imags);
        dest.writeSerializable(gifs);
        dest.writeTypedList(specialEffectLists);
        dest.writeInt(filterType);
        dest.writeString(pipPath);
        dest.writeParcelable(slideBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
