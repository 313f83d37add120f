/*
 * Lets the user trace an outline over a bitmap and cuts the traced region out of it. Each touch
 * event adds a point in view coordinates to a shared list, and onDraw draws the list as a dashed
 * curve over the bitmap scaled to the view. When the trace comes back near its start, or the
 * finger lifts after enough points, applyMask keeps only the pixels inside the path. It then
 * stores the result and a ready flag on the application object, shows the result in the given
 * ImageView and dismisses the given dialog. setViews must be called before an outline closes.
 */
package com.dordador.photoeffect.ghost;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * View on which the user traces an outline; the traced area is cut out of the bitmap.
 */
public class ScratchView extends View implements View.OnTouchListener {


    int stepSize = 2;
    /**
     * Because the list is static, all instances share it. Each constructor and reset() replaces it
     * with an empty list.
     */
    public static List<Point> points;
    Dialog dialog;
    ImageView imageView;
    /**
     * Stays true until an outline closes. After that, touches add no points and only cause
     * redraws.
     */
    boolean scratchEnabled = true;
    Point startPoint = null;
    boolean hasStart = false;
    Point lastPoint = null;
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_blank);
    Context context;
    ConsHash appState;
    /**
     * Paint class holds the style and color information about how to draw
     * geometries,text and bitmaps.
     */
    private Paint strokePaint;

    public ScratchView(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);

        // The application object must be a ConsHash, or this cast throws.
        appState = (ConsHash)context.getApplicationContext();
        bitmap = appState.getBitmap();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(new DashPathEffect(new float[] {10, 20}, 0));
        strokePaint.setStrokeWidth(5);       //set width

        strokePaint.setColor(Color.WHITE); //set color to white
        this.setOnTouchListener(this);
        points = new ArrayList<Point>();
        hasStart = false;
    }

    public ScratchView(Context context, AttributeSet attrs) {
        // in case of xml file - use this method
        super(context, attrs);
        this.context = context;

        setFocusable(true);
        setFocusableInTouchMode(true);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.WHITE); //set color to white
        this.setOnTouchListener(this);
        points = new ArrayList<Point>();
        hasStart = false;
        invalidate();
    }

    private void applyMask() {
        // bitmap is the copy that onDraw scaled to the view size, so its pixels line up with the
        // touch points.
        appState.setBitmap(bitmap);
        Bitmap sourceBitmap = appState.getBitmap();
        Bitmap resultingImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultingImage);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Path path = new Path();

        for(int i=0; i<points.size(); i++){
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        // The default paint fills, so the traced polygon becomes an opaque mask. SRC_IN then keeps
        // source pixels only where the mask is drawn and leaves the rest transparent.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        Matrix matrix = new Matrix();
        resultingImage = Bitmap.createBitmap(resultingImage, 0, 0, resultingImage.getWidth(), resultingImage.getHeight(), matrix, true);
        appState.setBitmap(resultingImage);
        appState.setReady(true);
        imageView.setImageBitmap(resultingImage);
        dialog.dismiss();

    }

    /**
     * Returns true only within 2 px of the start on each axis, because the bounds are strict, and
     * only once at least 10 points exist. Example: for a start at (100,100), (102,98) is near and
     * (103,100) is not. The test is symmetric, so the argument order does not matter.
     */
    private boolean isNearStart(Point currentPoint, Point startPoint) {
        int range = 3;
        int left = startPoint.x - range;
        int top = startPoint.y - range;
        int right = startPoint.x + range;
        int bottom = startPoint.y + range;

        return left < currentPoint.x && currentPoint.x < right && top < currentPoint.y && currentPoint.y < bottom && points.size() >= 10;
    }

    public void setViews(Dialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    /**
     * Begins a new trace over picture. It clears the points and the start flag, and rebuilds
     * appState and the dashed paint from the given context.
     */
    public void reset(Context context, Bitmap picture){
        bitmap = picture;
        this.context = context;

        appState = (ConsHash)this.context.getApplicationContext();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(new DashPathEffect(new float[] {10, 20}, 0));
        strokePaint.setStrokeWidth(5);       //set width

        strokePaint.setColor(Color.WHITE); //set color to white
        this.setOnTouchListener(this);
        invalidate();
        points = new ArrayList<Point>();
        hasStart = false;

    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Rescales to the canvas size on every draw and keeps the result, so every later draw
        // rescales to the same size.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        canvas.drawBitmap(bitmap, 0, 0, null);

	    Path path = new Path();
        boolean first = true;
        // Every second point acts as a curve control point, with the next point as the curve's
        // end. Example with p0 to p4: moveTo p0, then quadTo(p2, p3), then lineTo p4, which also
        // becomes lastPoint. p1 is not drawn.
        for(int i=0; i < points.size(); i+=2){
            Point point = points.get(i);
            if(first){
                first = false;
                path.moveTo(point.x, point.y);
            }
            else if(i<points.size()-1){
                Point next = points.get(i+1);
                path.quadTo(point.x, point.y, next.x, next.y);
            }
            else {
                lastPoint = points.get(i);
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, strokePaint);
    }

    public boolean onTouch(View view, MotionEvent event) {
        Point point = new Point();
        point.x = (int)event.getX();
        point.y = (int)event.getY();

        // Down, move and up events each add a point. The first point added becomes startPoint, so
        // it is also points[0].
        if(scratchEnabled){
            if (hasStart) {
                if (isNearStart(startPoint, point)) {
                    points.add(startPoint);
                    scratchEnabled = false;
                    applyMask();
                } else {
                    points.add(point);
                }
            } else {
                points.add(point);
            }

            if (!hasStart) {
                startPoint = point;
                hasStart = true;
            }
        }
        invalidate();
        if(event.getAction() == MotionEvent.ACTION_UP){
            lastPoint = point;
            // more than minimum points drawn and not near start point - close the outline back to the start
            if (scratchEnabled && points.size() > 12 && !isNearStart(startPoint, lastPoint)) {
                scratchEnabled = false;
                points.add(startPoint);
                applyMask();
            }
        }


        // Returning true for every event keeps the gesture's move and up events coming to this
        // view.
        return true;

    }
}
