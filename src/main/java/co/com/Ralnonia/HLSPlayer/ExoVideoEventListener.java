/*
 * Video renderer event listener bound to an ExoMediaPlayer, in which every callback has an empty
 * body, so enabling, decoder setup, format changes, dropped frames, size changes, first frame and
 * disabling are all ignored.
 */
package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

class ExoVideoEventListener implements VideoRendererEventListener {

    final ExoMediaPlayer owner;

    ExoVideoEventListener(ExoMediaPlayer player) {
        owner = player;
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    /**
     * Dropped-frame counts are discarded here rather than reported.
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    /**
     * The new video size is ignored here, so this callback never resizes the surface.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }
}
