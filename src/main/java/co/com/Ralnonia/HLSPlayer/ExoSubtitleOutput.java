package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;

import java.util.List;

class ExoSubtitleOutput implements TextRenderer.Output {
    final ExoMediaPlayer owner;

    ExoSubtitleOutput(ExoMediaPlayer exoMediaPlayer) {
        owner = exoMediaPlayer;
    }

    @Override
    public void onCues(List<Cue> cues) {
        owner.mMediaEventListener.onSubtitlesCue(cues);
    }
}
