/*
 * Routes every touch on its view to the player's touch handler and returns that handler's result
 * as whether the event was consumed.
 */
package co.com.Ralnonia.HLSPlayer;

import android.view.MotionEvent;
import android.view.View;

class HlsTouchListener implements View.OnTouchListener {

    final HLSPlayer owner;

    HlsTouchListener(HLSPlayer hlsPlayer) {
        owner = hlsPlayer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return owner.handleTouchEvent.handleEvent(view, motionEvent);
    }
}
