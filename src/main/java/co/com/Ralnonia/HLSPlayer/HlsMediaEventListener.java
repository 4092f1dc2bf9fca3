package co.com.Ralnonia.HLSPlayer;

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

        owner.mBackBtn.invalidate();
        owner.mTitleView.invalidate();
        owner.mTimeSplitter.invalidate();
        owner.mTimeSplitter.setVisibility(hiddenVisibility[0]);
    }
    private static int[] hiddenVisibility = null;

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
        if(isNotNull(owner.mSubtitlesView)){
            owner.mSubtitlesView.onCues(cues);
        }
    }

    static {
        initVisibility();
    }

    private static void initVisibility() {
        hiddenVisibility = new int[1];
        // Value depends on the length of a decoded string
        hiddenVisibility[0] = (0xbf ^ 0xaa ^ (0x61 ^ 0x6c)) & (0x96 ^ 0xaf ^ (0x72 ^ 0x53) ^ -Media$Media.decode("").length());
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
