/*
 * Static holder for storage paths and for media lists shared across screens. The fields start with
 * defaults built at class load. initPaths then replaces them with folders named after the app and
 * points MusicResPaths.basePath at the hidden folder, so readers need initPaths to have run first.
 * With an app name of "Demo", tempPath becomes <external>/Demo/Temp, hiddenTempPath becomes
 * <external>/.Demo and dcimPath becomes <external>/Demo. HomeActivity.clearTempFiles reads
 * tempPath.
 */
package org.ixvoro.slideshow.activity;

import android.content.Context;
import android.os.Environment;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.List;

import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.norratec.onlinemusiclibrary.music.res.MusicResPaths;

public class MediaStoragePaths implements IActivity {
  public static String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/Temp";
  public static String hiddenTempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "./Temp";
  public static String lastPath;
  public static String dcimPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM";
  public static List<ImageMediaItem> imageItems;
  public static List<VideoMediaItem> videoItems;
  public static List<MediaItemRes> musicItems;
  public static boolean isReady = false;

  public static void initPaths(Context context) {
    tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getString(R.string.app_name) + File.separator + "Temp";
    hiddenTempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "." + context.getString(R.string.app_name);
    MusicResPaths.basePath = hiddenTempPath;
    dcimPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getString(R.string.app_name);
  }
}
