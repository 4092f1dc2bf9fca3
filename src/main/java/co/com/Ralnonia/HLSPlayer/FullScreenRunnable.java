/*
 * Switches the HLSPlayer's layout in one of two directions, chosen by the boolean that access$700
 * returns. One direction adds a window flag, may request an orientation, shows one view and hides
 * another, and stretches access$300 to MATCH_PARENT. The other clears that flag and sets
 * visibility on both views. Both directions store a new access$700 value, then call FullScreen()
 * and invalidate access$1200.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.pm.ActivityInfo;
import android.widget.LinearLayout;

class FullScreenRunnable implements Runnable {
    final HLSPlayer player;
    /**
     * When true, each run also requests a screen orientation; when false, orientation is left as
     * it was.
     */
    final boolean rotated;
    private static int[] constants = null;

    static {
        initConstants();
        "".length();
        if (-(141 + 99 - 88 + 14 ^ 114 + 152 - 206 + 102) > 0) {
            throw null;
        }
    }

    FullScreenRunnable(final HLSPlayer player, final boolean rotated) {
        this.player = player;
        this.rotated = rotated;
        "".length();
        if (((0x13 ^ 0x1c) & ~(0x40 ^ 0x4f)) <= -(0x52 ^ 0x53)) {
            throw null;
        }
    }

    @Override
    public void run() {
        // The first branch stores constants[4] != 0 through access$702. That is true because
        // SCREEN_ORIENTATION_PORTRAIT is nonzero, so the next run takes the other branch.
        if (isZero(HLSPlayer.access$700(this.player) ? 1 : 0)) {
            if (isZero(HLSPlayer.access$800(this.player) ? 1 : 0)) {
                // The flag is added here and cleared in the other branch only while access$800 is
                // false. So, with access$800 true, neither branch changes the window flags.
                HLSPlayer.access$900(this.player).getWindow().addFlags(FullScreenRunnable.constants[0]);
            }
            if (isNonZero(this.rotated ? 1 : 0)) {
                HLSPlayer.access$900(this.player).setRequestedOrientation(FullScreenRunnable.constants[1]);
            }
            HLSPlayer.access$1000(this.player).getView().setVisibility(FullScreenRunnable.constants[2]);
            HLSPlayer.access$1100(this.player).getView().setVisibility(FullScreenRunnable.constants[1]);
            // Only this branch resizes access$300. The other branch leaves its layout params as
            // this one set them.
            HLSPlayer.access$300(this.player).setLayoutParams(new LinearLayout.LayoutParams(FullScreenRunnable.constants[3], FullScreenRunnable.constants[3]));
            HLSPlayer.access$702(this.player, FullScreenRunnable.constants[4] != 0);
            "".length();
            if (Tachfir$Media.decodeString("").length() == (0x15 ^ 0x14)) {
                throw null;
            }
        }
        else {
            if (isZero(HLSPlayer.access$800(this.player) ? 1 : 0)) {
                HLSPlayer.access$900(this.player).getWindow().clearFlags(FullScreenRunnable.constants[0]);
            }
            if (isNonZero(this.rotated ? 1 : 0)) {
                HLSPlayer.access$900(this.player).setRequestedOrientation(FullScreenRunnable.constants[4]);
            }
            HLSPlayer.access$1000(this.player).getView().setVisibility(FullScreenRunnable.constants[1]);
            HLSPlayer.access$1100(this.player).getView().setVisibility(FullScreenRunnable.constants[1]);
            HLSPlayer.access$702(this.player, FullScreenRunnable.constants[1] != 0);
        }
        // FullScreen() runs after the fields and views are updated, and access$1200 is invalidated
        // last so it redraws with the new layout.
        this.player.FullScreen();
        HLSPlayer.access$1200(this.player).invalidate();
        "".length();
        if ((0x09 ^ 0x08) <= -Tachfir$Media.decodeString("").length()) {
            throw null;
        }
    }
    
    // Fills the table of window flags, orientations, visibilities and sizes used by run().
    private static void initConstants() {
        (constants = new int[5])[0] = -(~0x3a0b & 0x7afb) & (~0x3800 & 0x7cef);
        FullScreenRunnable.constants[1] = Media$SubtitlePainter.decode("").length() & ~Media$SubtitlePainter.decode("").length();
        FullScreenRunnable.constants[2] = 0x78 ^ 0x51 ^ (0 ^ 0x21);
        FullScreenRunnable.constants[3] = LinearLayout.LayoutParams.MATCH_PARENT;
        // This orientation is the one the second branch requests when rotated is true.
        FullScreenRunnable.constants[4] = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        "".length();
        if (-(0x47 ^ 0x1a ^ (0x3f ^ 0x67)) >= 0) {
            throw null;
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
