/*
 * Contract of a media engine: a surface, a Config and a listener are set, setMedia starts a load,
 * and the transport calls act on it until release. Times are in ms, and MediaEventListener gets
 * them cast to int.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface IMediaPlayer {

    void setSurface(SurfaceView surfaceView);

    void clearSurface();

    void setConfig(Config config);

    void setMediaEventListener(MediaEventListener listener);

    void setMedia(Media media);

    void setSubtitle(String path);

    void pause();

    void resume();

    void stop();

    void release();

    boolean isPlaying();

    void seekTo(long position);

    void setSpeed(float speed);

    void setVolume(float volume);

    void setMute(boolean mute);

    void setVideoScaleMode(int videoScaleMode);

    long getCurrentPosition();

    long getDuration();

    float getSpeed();

    float getVolume();

    interface MediaEventListener {
        void onBuffering();

        void onReady(int position, int duration);

        void onPlay();

        void onPause();

        void onError(Exception e);

        void onComplete();

        void onPositionChanged(int position, int buffered, int duration);

        void onNetWorse();

        void onSubtitlesCue(List<Cue> cues);
    }

    class Factory {
        /**
         * Always builds a new ExoMediaPlayer, which registers a phone-state receiver that its
         * release must undo.
         */
        public static IMediaPlayer createMediaPlayer(Context context) {
            return new ExoMediaPlayer(context);
        }
    }
}
