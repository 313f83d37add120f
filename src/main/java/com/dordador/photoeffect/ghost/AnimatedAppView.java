/*
 * Draws the bitmap from the layout's image at a fixed x of 10 and moves it vertically by
 * scrollSpeed on each draw, reversing direction at the edges. Each onDraw posts frameTicker again
 * after 50 ms.
 */
package com.dordador.photoeffect.ghost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatedAppView extends ImageView{
	BitmapDrawable drawable;
	int centerX = getWidth()/2;
	int offsetY = -1;
	private int startOffset = 10;
	private int scrollSpeed = 5;
	private Handler handler;
	private final int frameDelay = 50;
	private Context context;
	private Runnable frameTicker = new InvalidateRunnable(this);

	public AnimatedAppView(Context context, AttributeSet attrs)	{
		super(context, attrs);
		this.context = context;
		this.handler = new Handler();
		// the image that the layout gives the view (android:src)
		drawable = (BitmapDrawable) getDrawable();
	}

	// Bounces the bitmap vertically between the top and bottom edges.
	@Override
	protected void onDraw(Canvas canvas) {
		if(drawable!=null){
			if(offsetY<0){
				offsetY = 0;
			}else {
				offsetY+=scrollSpeed;
				// Example with a view 100 high and a bitmap 40 high, so the limit is 60: offsets
				// run 0, 5, …, 60, 65; the sign flips there, then the offsets run 60, 55, …, down
				// to -5 and back up.
				if(offsetY<0 || offsetY>getHeight()-drawable.getBitmap().getHeight()){
					scrollSpeed*=-1;
				}
			}
			canvas.drawBitmap(drawable.getBitmap(), startOffset , offsetY, null);
			handler.postDelayed(frameTicker, frameDelay);
		}
	}
	
}
