/*
 * Shows a dialog with no title bar and a transparent background, whose text can be supplied by the
 * caller. The context comes from onAttach and is used in onCreateView, which the fragment
 * lifecycle always runs after attach.
 */
package com.calnovio.videoeditor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

public class RewardTipDialog extends DialogFragment {
   /**
    * Set in onAttach and used to get the inflater in onCreateView.
    */
   private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before the dialog's content is set, which is why it
        // happens here in onCreateView.
        Window window = getDialog().getWindow();
        if (window != null){
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Color 0 is fully transparent.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.layout_reward_tip_dialog, container, false);
        TextView textView = (TextView) view.findViewById(android.support.v4.R.id.text);
        Bundle bundle = getArguments();
        if (bundle != null){
            // The caller passes the tip under the "text_key" argument; without it, or with a null
            // value, the layout's own text stays.
            String tip = bundle.getString("text_key");
            if (tip != null){
                textView.setText(tip);
            }
        }
        return view;
    }
}
