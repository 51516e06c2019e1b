/*
 * Lists the folders and files under external storage in a grid so the user can walk the tree and
 * pick a path. listDirectory refills two parallel lists of names and paths, in which index i of
 * one matches index i of the other, and DirectoryItemClickListener reads both by position to
 * navigate or to pick a file. Picking a file writes its path into pathText and clicks okButton.
 * Paths are shown with the storage root replaced by "/sdcard".
 */
package org.ixvoro.mediautils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.mediautils.useless.IActivity;
import org.ixvoro.mediautils.widget.FileListAdapter;
import org.ixvoro.sys.activity.FragmentActivityTemplate;

public class DirectorySelectActivity extends FragmentActivityTemplate implements IActivity {
    /**
     * Parallel to filePaths; below the root, the first two entries are the "goroot" and "goparent"
     * markers.
     */
    List<String> fileNames = null;
    List<String> filePaths = null;
    /**
     * Replaced in onCreate by the real external storage path before the first listing.
     */
    private String rootPath = "/sdcard";
    private FileListAdapter fileAdapter;

    TextView pathText;
    Button okButton = null;
    private GridView fileList;

    /**
     * Taken from the "SelectDir" extra, default true; false swaps the top button row for a top bar
     * with a back button.
     */
    boolean selectDirOnly = true;

    /**
     * Ignores paths that do not exist or cannot be written, leaving the current listing on screen.
     */
    final void listDirectory(String path) {
        File checkFile = new File(path);
        if (!checkFile.exists() || !checkFile.canWrite()) {
            return;
        }

        // Display form only: with root /storage/emulated/0, the path /storage/emulated/0/Music
        // shows as /sdcard/Music.
        String n = path.replace(rootPath, "/sdcard");
        pathText.setText(n);

        // The same list objects are cleared and refilled rather than replaced, and the adapter
        // built from them on the first call is reused on later calls.
        if (null == fileNames) {
            fileNames = new ArrayList<String>();
        }
        fileNames.clear();

        if (null == filePaths) {
            filePaths = new ArrayList<String>();
        }
        filePaths.clear();

        File[] files = checkFile.listFiles();
        String mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Outside the root, the navigation entries come first: index 0 leads to the root and index
        // 1 to the parent.
        if (!path.equals(rootPath)) {
            fileNames.add("goroot");
            filePaths.add(rootPath);
            fileNames.add("goparent");
            filePaths.add(checkFile.getParent());
        }
        for (int i = 0; i < files.length; i++) {
            File temp = files[i];
            String fileName = temp.getName();
            // Names that start with a dot are skipped; names with a dot elsewhere, such as
            // song.mp3, are kept.
            if (fileName.indexOf(".") != 0) {
                fileNames.add(fileName);
                filePaths.add(temp.getPath());
            }
        }
        if (null == fileAdapter) {
            fileAdapter = new FileListAdapter(DirectorySelectActivity.this, fileNames, filePaths);
        }
        fileList.setAdapter(fileAdapter);
        // A new click listener is set on every refresh.
        fileList.setOnItemClickListener(new DirectoryItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_select);
        Intent intent = getIntent();
        if (null != intent) {
            selectDirOnly = intent.getBooleanExtra("SelectDir", true);
        }


        // rootPath, pathText and fileList must be ready before the first listDirectory call.
        // okButton is found only after it, and the pick runnable copes with that by checking it
        // for null.
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        pathText = (TextView) findViewById(R.id.mPath);
        fileList = (GridView) findViewById(R.id.filelist);
        listDirectory(rootPath);
        pathText.setTextColor(getResources().getColor(R.color.text_color));
        setTitle("Audio Select");

        okButton = (Button) findViewById(R.id.fileok);
        okButton.setPadding(0, 5, 0, 5);
        okButton.setOnClickListener(new OkButtonClickListener(this));

        Button btn = (Button) findViewById(R.id.filecancel);
        btn.setPadding(0, 5, 0, 5);
        btn.setOnClickListener(new CancelButtonClickListener(this));
        if (!selectDirOnly) {
            findViewById(R.id.topBtn_container).setVisibility(View.GONE);
            findViewById(R.id.ly_top).setVisibility(View.VISIBLE);
            findViewById(R.id.vTopBack).setOnClickListener(new TopBackClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Adapter resources are released before the base class tears down.
        if (null != fileAdapter) {
            fileAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply closes this screen; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void iaa() {}

    @Override
    public void iab() {}

    @Override
    public void iac() {}

}
