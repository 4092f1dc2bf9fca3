/*
 * Registers a phone-state receiver on the context when a player is built and unregisters it in
 * release, so each player must be released exactly once.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.Context;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

// Base of the players: pauses the playback while the phone rings or a call is on, through PhoneStateReceiver.
public abstract class AbsMediaPlayer implements IMediaPlayer {
    protected final Context mContext;
    boolean mWasPlaying;
    private final PhoneStateReceiver mPhoneStateReceiver = new PhoneStateReceiver(this);

    protected AbsMediaPlayer(Context context) {
        mContext = context;
        mContext.registerReceiver(mPhoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Override
    public void release() {
        // Subclasses that override release must call this after their own cleanup, or the receiver
        // stays registered on the context.
        mContext.unregisterReceiver(mPhoneStateReceiver);
    }
}
