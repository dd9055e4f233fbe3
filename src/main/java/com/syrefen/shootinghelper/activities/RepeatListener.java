/*
 * Keeps the pressed view in touchedView between the down event and handlerRunnable, which reposts
 * itself on the main looper so the clicks repeat. ACTION_UP or ACTION_CANCEL removes the pending
 * runnable and clears the pressed state. With intervals 400 and 100, a hold of 650 ms clicks at 0,
 * 400, 500 and 600 ms.
 */
package com.syrefen.shootinghelper.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that clicks once when a view is pressed and, while the press is held, clicks
 * again after initialInterval ms and then every normalInterval ms until the finger is lifted.
 */
public class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // A view disabled mid-press, for example by the click itself, stops the repeats and
            // releases the press.
            if (touchedView.isEnabled()) {
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(touchedView);
            } else {
                handler.removeCallbacks(this);
                touchedView.setPressed(false);
                touchedView = null;
            }
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removes any runnable left from an earlier press, so only one chain of repeats
                // runs.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                if (touchedView != null) {
                    touchedView.setPressed(false);
                    touchedView = null;
                }
                return true;
        }
        // Other actions, such as ACTION_MOVE, are not consumed and go on to the view.
        return false;
    }
}
