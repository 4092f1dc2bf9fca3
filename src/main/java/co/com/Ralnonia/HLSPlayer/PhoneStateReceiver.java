/*
 * Broadcast receiver that pauses and resumes the owning media player. One matched action pauses at
 * once; the other reads the telephony call state, pausing and setting mWasPlaying while ringing,
 * and resuming once the state is zero and mWasPlaying is set.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver {

    final AbsMediaPlayer owner;

    PhoneStateReceiver(AbsMediaPlayer absMediaPlayer) {
        owner = absMediaPlayer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared with equals, and a null action matches neither branch because
        // isSameObject returns false for a null first argument.
        if (isSameObject(intent.getAction(), Media$SubtitlePainter.decode(""))) {
            owner.pause();
        } else if (isSameObject(intent.getAction(), Media$SubtitlePainter.decode(""))) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Media$SubtitlePainter.decode(""));

            if (intsEqual(tm.getCallState(), callStates[0])) {
                if (isNonZero(owner.isPlaying() ? 1 : 0)) {
                    // CALL_STATE_RINGING is nonzero, so this records true before pausing, which
                    // lets a later idle state resume playback.
                    owner.mWasPlaying = callStates[0] != 0;
                    owner.pause();
                } else {
                    owner.mWasPlaying = callStates[1] != 0;
                }
            } else if (isZero(tm.getCallState())
                    && isNonZero(owner.mWasPlaying ? 1 : 0)) {
                owner.resume();
            }
        }
    }

    private static int[] callStates = null;

    static {
        initCallStates();
    }

    private static void initCallStates() {
        callStates = new int[2];
        callStates[0] = TelephonyManager.CALL_STATE_RINGING;
        callStates[1] = (0xc ^ 0x1e ^ (0x1f ^ 0xa)) & (0xe8 ^ 0xad ^ (6 ^ 0x44) ^ -(0x7d ^ 0x7c));
    }

    private static boolean isSameObject(Object object1, Object object2) {
        return object1 != null && object1.equals(object2);
    }

    private static boolean intsEqual(int value1, int value2) {
        return value1 == value2;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }
}
