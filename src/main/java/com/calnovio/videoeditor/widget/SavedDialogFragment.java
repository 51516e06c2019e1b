package com.calnovio.videoeditor.widget;

import android.support.v4.app.DialogFragment;

/** The dialog that tells a video was saved; the effects screen removes it when it is shown. */
public class SavedDialogFragment extends DialogFragment {
}
