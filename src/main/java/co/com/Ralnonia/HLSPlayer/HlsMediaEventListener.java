/*
 * Turns media player events into HLSPlayer UI calls, each forwarded to the matching On callback.
 * The control-view dismiss timer starts on ready and play, and is cancelled on buffering, pause,
 * error and completion, which also refresh the progress display. Subtitle cues reach the player's
 * subtitles view only when one exists.
 */
package co.com.Ralnonia.HLSPlayer;

import android.view.View;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

class HlsMediaEventListener implements IMediaPlayer.MediaEventListener{


    final HLSPlayer owner;

    HlsMediaEventListener(HLSPlayer hlsPlayer) {
        owner = hlsPlayer;
    }

    @Override
    public void onBuffering() {
        owner.cancelDismissControlViewTimer();
        owner.handleProgress();
        owner.OnBuffering();
    }

    @Override
    public void onReady(int position,int duration) {
        owner.OnReady(position,duration);
        owner.startDismissControlViewTimer();

        // Redraws the back button, title and surface before the surface visibility is set.
        owner.mBackBtn.invalidate();
        owner.mTitleView.invalidate();
        owner.mSurfaceView.invalidate();
        // readyVisibility holds View.VISIBLE, set once by the static initializer below, so the
        // surface is shown on every ready event.
        owner.mSurfaceView.setVisibility(readyVisibility[0]);
    }
    private static int[] readyVisibility = null;

    @Override
    public void onPlay() {
        owner.OnPlay();
        owner.startDismissControlViewTimer();
    }

    @Override
    public void onPause() {
        owner.OnPause();
        owner.cancelDismissControlViewTimer();
        owner.handleProgress();
    }

    @Override
    public void onError(Exception e) {
        // A null exception is reported as an empty message instead of being dereferenced.
        if(isNotNull(e)){ owner.OnError(e.getMessage()); }else{ owner.OnError(""); }
        owner.cancelDismissControlViewTimer();
        owner.handleProgress();
    }

    @Override
    public void onComplete() {
        owner.OnComplete();
        owner.cancelDismissControlViewTimer();
        owner.handleProgress();
    }

    @Override
    public void onPositionChanged(int position, int buffered, int duration) {
        owner.OnPositionChanged(position,buffered,duration);
    }

    @Override
    public void onNetWorse() {
        owner.OnNetWorse();
    }

    @Override
    public void onSubtitlesCue(List<Cue> cues) {
        // Cues are dropped when no subtitles view is attached.
        if(isNotNull(owner.subtitles)){
            owner.subtitles.onCues(cues);
        }
    }

    static {
        initVisibility();
    }

    private static void initVisibility() {
        readyVisibility = new int[1];
        readyVisibility[0] = View.VISIBLE;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
