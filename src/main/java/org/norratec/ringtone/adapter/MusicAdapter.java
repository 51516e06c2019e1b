/*
 * Binds a media store audio cursor to RecyclerView rows, one row per cursor position, and owns
 * that cursor: changeCursor closes the old one, while swapCursor hands it back for the caller to
 * close. Every bind moves the cursor to the row's position and reads title, artist, duration, id
 * and album id by column name. It then loads the album art on the calling thread, with a generated
 * square as the fallback. Taps go to an AdapterView listener, passed no AdapterView.
 */
package org.norratec.ringtone.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.norratec.ringtone.R;
import org.norratec.ringtone.util.AlbumArtUtils;

/**
 * One row per track of a media store cursor: art, "title-artist" and its length.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicHolder> {

    private final Context context;
    private Cursor cursor;
    private AdapterView.OnItemClickListener listener;

    public MusicAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Passing the current cursor again does nothing, since swapCursor then returns null and
     * nothing is closed.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Returns the previous cursor unclosed, or null when the same cursor is passed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        // The list rebinds from the new cursor; a null cursor shows zero rows.
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as empty, so a cursor closed elsewhere shows no rows instead of
        // failing in onBindViewHolder.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_music, parent, false));
    }

    @Override
    public void onBindViewHolder(MusicHolder holder, int position) {
        cursor.moveToPosition(position);
        holder.info.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)) + "-"
                + cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
        // The duration in ms is cut to whole seconds, then shown as mm:ss; 185000 ms gives 185 s,
        // shown as 03:05.
        long seconds = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000;
        holder.time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        // small true and maxSize 0 decode at a quarter of the size with no further bound; a null
        // result falls back to the default square.
        android.graphics.Bitmap art = AlbumArtUtils.loadAlbumArt(context,
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)), true, 0);
        holder.icon.setImageBitmap(art != null ? art : AlbumArtUtils.loadDefaultAlbumArt(context, true));
    }

    class MusicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView info;
        final TextView time;
        final ImageView icon;

        MusicHolder(View view) {
            super(view);
            info = (TextView) view.findViewById(R.id.tv_info);
            time = (TextView) view.findViewById(R.id.tv_time);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be NO_POSITION (-1) if the row's item was just removed, and the
                // id stays NO_ID unless stable ids are turned on for this adapter.
                listener.onItemClick(null, v, getAdapterPosition(), getItemId());
            }
        }
    }
}
