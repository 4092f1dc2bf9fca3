/*
 * Receives subtitle cues from the player's text renderer and forwards each cue list to the owning
 * ExoMediaPlayer's media event listener.
 */
package co.com.Ralnonia.HLSPlayer;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

class ExoSubtitleOutput implements TextOutput {
    final ExoMediaPlayer owner;

    ExoSubtitleOutput(ExoMediaPlayer exoMediaPlayer) {
        owner = exoMediaPlayer;
    }

    /**
     * The list goes on unchanged, so listeners see exactly the cues the renderer produced.
     */
    @Override
    public void onCues(List<Cue> cues) {
        owner.mMediaEventListener.onSubtitlesCue(cues);
    }

    // The renderer hands the same cues to onCues(List) too.
    @Override
    public void onCues(CueGroup cueGroup) {
    }
}
