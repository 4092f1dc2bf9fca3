/*
 * Listens for media-source load events on behalf of an ExoMediaPlayer. Only onLoadError is
 * overridden, and it reads none of its arguments or the player. The other listener methods keep
 * the interface's default behaviour.
 */
package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

class MediaSourceErrorListener implements MediaSourceEventListener {
    final ExoMediaPlayer player;
    
    static {
        "".length();
        if ((0x1e ^ 0x1a) <= Media$Media.decode("").length()) {
            throw null;
        }
    }
    
    MediaSourceErrorListener(final ExoMediaPlayer player) {
        this.player = player;
        "".length();
        if ((0x3d ^ 0x3c) <= 0) {
            throw null;
        }
    }
    
    /**
     * The IOException and wasCanceled flag are received but not used, so load errors seen here
     * never reach the player or its callback.
     */
    @Override
    public void onLoadError(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo,
                            final MediaLoadData mediaLoadData, final IOException ex, final boolean wasCanceled) {
        "".length();
        if (0 != 0) {
            throw null;
        }
    }
}
