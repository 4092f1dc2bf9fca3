/*
 * Error reporter bound to an HLSPlayer whose report method does nothing, so messages and playback
 * exceptions passed to it are dropped.
 */
package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.PlaybackException;

class HlsErrorReporter implements ErrorReporter {

    final HLSPlayer owner;

    HlsErrorReporter(HLSPlayer hlsPlayer) {
        owner = hlsPlayer;
    }

    @Override
    public void report(String message, PlaybackException e) {
    }
}
