/*
 * Runnable that, when run, calls handleCenterContainer on the player that owns the dismiss-control
 * timer task it was built with.
 */
package co.com.Ralnonia.HLSPlayer;

class DismissControlRunnable implements Runnable{

    final HLSPlayer.DismissControlViewTimerTask task;

    DismissControlRunnable(HLSPlayer.DismissControlViewTimerTask dismissControlViewTimerTask) {
       task = dismissControlViewTimerTask;
    }

    @Override
    public void run() {
        task.owner.handleCenterContainer();
    }
}
