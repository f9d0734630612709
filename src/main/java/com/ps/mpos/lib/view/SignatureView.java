package com.ps.mpos.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger-drawing pad. Finished strokes are burned into mBitmap, and the stroke in progress lives
 * in mPath until the finger lifts.
 */
public class SignatureView extends View {

    // Paint characteristics
    public static final int TOUCH_TOLERANCE = 4;
    /**
     * Stroke width in pixels.
     */
    public static final int STROKE_WIDTH = 4;
    public int bgColor;

    // Control variables
    public float curX, curY;
    public Bitmap mBitmap;
    public Paint mPaint;
    public Canvas mCanvas;
    public Path mPath;

    public boolean isDragged = false;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setFocusable(true);

        // Create new paint and path
        mPath = new Path();
        // Access to draw view and modes the paint properties
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgColor = Color.WHITE;
        // XOR with 0x00ffffff inverts RGB and keeps alpha, so white 0xFFFFFFFF gives black
        // 0xFF000000 ink.
        mPaint.setColor(bgColor ^ 0x00ffffff);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * Start touch event
     */
    private void touchDown(float x, float y) {
        // Reset path
        mPath.reset();
        // Move path to current coordinates
        mPath.moveTo(x, y); // no draw point
        // Set current coordinates
        curX = x;
        curY = y;
        isDragged = false;
    }

    /**
     * Moving touch event
     */
    private void touchMove(float x, float y) {

        // curX and curY are not updated while moves stay under the tolerance, so small moves add
        // up. From (10,10), a move to (13,12) is skipped, but one to (14,10) is accepted.
        float dx = Math.abs(x - curX);
        float dy = Math.abs(y - curY);
        // Check if the control does not move a lot
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curve for smooth lines
            mPath.quadTo(curX, curY, (x + curX) / 2, (y + curY) / 2);
            curX = x;
            curY = y;
            isDragged = true;
        }
    }

    /**
     * Finalize touch event
     */
    private void touchUp() {
        if (isDragged) {
            mPath.lineTo(curX, curY); // draw point
        } else {
            // A tap without dragging draws a short 2 px diagonal, so a dot still appears.
            mPath.lineTo(curX + 2, curY + 2); // draw point
        }
        // Draw the path
        mCanvas.drawPath(mPath, mPaint);
        // Reset the path
        mPath.reset();
    }

    /**
     * Paints the bitmap white, then init() rebuilds the path and paint. This restores black ink
     * and drops any setSigColor color. It does nothing before the first size change.
     */
    @SuppressLint("ResourceAsColor")
    public void clearSig() {
        if (mCanvas != null){
        mCanvas.drawColor(bgColor);
        mPaint.setColor(Color.WHITE);
        mCanvas.drawPaint(mPaint);
        mPath.reset();
        invalidate();
        init();
        }
    }

    // Override this method in the view
    @Override
    public void onDraw(Canvas canvas) {
        // Draw the bitmap and the current path
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.drawPath(mPath, mPaint);

    }

    // Override this method in the view
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keep the current image if it is already large enough
        int curW = mBitmap != null ? mBitmap.getWidth() : 0;
        int curH = mBitmap != null ? mBitmap.getHeight() : 0;
        if (curW >= w && curH >= h) {
            return;
        }

        if (curW < w)
            curW = w;
        if (curH < h)
            curH = h;

        // Create another image with the size specified by the parameters
        Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
                Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas();
        newCanvas.setBitmap(newBitmap);
        if (mBitmap != null) {
            newCanvas.drawBitmap(mBitmap, 0, 0, null);
        }
        mBitmap = newBitmap;
        mCanvas = newCanvas;
    }

    // Override this method in the view
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Get the coordinates of the current touch event
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                break;
        }
        // Redraws on every event so the stroke in progress shows while dragging.
        invalidate();
        // Consuming DOWN is needed to receive the MOVE and UP events that follow.
        return true;
    }
    
    // Set stroke color by value
    public void setSigColor(int valueColor) {
        mPaint.setColor(valueColor);
    }

    // Set stroke color by argb
    public void setSigColor(int a, int r, int g, int b) {
        mPaint.setARGB(a, r, g, b);
    }


    // Return the current signature that has been painted
    public Bitmap getImage() {
        // Returns the drawing bitmap itself, which is null before the first size change.
        return mBitmap;
    }
}
