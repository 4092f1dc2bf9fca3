package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;

class MediaSourceErrorListener implements ExtractorMediaSource.EventListener {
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
        if (Tachfir$Media.decodeString("").length() <= 0) {
            throw null;
        }
    }
    
    @Override
    public void onLoadError(final IOException ex) {
        "".length();
        if (0 != 0) {
            throw null;
        }
    }
}
