/*
 * Turns MotionEvents from the video view into GestureEvent calls on the HLSPlayer it was built
 * with. handleEvent picks the gesture on the first move past the touch slop, reports level on each
 * move, and posts a GestureEndRunnable on up or cancel. mGesture and level keep this state between
 * events and reset on each down.
 */
package co.com.Ralnonia.HLSPlayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

// Tells the gestures on the video apart: a horizontal drag seeks, a vertical drag sets the brightness on the
// left half and the volume on the right half, a touch without a drag is a tap.
class HandleTouchEvent {

    interface GestureEvent {
        void onGestureBegin(int gesture);

        void onGestureChange(int gesture, float level);

        void onGestureEnd(int gesture, float level);
    }

    static final int GESTURE_SEEK = 1;
    static final int GESTURE_BRIGHTNESS = 2;
    static final int GESTURE_VOLUME = 3;
    static final int GESTURE_TAP = 4;

    final GestureEvent mPlayer;
    int mGesture;
    // The drag as a fraction of the view's width (seek) or height (brightness, volume; up is positive).
    float level;
    private float mDownX, mDownY;

    HandleTouchEvent(HLSPlayer player) {
        mPlayer = player;
    }

    // Returns true while a drag is handled, so that only a tap reaches the view's click listener.
    boolean handleEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mGesture = 0;
                level = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (mGesture == 0) {
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Horizontal wins ties but must itself pass the slop. A steeper drag becomes
                    // vertical only once dy passes the slop, and movement still within the slop
                    // stays a possible tap.
                    if (Math.abs(dx) > slop && Math.abs(dx) >= Math.abs(dy)) {
                        mGesture = GESTURE_SEEK;
                    } else if (Math.abs(dy) > slop) {
                        mGesture = mDownX < view.getWidth() / 2f ? GESTURE_BRIGHTNESS : GESTURE_VOLUME;
                    } else {
                        return false;
                    }
                    mPlayer.onGestureBegin(mGesture);
                }
                // Measured from the down point, not from the last move. On a 1000 px wide view, a
                // 250 px drag to the right gives 0.25; on a 500 px tall view, a 100 px drag up
                // gives 0.2.
                level = mGesture == GESTURE_SEEK ? dx / view.getWidth() : -dy / view.getHeight();
                mPlayer.onGestureChange(mGesture, level);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGesture == 0) {
                    // A cancel without a gesture ends nothing. An up without one becomes a tap and
                    // returns false, so the click listener gets it.
                    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) return false;
                    mGesture = GESTURE_TAP;
                }
                view.post(new GestureEndRunnable(this));
                return mGesture != GESTURE_TAP;
            default:
                // Other actions, such as a second finger, are consumed only once a gesture has
                // started.
                return mGesture != 0;
        }
    }
}
