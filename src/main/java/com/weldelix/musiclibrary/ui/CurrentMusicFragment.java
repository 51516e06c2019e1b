/*
 * A music list that also shows the track the caller has already chosen, read from the musicTitle
 * extra of the host activity's intent, and lets the user clear that choice. Tapping
 * btn_select_none returns an empty intent as an OK result through returnResult, which finishes the
 * activity without a track.
 */
package com.weldelix.musiclibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.listener.Cacheable;

public class CurrentMusicFragment extends MusicListFragment implements Cacheable {

    public static CurrentMusicFragment newInstance(int mode) {

        Bundle arguments = new Bundle();
        arguments.putInt("music_mode", mode);
        CurrentMusicFragment fragment = new CurrentMusicFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // super handles the store button; this method adds handling for btn_select_none only.
        super.onClick(v);

        if (v.getId() == R.id.btn_select_none) {
            Intent intent = new Intent();
            returnResult(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A missing extra hides the whole current-track row. An empty extra shows the prefix plus
        // the select_none text and hides the clear icon. Any other value shows the prefix plus the
        // title, with the icon visible.
        String musicTitle = getActivity().getIntent().getStringExtra("musicTitle");
        if (view != null) {
            if (musicTitle == null) {
                view.findViewById(R.id.layout_current).setVisibility(View.GONE);
            }
            else {
                TextView textView = (TextView) view.findViewById(R.id.btn_select_none);
                View imgClear = view.findViewById(R.id.img_clear);
                if (!TextUtils.isEmpty(musicTitle)) {
                    musicTitle = getResources().getString(R.string.current_title) + musicTitle;
                    imgClear.setVisibility(View.VISIBLE);
                }
                else {
                    musicTitle = getResources().getString(R.string.current_title) +
                            getResources().getString(R.string.select_none);
                    imgClear.setVisibility(View.GONE);
                }
                textView.setText(musicTitle);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered before super.onViewCreated, which then sets up the list, the store button and
        // the loader.
        view.findViewById(R.id.btn_select_none).setOnClickListener(this);

        super.onViewCreated(view, savedInstanceState);
    }
}
