package com.dordador.photoeffect.ghost;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * Utility for creating optional loading dialog
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
    
    /**
     * Creates a loading dialog centered in its window.
     *
     * @param context
     * @param headLine
     * @param message
     * @return
     */

	public static LoadingDialog create(Context context, String headLine,String message) 
    {
    	LoadingDialog progressDialog;

    	if (headLine.length() == 0 || headLine == null) {
    		progressDialog = new LoadingDialog(context, android.R.style.Theme_Panel);
    	} else {
    		progressDialog = new LoadingDialog(context, android.R.style.Theme_Panel);
    	}
    	// The layout must contain loadingImageView with an AnimationDrawable background, which
    	// onWindowFocusChanged casts and starts.
    	progressDialog.setContentView(R.layout.custome_dialog);
    	// Keeps the dialog centered in its window.
    	progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER ;
    	
        return progressDialog;
    }
   
    /**
     * Runs on every focus change, gaining or losing. start has no effect on an animation that is
     * already running.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // start the loading animation once the window has focus
    	ImageView loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable animation = (AnimationDrawable) loadingImageView.getBackground();       
        animation.start();

    }
}
