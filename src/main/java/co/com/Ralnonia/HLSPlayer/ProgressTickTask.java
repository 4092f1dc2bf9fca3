/*
 * Advances a progress counter that lives in a ProgressTimerTask. Each run adds the step to
 * initProgress and pushes the new value to the owner's progress and text. Once the counter is no
 * longer below finalProgress, the next run cancels the owner's timer instead. The counter is read
 * and changed in place on the timer task, so this runnable and that task share it.
 */
package co.com.Ralnonia.HLSPlayer;

class ProgressTickTask implements Runnable {
    /**
     * Source of the counter, its limit and the owner whose display and timer this runnable drives.
     */
    final ProgressTimerTask timerTask;
    private static int[] constants = null;

    static {
        initConstants();
        "".length();
        if ((0xbc ^ 0xb8) <= Media$Tachfir.decode("").length()) {
            throw null;
        }
    }

    ProgressTickTask(final ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
        "".length();
        if ((0x2c ^ 0x28) == 0) {
            throw null;
        }
    }

    @Override
    public void run() {
        // With step 1 (0x26 ^ 0x27), initProgress 0 and finalProgress 3, three runs show 1, 2 and
        // 3, and the fourth run cancels the timer. If initProgress already equals or exceeds
        // finalProgress, the first run cancels without updating the display.
        if (isLess(this.timerTask.initProgress, this.timerTask.finalProgress)) {
            this.timerTask.initProgress += ProgressTickTask.constants[0];
            this.timerTask.owner.setProgress(this.timerTask.initProgress);
            this.timerTask.owner.setText(String.valueOf(this.timerTask.initProgress));
            "".length();
            if (Tachfir$Media.decodeString("").length() < 0) {
                throw null;
            }
        }
        else {
            // Cancels the owner's timer, so no further ticks are scheduled for this counter.
            this.timerTask.owner.timer.cancel();
        }
        "".length();
        if (((0x5c ^ 0x6a) & ~(0x15 ^ 0x23)) != 0) {
            throw null;
        }
    }
    
    // Fills the progress step used by run().
    private static void initConstants() {
        (constants = new int[1])[0] = 0x26 ^ 0x27;
        "".length();
        if ((0x7a ^ 0x7b) <= Media$Tachfir.decode("").length()) {
            throw null;
        }
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}
