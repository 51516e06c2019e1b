/*
 * Shows the device's videos in a three-column grid with thumbnail and duration, loaded once from
 * the media store on a background thread, and leaves every outcome to a subclass. A tap on a grid
 * cell goes to onVideoClicked, the system picker's result to onVideoSelected, and a result with
 * the capture request code to onVideoChosen; starting the capture is also left to the subclass.
 * The back button, and any other view routed to onClick, finishes the activity.
 */
package org.ixvoro.sys.sysvideoselector;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one video: a tap on one of the device's videos (newest first), one from the system's
 * picker, or one recorded with the camera.
 */
public abstract class SingleVideoSelectorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tell onActivityResult which flow returned; a subclass starting capture must use
     * REQUEST_CAPTURE's value, 2, for the result to reach onVideoChosen.
     */
    private static final int REQUEST_PICK = 1;

    private static final int REQUEST_CAPTURE = 2;

    /**
     * Index-parallel with durations: entry i of each describes the same video, both filled in
     * VideoLoadTask.
     */
    private final List<Uri> videos = new ArrayList<>();

    private final List<Long> durations = new ArrayList<>();

    private final VideoAdapter adapter = new VideoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_selector);
        RecyclerView grid = (RecyclerView) findViewById(R.id.video_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        findViewById(R.id.video_back).setOnClickListener(this);
        findViewById(R.id.video_capture).setOnClickListener(this);
        findViewById(R.id.video_system_pick).setOnClickListener(this);
        // The query runs off the main thread; the grid stays empty until onPostExecute adds the
        // rows.
        new VideoLoadTask().execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_capture) {
            startVideoCapture();
        } else if (id == R.id.video_system_pick) {
            // Starting the picker can throw when no app answers ACTION_PICK; the error's text goes
            // to the subclass.
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (Exception e) {
                onSelectPictureException(e.toString());
            }
        } else {
            // Any view other than capture and system pick counts as back.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture, or one that returns no intent, is ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            onVideoSelected(data.getData());
        } else if (requestCode == REQUEST_CAPTURE) {
            onVideoChosen(data.getData());
        }
    }

    /** A video picked in the system's picker. */
    public abstract void onVideoSelected(Uri uri);

    /** A video tapped in the list. */
    public abstract void onVideoClicked(Uri uri);

    /** A video just recorded with the camera (request 2). */
    public abstract void onVideoChosen(Uri uri);

    public abstract void startVideoCapture();

    public abstract void showMessage(String msg);

    public abstract void onSelectPictureException(String err);

    private class VideoLoadTask extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Void... voids) {
            // Only the id and duration columns, newest first; a null cursor is handled in
            // onPostExecute.
            return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.MediaColumns._ID, MediaStore.Video.VideoColumns.DURATION}, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            if (cursor == null) {
                return;
            }
            try {
                // Column 0 is the id, turned into a content Uri; column 1 is the duration in
                // milliseconds.
                while (cursor.moveToNext()) {
                    videos.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                    durations.add(cursor.getLong(1));
                }
            } finally {
                // Closed even when reading fails partway.
                cursor.close();
            }
            // Runs on the main thread, after both lists are complete.
            adapter.notifyDataSetChanged();
        }
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(getLayoutInflater().inflate(R.layout.item_multi_media_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            final Uri uri = videos.get(position);
            // Glide loads the thumbnail from the content Uri and drops an earlier load into the
            // same ImageView when the holder is reused.
            Glide.with(SingleVideoSelectorActivity.this).load(uri).into(holder.thumb);
            // Milliseconds to m:ss, truncated to whole seconds; e.g. 125900 ms is 125 s, shown as
            // 2:05. Minutes are not folded into hours, so 3725 s shows as 62:05.
            long seconds = durations.get(position) / 1000;
            holder.duration.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            // A new listener on each bind captures this position's Uri, so a reused cell reports
            // the video it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVideoClicked(uri);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    private static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView duration;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.media_thumb);
            duration = (TextView) itemView.findViewById(R.id.media_duration);
            // The cell layout's selection mark is always hidden here, since one tap picks one
            // video.
            itemView.findViewById(R.id.media_selected_mark).setVisibility(View.GONE);
        }
    }
}
