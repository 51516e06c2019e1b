/*
 * Builds and holds an ordered, index-addressed list of MusicRes tracks for playback. The list can
 * start from one built-in asset track plus a caller's tracks, or be built only from file paths
 * looked up in the device's MediaStore audio table. addMusicList appends more entries later, and
 * getMusic returns null rather than throwing when the list is empty or the index is out of range.
 * Every constructor and loader replaces musicList instead of merging into it.
 */
package org.norratec.onlinemusiclibrary.music.res;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.norratec.onlinemusiclibrary.common.LibraryMarker;
import org.norratec.onlinemusiclibrary.music.res.MusicRes.MusicType;

public class MusicResManager implements LibraryMarker {

    private List<MusicRes> musicList;
    private List<MusicRes> sourceList;

    public MusicResManager() {
        // sourceList has not been assigned on this path, so the loop below is skipped and the list
        // holds only the default track.
        loadDefaultMusic();
        if (sourceList != null) {
            for (MusicRes res : sourceList) {
                if (res != null) {
                    musicList.add(res);
                }
            }
        }
    }

    /**
     * Leaves an empty list, so getMusicCount returns 0 and getMusic returns null until tracks are
     * added.
     */
    public void resetList() {
        musicList = new ArrayList<MusicRes>();
    }

    public int getMusicCount() {
        if (musicList != null) {
            return musicList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the whole list with one bundled asset track whose 14-second length is stored as
     * 14000 ms.
     */
    public void loadDefaultMusic() {
        musicList = new ArrayList<MusicRes>();
        musicList.add(createMusic("At_The_Fair.mp3",
                "music/At_The_Fair.mp3", "icon_music1.png",
                "", "", 14));
    }

    /**
     * Appends in order, then empties the caller's list, so the caller's list is empty afterwards.
     * Unlike the constructors, null entries are not filtered out.
     */
    public void addMusicList(ArrayList<MusicRes> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (musicList == null) {
            musicList = new ArrayList<MusicRes>();
        }
        for (int i = 0; i < list.size(); i++) {
            musicList.add(list.get(i));
        }
        list.clear();
    }

    public MusicResManager(Context context, ArrayList<String> paths) {
        loadMusicFromPaths(context, paths);
    }

    /**
     * Index 0 is always the default track, and the caller's non-null entries follow it. With a
     * list of [a, null, b], the result is [default, a, b].
     */
    public MusicResManager(Context context, List<MusicRes> musicList) {
        loadDefaultMusic();
        if (musicList != null) {
            int count = musicList.size();
            for (int i = 0; i < count; i++) {
                MusicRes res = musicList.get(i);
                if (res != null) {
                    this.musicList.add(res);
                }
            }
        }
        // Holds a reference to the caller's list itself; later changes the caller makes to it do
        // not reach musicList.
        sourceList = musicList;
    }

    /**
     * Null means both "list empty" (which also logs an error) and "index out of range", so callers
     * must check for null.
     */
    public MusicRes getMusic(int index) {
        if (musicList == null || musicList.size() == 0) {
            Log.e("MusicResManager", "The Music List is empty!!!");
            return null;
        }

        if (index >= 0 && index < musicList.size()) {
            return musicList.get(index);
        } else {
            return null;
        }

    }

    /**
     * A null context returns early, leaving any earlier list in place; for the path constructor,
     * musicList then stays null and getMusicCount reports 0. Paths with no file or no MediaStore
     * match are skipped, so list indexes need not match path indexes.
     */
    public void loadMusicFromPaths(Context context, ArrayList<String> paths) {
        if (context == null) {
            return;
        }
        musicList = new ArrayList<MusicRes>();
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                MusicRes item = queryMusicByPath(context, paths.get(i));
                if (item != null) {
                    musicList.add(item);
                }
            }
        }
    }

    /**
     * Returns null if the file is missing, no MediaStore row matches, or the query throws.
     */
    private MusicRes queryMusicByPath(Context context, String path) {
		MusicRes iteminfo = null;
		File file = new File(path);
		if (!file.exists()) {
			return iteminfo;
		}
		Cursor cCursor = null;
		try {
			String[] param = {
					Media._ID, Media.DATA, Media.DURATION, Media.ARTIST,
					Media.ALBUM, Media.TITLE };
			String where = Media.DATA + " like ? ";
			// The LIKE pattern wraps the path in wildcards, so any indexed file whose data path
			// contains this string matches, not only an exact path.
			String[] args = { "%" + path + "%" };
			cCursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
					param, where, args, null);
			// A null cursor throws here, and the catch turns that into a null result.
			if (cCursor.moveToFirst()) {
				int idImg = cCursor.getColumnIndexOrThrow("_id");
				int idDataImg = cCursor.getColumnIndexOrThrow("_data");
				// Duration, artist and album use getColumnIndex, which returns -1 for a missing
				// column instead of throwing as the other three lookups do.
				int idDuration = cCursor.getColumnIndex("duration");
				int idArtist = cCursor.getColumnIndex("artist");
				int idAlbum = cCursor.getColumnIndex("album");
				int idTitle = cCursor.getColumnIndexOrThrow("title");
				ContentResolver cr = context.getContentResolver();
				// Each row builds a fresh MusicRes over the previous one, so when several files
				// match, the last row wins.
				do {
					iteminfo = new MusicRes();
					long id = cCursor.getLong(idImg);
					Log.i("Test", "audioId:" + id);

					String path_2 = cCursor.getString(idDataImg);
					Log.i("Test", "path:" + path_2);
					iteminfo.setPath(path_2);

					int duration = cCursor.getInt(idDuration);
					Log.i("Test", "duration:" + duration);
					// MediaStore durations are in milliseconds, which matches what MusicRes
					// stores.
					iteminfo.setDuration(duration);

					String title = cCursor.getString(idTitle);
					Log.i("Test", "title:" + title);
					iteminfo.setName(title);

					String artist = cCursor.getString(idArtist);
					Log.i("Test", "artist:" + artist);
					iteminfo.setArtist(artist);

					String album = cCursor.getString(idAlbum);
					Log.i("Test", "album:" + album);
					iteminfo.setAlbum(album);
					iteminfo.setType(MusicType.LOCAL_SD);
				} while (cCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Test", "Read images db failed" + e.getMessage());
			return null;
		} finally {
			if (cCursor != null && !cCursor.isClosed()) {
				cCursor.close();
			}
		}
		return iteminfo;
	}

    /**
     * Takes the duration in seconds; the overload below converts it to milliseconds.
     */
    MusicRes createMusic(

                         String musicName, String soundPath, String icon, String singer, String album,
                         int duration) {
        return createMusic(musicName, soundPath, icon, singer, album, duration,
                MusicType.ASSERT);
    }

    MusicRes createMusic(

                         String musicName, String soundPath, String icon, String singer, String album,
                         int duration, MusicType type) {
        MusicRes res = new MusicRes();
        res.setName(musicName);
        res.setPath(soundPath);
        res.setIcon(icon);
        res.setArtist(singer);
        res.setAlbum(album);
        res.setDuration(duration * 1000);
        res.setType(type);
        return res;
    }

}
