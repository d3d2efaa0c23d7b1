/*
 * Passes every touch on its view to the main activity's gesture detector and returns the
 * detector's result, which tells Android whether the event was consumed.
 */
package com.dorderia.tapreader;

import android.view.MotionEvent;
import android.view.View;

final class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
