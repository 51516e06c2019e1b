/*
 * Holds a title, a message and two click listeners in plain fields and applies them when the view
 * is created. The setters therefore have to be called before the dialog is shown; later calls
 * don't change a view that already exists. None of these fields are put in a Bundle, so a dialog
 * rebuilt by the system comes back without them.
 */
package com.calnovio.videoeffect.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * A title, a message and two buttons; each button runs the listener set for it, which dismisses
 * the dialog itself.
 */
public class EffectDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect_dialog, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        // A null listener leaves that button without a click handler. Nothing here dismisses the
        // dialog.
        view.findViewById(R.id.dialog_positive).setOnClickListener(positiveListener);
        view.findViewById(R.id.dialog_negative).setOnClickListener(negativeListener);
        return view;
    }
}
