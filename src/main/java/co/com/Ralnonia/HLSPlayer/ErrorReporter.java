/*
 * Callback kept in Config that receives a URL with an ExoPlayer PlaybackException.
 */
package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.PlaybackException;

public interface ErrorReporter {
    void report(String url, PlaybackException e);
}
