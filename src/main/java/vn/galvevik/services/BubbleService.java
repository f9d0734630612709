/*
 * Shows a draggable circular bubble in an overlay window above other apps. onCreate inflates the
 * layout, adds it through the WindowManager and attaches a touch listener. The listener moves the
 * window while dragging, opens LoginNewActivity on a tap, or after a drag animates the bubble to
 * the nearest side edge through setUpAnimation. The listener and the animator change the same
 * LayoutParams and relayout mChatHeadView, and onDestroy cancels any running animation before
 * removing the view.
 */
package vn.galvevik.services;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.galvevik.activity.R;
import vn.galvevik.delegate.Singleton;
import vn.ixbevo.activity.LoginNewActivity;

public class BubbleService extends Service implements View.OnClickListener {
    public WindowManager mWindowManager;
    public View mChatHeadView;

    public int lastAction;
    /**
     * initialX, initialY, initialTouchX and initialTouchY are snapshots taken on ACTION_DOWN;
     * count is the number of ACTION_MOVE events since that down and decides tap versus drag.
     */
    public int initialX, initialY, count = 0;
    public float initialTouchX, initialTouchY;
    /**
     * Holds the running snap animation so a new snap or onDestroy can cancel it.
     */
    private ValueAnimator mPositionAnimator;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        mChatHeadView = LayoutInflater.from(this).inflate(R.layout.layout_floating_bubble, null);
        int LAYOUT_FLAG;
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // The window wraps the bubble and is not focusable, so key input keeps going to the app
        // underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With TOP|START gravity, x and y are pixel offsets from the top-left corner, so the
        // bubble starts at the left edge, 100 px down.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // If addView throws, the RuntimeException is caught, logged and the service stops itself,
        // since no bubble can be shown.
        try {
            mWindowManager.addView(mChatHeadView, params);
            CircleImageView chatHeadImage = mChatHeadView.findViewById(R.id.chat_head_profile_iv);
            chatHeadImage.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    // Returning true here is what lets the view receive the later MOVE and UP
                    // events of this gesture.
                    case MotionEvent.ACTION_DOWN:
                        count = 0;
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        lastAction = event.getAction();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Few move events means a tap: open the app; otherwise snap the bubble to the nearest edge
                        if (count <= 5) {
                            Intent intent = new Intent(BubbleService.this, LoginNewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            stopSelf();
                        } else {
                            lastAction = event.getAction();
                            // Only x is snapped and y keeps its dragged value; with a screen width
                            // of 1080, release at x=400 animates to 0 and x=700 animates to 980.
                            if (params.x < Singleton.getInstance().getWidthScreen() / 2) {
                                setUpAnimation(params.x, 0, params);
                            } else {
                                setUpAnimation(params.x, Singleton.getInstance().getWidthScreen()-100, params);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are relative to the down position: down at raw (300,500) with
                        // params (0,100), then a move to (350,540), gives params (50,140).
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        mWindowManager.updateViewLayout(mChatHeadView, params);
                        count++;
                        lastAction = event.getAction();
                        return true;

                }
                return false;
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel first so no further update callback calls updateViewLayout on a view that is
        // being removed.
        if (mPositionAnimator != null) {
            mPositionAnimator.cancel();
        }
        // removeView throws if the view was never added, as when addView failed in onCreate, so
        // the error is caught here.
        try {
            if (mChatHeadView != null) {
                mWindowManager.removeView(mChatHeadView);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Animates layout.x from initPos to targetPos over 500 ms, truncating each animated float to
     * int and relayouting the bubble on every frame.
     */
    private void setUpAnimation(float initPos, float targetPos, WindowManager.LayoutParams layout) {
        @SuppressLint("Recycle") ValueAnimator positionAnimator = ValueAnimator.ofFloat(initPos, targetPos);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.setDuration(500L);
        // This interpolator is set last and so is the one used; its overshoot can carry x briefly
        // past the target, for example below 0.
        positionAnimator.setInterpolator(new OvershootInterpolator());
        positionAnimator.addUpdateListener(animation -> {
            layout.x = ((Float) animation.getAnimatedValue()).intValue();
            mWindowManager.updateViewLayout(mChatHeadView, layout);
        });
        // Only one snap runs at a time: any earlier animator is cancelled before the new one is
        // stored and started.
        if (mPositionAnimator != null) {
            mPositionAnimator.cancel();
        }
        mPositionAnimator = positionAnimator;
        positionAnimator.start();
    }
}
