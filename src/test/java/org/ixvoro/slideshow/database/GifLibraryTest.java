/*
 * Brings up the GIF library twice in a Robolectric app and expects exactly two built-in GIFs. A
 * SqliteCursorLoader over Gif_ResourceInfo, limited to download_state 0, must list both with the
 * heart GIF first. After two picks, a HistoryCursorLoader that joins the resource and history
 * tables must list the picked GIFs with the latest pick on top.
 */
package org.ixvoro.slideshow.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.weldelix.musiclibrary.content.SqliteCursorLoader;

import org.ixvoro.slideshow.content.ContentConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifLibraryTest {

    @Test
    public void builtInGifsAreListedAndAPickedOneHeadsTheHistory() {
        Context context = RuntimeEnvironment.getApplication();
        GifLibrary.init(context);
        // The second init checks that repeating it adds no duplicate rows, since the count must
        // still be 2 afterwards.
        GifLibrary.init(context);
        assertEquals(2, ContentConstants.builtInCount);

        // The selection "(download_state = ?)" bound to "0" keeps only rows in state 0, which here
        // are both built-ins; the signal URI and the helper singleton are the loader's source.
        Cursor library = new SqliteCursorLoader(context, "Gif_ResourceInfo", null, "(download_state = ?)", new String[] {"0"},
                null, null, GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI, GifSQLiteDBHelper.getInstance(context)).loadInBackground();
        assertEquals(2, library.getCount());
        library.moveToFirst();
        assertEquals("gif/gif_heart.gif", library.getString(library.getColumnIndex("_data")));

        // Heart is picked before star, so star, the latest pick, must come back first from the
        // history cursor.
        HistoryCursorLoader.updateHistory(context, "gif/gif_heart.gif");
        HistoryCursorLoader.updateHistory(context, "gif/gif_star.gif");
        Cursor history = new HistoryCursorLoader(context, null, "Gif_ResourceInfo", "Gif_HistoryInfo", null, null, null, null, null)
                .loadInBackground();
        assertEquals(2, history.getCount());
        history.moveToFirst();
        assertEquals("gif/gif_star.gif", history.getString(history.getColumnIndex("_data")));
    }
}
