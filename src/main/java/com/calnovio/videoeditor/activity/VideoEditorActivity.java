package com.calnovio.videoeditor.activity;

public class VideoEditorActivity extends BaseLoadingActivity {
}
