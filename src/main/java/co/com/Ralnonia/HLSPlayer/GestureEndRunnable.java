/*
 * When run, reports the end of a touch gesture to the handler's player, passing the handler's
 * current gesture and level.
 */
package co.com.Ralnonia.HLSPlayer;

class GestureEndRunnable implements Runnable {
    final HandleTouchEvent owner;

    GestureEndRunnable(HandleTouchEvent handleTouchEvent) {
        owner = handleTouchEvent;
    }

    @Override
    public void run() {
        owner.mPlayer.onGestureEnd(owner.mGesture, owner.level);
    }
}
