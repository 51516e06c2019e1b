/*
 * Builds a progress dialog with a centered window, a dimmed background, an optional message line
 * and an image whose frame animation starts when the window gains focus. The static create method
 * is the path that sets the style, layout, message and window attributes. onWindowFocusChanged
 * then relies on that layout's spinner view being present.
 */
package org.ixvoro.sys.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.ixvoro.sysutillib.R$id;
import org.ixvoro.sysutillib.R$layout;
import org.ixvoro.sysutillib.R$style;

public class CustomProgressDialog
        extends Dialog implements ProgressHost
                                   
{
    /**
     * Runs the createController and initViews hooks after the base Dialog is built. Both do
     * nothing here, and subclasses may override them.
     */
    public CustomProgressDialog(Context context, int theme)
    {
        super(context, theme);
        createController();
        initViews();
    }

    public static CustomProgressDialog create(Context context,
                                              CharSequence message,
                                              boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R$style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R$layout.b_progress_custom);

        // A null or empty message, for example "", hides the message view with GONE so it takes no
        // space.
        if(message == null || message.length() == 0)
        {
            dialog.findViewById(R$id.message).setVisibility(View.GONE);
        }
        else
        {
            ((TextView) dialog.findViewById(R$id.message)).setText(message);
        }
        dialog.setCancelable(cancelable);
        
        
        
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        // getAttributes returns the window's own parameters, so the gravity set above is kept when
        // they are written back with setAttributes.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 设置窗口外颜色变暗
		lp.dimAmount = 0.2f; // 0.0f,全亮 ；1.0f，全暗
		dialog.getWindow().setAttributes(lp);

        return dialog;
    }
    
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {

        // Needs the layout installed by create. The background is cast to AnimationDrawable and
        // started on every focus change, whether focus is gained or lost.
        ImageView imageView = (ImageView) findViewById(R$id.spinnerImageView);
        // progressDialog动画
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }
    
    
    
	public void initViews() 
    {
		
		
	}

	public ProgressHost createController()
	{
		return null;
	}
}
