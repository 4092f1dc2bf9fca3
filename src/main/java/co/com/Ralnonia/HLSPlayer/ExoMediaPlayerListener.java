/*
 * Forwards ExoPlayer playback events to an ExoMediaPlayer. It writes the player's state fields
 * through its access$ methods and notifies the callback object that access$100 returns. Only
 * onPlayerStateChanged and onPlayerError do any work; the other overrides touch neither the player
 * nor its callback. Both acting handlers read one shared int table, which the static block fills
 * before any instance can exist. So every callback sees indices 0 to 9 already set.
 */
package co.com.Ralnonia.HLSPlayer;

import android.text.TextUtils;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

class ExoMediaPlayerListener implements Player.Listener {
    /**
     * The player whose fields and callback both acting handlers read and write. It is assigned
     * once in the constructor and never replaced.
     */
    final ExoMediaPlayer player;
    /**
     * Holds the values stored into the player's fields and compared in the idle-state test. A
     * handler reads an index here rather than a literal, so changing one entry changes every
     * branch that uses it.
     */
    private static int[] constants = null;

    static {
        initConstants();
        "".length();
        if (0 != 0) {
            throw null;
        }
    }

    ExoMediaPlayerListener(final ExoMediaPlayer player) {
        this.player = player;
        "".length();
        if (((231 + 145 - 282 + 144 ^ 80 + 65 - 29 + 67)
                & (70 + 52 + 13 + 108 ^ 134 + 138 - 267 + 165 ^ -(0x3a ^ 0x3b)))
                > (22 + 61 + 24 + 72 ^ 53 + 14 + 49 + 67)) {
            throw null;
        }
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, final int reason) {
        "".length();
        if (-Media$Media.decode("").length() > 0) {
            throw null;
        }
    }

    @Override
    public void onTracksChanged(final Tracks tracks) {
        "".length();
        if (((0xb7 ^ 0x8e) & ~(0x5b ^ 0x62)) >= (0x26 ^ 0x22)) {
            throw null;
        }
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        "".length();
        if ((0x6c ^ 0x6d) <= -Tachfir$Media.decodeString("").length()) {
            throw null;
        }
    }

    /**
     * The whole dispatch is skipped while access$100 is null, so with no callback attached no
     * player field changes at all. The nested notEquals tests act as an else-if chain over idle,
     * buffering, ready and one further state value. Any other state falls through and does
     * nothing.
     */
    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        if (isNotNull(ExoMediaPlayer.access$100(this.player))) {
            if (notEquals(playbackState, Player.STATE_IDLE)) {
                if (notEquals(playbackState, Player.STATE_BUFFERING)) {
                    if (notEquals(playbackState, Player.STATE_READY)) {
                        if (notEquals(playbackState, 0x1e ^ 0x1a)) {
                            "".length();
                            if (0 != 0) {
                                throw null;
                            }
                        }
                        else {
                            // Handles the last state value checked. The fields are set, playback
                            // is stopped, the access$602 field is zeroed and audio focus is
                            // changed before access$700 runs and access$802 is set. onComplete
                            // comes last, so the callback sees a player that has already stopped.
                            ExoMediaPlayer.access$302(this.player, ExoMediaPlayerListener.constants[5]);
                            ExoMediaPlayer.access$202(this.player, ExoMediaPlayerListener.constants[2]);
                            this.player.stop();
                            ExoMediaPlayer.access$602(this.player, 0L);
                            this.player.changeAudioFocus(ExoMediaPlayerListener.constants[4] != 0);
                            ExoMediaPlayer.access$700(this.player);
                            ExoMediaPlayer.access$802(this.player, ExoMediaPlayerListener.constants[4]);
                            ExoMediaPlayer.access$100(this.player).onComplete();
                            "".length();
                            if ((0x2f ^ 0x2e) == 0) {
                                throw null;
                            }
                        }
                    }
                    else {
                        // For the ready state, position and duration are read as long and cast to
                        // int, so values above Integer.MAX_VALUE wrap before onReady receives
                        // them. playWhenReady then picks onPlay (field constants[0], focus flag
                        // from constants[1]) or onPause (constants[3], focus flag from
                        // constants[4]). The pause branch passes the same focus flag as the
                        // completion path.
                        ExoMediaPlayer.access$202(this.player, ExoMediaPlayerListener.constants[2]);
                        ExoMediaPlayer.access$100(this.player).onReady((int)this.player.getCurrentPosition(), (int)this.player.getDuration());
                        if (isNonZero(playWhenReady ? 1 : 0)) {
                            ExoMediaPlayer.access$302(this.player, ExoMediaPlayerListener.constants[0]);
                            this.player.changeAudioFocus(ExoMediaPlayerListener.constants[1] != 0);
                            ExoMediaPlayer.access$100(this.player).onPlay();
                            "".length();
                            if (((0x3e ^ 0x17) & ~(0x1c ^ 0x35)) > ((0x4d ^ 0x6d) & ~(0x96 ^ 0xb6))) {
                                throw null;
                            }
                        }
                        else {
                            ExoMediaPlayer.access$302(this.player, ExoMediaPlayerListener.constants[3]);
                            this.player.changeAudioFocus(ExoMediaPlayerListener.constants[4] != 0);
                            ExoMediaPlayer.access$100(this.player).onPause();
                            "".length();
                            if (Media$Media.decode("").length() > Media$Media.decode("").length()) {
                                throw null;
                            }
                        }
                    }
                }
                else {
                    // When buffering, access$200 is set to constants[0], which is the value the
                    // idle test requires. Both fields change even when access$500 rejects the
                    // access$400 value; in that case onBuffering is simply not sent.
                    ExoMediaPlayer.access$202(this.player, ExoMediaPlayerListener.constants[0]);
                    ExoMediaPlayer.access$302(this.player, ExoMediaPlayerListener.constants[1]);
                    if (isNonZero(ExoMediaPlayer.access$500(this.player, ExoMediaPlayer.access$400(this.player)) ? 1 : 0)) {
                        ExoMediaPlayer.access$100(this.player).onBuffering();
                        "".length();
                        if (((0x74 ^ 0x26) & ~(0x34 ^ 0x66)) >= (0x19 ^ 0x18)) {
                            throw null;
                        }
                    }
                }
            }
            else {
                // access$1100 runs only if all seven tests pass, checked left to right and
                // short-circuiting. The access$400 value must be non-empty (TextUtils.isEmpty is
                // also true for null) and accepted by access$500, and access$900 must accept the
                // context. access$1000 must be below constants[6]. access$300 must differ from
                // constants[7], the value onPlayerError stores, and from constants[8]. access$200
                // must equal constants[0]. So an idle report that follows onPlayerError, with
                // access$300 still unchanged, never reaches access$1100.
                if (isZero(TextUtils.isEmpty(ExoMediaPlayer.access$400(this.player)) ? 1 : 0) && isNonZero(ExoMediaPlayer.access$500(this.player, ExoMediaPlayer.access$400(this.player)) ? 1 : 0) && isNonZero(ExoMediaPlayer.access$900(this.player, this.player.mContext) ? 1 : 0) && isLess(ExoMediaPlayer.access$1000(this.player), ExoMediaPlayerListener.constants[6]) && notEquals(ExoMediaPlayer.access$300(this.player), ExoMediaPlayerListener.constants[7]) && notEquals(ExoMediaPlayer.access$300(this.player), ExoMediaPlayerListener.constants[8]) && isEqual(ExoMediaPlayer.access$200(this.player), ExoMediaPlayerListener.constants[0])) {
                    ExoMediaPlayer.access$1100(this.player);
                    // Moving access$200 off constants[0] makes the last test fail on later idle
                    // reports until the buffering branch sets it back.
                    ExoMediaPlayer.access$202(this.player, ExoMediaPlayerListener.constants[2]);
                }
                // This sits outside the condition, so every idle report stores constants[9]
                // whether or not access$1100 ran.
                ExoMediaPlayer.access$302(this.player, ExoMediaPlayerListener.constants[9]);
            }
        }
        "".length();
        if (((1 ^ 0x20) & ~(0x9c ^ 0xbd)) == (0x47 ^ 0x46)) {
            throw null;
        }
    }
    
    @Override
    public void onRepeatModeChanged(final int repeatMode) {
        "".length();
        if (Media$SubtitlePainter.decode("").length() > Media$SubtitlePainter.decode("").length()) {
            throw null;
        }
    }
    
    @Override
    public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
        "".length();
        if (0 != 0) {
            throw null;
        }
    }
    
    /**
     * The error state, the access$802 value and the access$700 call all happen before the null
     * check, so they take effect even for a null exception. Only a non-null exception reaches the
     * callback's onError and the ErrorReporter. The reporter gets the access$400 value alongside
     * it. The callback and the reporter source are null-checked separately, so either one may be
     * absent.
     */
    @Override
    public void onPlayerError(final PlaybackException recoverableException) {
        ExoMediaPlayer.access$302(this.player, ExoMediaPlayerListener.constants[7]);
        ExoMediaPlayer.access$802(this.player, ExoMediaPlayerListener.constants[4]);
        ExoMediaPlayer.access$700(this.player);
        if (isNull(recoverableException)) {
            "".length();
            if (Media$Media.decode("").length() < -Media$Media.decode("").length()) {
                throw null;
            }
        }
        else {
            if (isNotNull(ExoMediaPlayer.access$100(this.player))) {
                ExoMediaPlayer.access$100(this.player).onError(recoverableException);
            }
            if (isNotNull(ExoMediaPlayer.access$1200(this.player))) {
                final ErrorReporter errorReporter = ExoMediaPlayer.access$1200(this.player).getErrorReporter();
                if (isNotNull(errorReporter)) {
                    errorReporter.report(ExoMediaPlayer.access$400(this.player), recoverableException);
                }
            }
            "".length();
            if (-Media$Media.decode("").length() > Media$Media.decode("").length()) {
                throw null;
            }
        }
    }
    
    @Override
    public void onPositionDiscontinuity(final int reason) {
        "".length();
        if (((0xf9 ^ 0xbc) & ~(0xc4 ^ 0x81)) > 0) {
            throw null;
        }
    }
    
    @Override
    public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
        "".length();
        if (-Media$Tachfir.decode("").length() > 0) {
            throw null;
        }
    }

    public void onSeekProcessed() {
        "".length();
        if (Media$SubtitlePainter.decode("").length() >= (0x73 ^ 0x72)) {
            throw null;
        }
    }
    
    // Fills the table of state and flag values used by the listener callbacks.
    private static void initConstants() {
        (constants = new int[10])[0] = 0x31 ^ 0x33;
        ExoMediaPlayerListener.constants[1] = 0x5e ^ 0x5f;
        ExoMediaPlayerListener.constants[2] = -Media$Media.decode("").length();
        ExoMediaPlayerListener.constants[3] = 0x4c ^ 0x4f;
        ExoMediaPlayerListener.constants[4] = (0x6f ^ 0x28 ^ (0x87 ^ 0x9c))
                & (78 + 180 - 139 + 78 ^ 69 + 56 - 13 + 41 ^ -(0x62 ^ 0x63));
        ExoMediaPlayerListener.constants[5] = 0xa2 ^ 0xa7;
        ExoMediaPlayerListener.constants[6] = 0xa2 ^ 0xbc;
        ExoMediaPlayerListener.constants[7] = 0xa0 ^ 0xa6;
        ExoMediaPlayerListener.constants[8] = 0x42 ^ 0x46;
        ExoMediaPlayerListener.constants[9] = 0xbc ^ 0xc4 ^ 78 + 125 - 200 + 124;
        "".length();
        if (-Media$Media.decode("").length() > Media$Media.decode("").length()) {
            throw null;
        }
    }
    
    /**
     * These comparison helpers each return the bare result of their operator, with no side
     * effects.
     */
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean notEquals(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
}
