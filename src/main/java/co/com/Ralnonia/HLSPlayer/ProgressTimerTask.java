/*
 * Timer task that moves each tick onto the main thread by posting a ProgressTickTask, because
 * TimerTask runs on the Timer's background thread and Android views belong to the main thread. The
 * tick task gets this instance, with its DonutProgress, default starting progress and target
 * progress.
 */
package co.com.Ralnonia.HLSPlayer;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {


    final DonutProgress owner;
    int initProgress = progressDefaults[0];
    final int finalProgress;

    private Handler handler = new Handler(Looper.getMainLooper());

    ProgressTimerTask(DonutProgress donutProgress, int targetProgress) {
        owner = donutProgress;
        finalProgress = targetProgress; }

    @Override
    public void run() {
        handler.post(new ProgressTickTask(this));
    }


    private static int[] progressDefaults = null;

    static {
        initProgressDefaults();
    }

    private static void initProgressDefaults() {
        progressDefaults = new int[1];
        progressDefaults[0] = (0x28 ^ 0x58 ^ (0x59 ^ 0x1f)) & (21 + 13 + 105 + 14 ^ 94 + 59 - 43 + 65 ^ -(0x11 ^ 0x10));
    }
}
