/*
 * Drives HLSPlayer through Screen against the files StreamServer serves; short.m3u8 lasts 2048 ms.
 * Each test waits on recorded events or player state with Screen.idleUntil, then checks the
 * results of the blocks. Events are recorded as a name followed by their arguments in brackets, so
 * OnReady[0, 4096] means position 0 and duration 4096.
 */
package co.com.Ralnonia.HLSPlayer;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import co.com.Ralnonia.HLSPlayer.example.StreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// The playback blocks of HLSPlayer on the companion's screen, with the local stream (2 segments, 4096 ms).
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void initPlayerLoadsTheStreamAndFiresItsEvents() throws Exception {
        Screen screen = Screen.play("main.m3u8", "subtitles.srt");
        Screen.idleUntil(() -> screen.saw("OnComplete"));
        assertTrue(screen.events.get(0).startsWith("OnBuffering"));
        assertTrue(screen.events.contains("OnReady[0, 4096]"));
        assertTrue(screen.events.indexOf("OnPlay[]") < screen.events.indexOf("OnComplete[]"));
        // Needs a position of at least 10, with all 4096 ms buffered and a duration of 4096.
        assertTrue(screen.events.stream().anyMatch(e -> e.matches("OnPositionChanged\\[[1-9]\\d+, 4096, 4096]")));
        // After OnComplete the player has ended, and isPlaying excludes the ended state even
        // though playWhenReady is still set.
        assertFalse(screen.player.IsPlaying());
    }

    @Test
    public void playUrlHidesTheVideoUntilTheSecondStreamIsReady() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        screen.player.PlayUrl(StreamServer.start() + "short.m3u8", "");
        // The surface stays hidden from PlayUrl until the new stream's OnReady, with duration
        // 2048.
        assertEquals(View.INVISIBLE, screen.player.mSurfaceView.getVisibility());
        Screen.idleUntil(() -> screen.saw("OnReady[0, 2048]"));
        assertEquals(View.VISIBLE, screen.player.mSurfaceView.getVisibility());
        assertEquals(2048, screen.player.GetDuration());
    }

    @Test
    public void initPlayerAgainWithTheSameControllerLoadsTheNewStream() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        screen.load("short.m3u8", "");
        Screen.idleUntil(() -> screen.saw("OnReady[0, 2048]"));
        // Loading again with the same controller arrangement keeps its view inside the view of the
        // video arrangement.
        assertEquals(screen.video.getView(), screen.controller.getView().getParent());
    }

    @Test
    public void pauseResumeAndStop() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        screen.player.Pause();
        Screen.idleUntil(() -> screen.saw("OnPause"));
        assertFalse(screen.player.IsPlaying());
        long paused = screen.player.GetCurrentPosition();
        screen.events.clear();
        screen.player.Resume();
        // Resume counts only once the position has moved 500 ms past where Pause left it.
        Screen.idleUntil(() -> screen.player.GetCurrentPosition() > paused + 500);
        assertTrue(screen.saw("OnPlay"));
        screen.player.Stop();
        // stop leaves the player idle, so IsPlaying is false at once, without idling.
        assertFalse(screen.player.IsPlaying());
    }

    @Test
    public void seekToMovesThePosition() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        assertEquals(4096, screen.player.GetDuration());
        // 3000 of 4096 ms leaves about 1 s to play before OnComplete.
        screen.player.SeekTo(3000);
        Screen.idleUntil(() -> screen.player.GetCurrentPosition() >= 3000);
        Screen.idleUntil(() -> screen.saw("OnComplete"));
    }

    @Test
    public void setSpeedPlaysFaster() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        screen.player.SetSpeed(2f);
        // GetSpeed reads back the speed stored in ExoPlayer's playback parameters.
        assertEquals(2f, screen.player.GetSpeed(), 0f);
        long start = screen.player.GetCurrentPosition();
        Screen.idleUntil(() -> screen.player.GetCurrentPosition() - start >= 1500);
    }

    @Test
    public void volumeAndMute() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        screen.player.SetVolume(0.5f);
        assertEquals(0.5f, screen.player.GetVolume(), 0f);
        screen.player.Mute(true);
        // Mute sets the player's volume to 0, and the stored 0.5 comes back on unmute.
        assertEquals(0f, screen.player.GetVolume(), 0f);
        screen.player.Mute(false);
        assertEquals(0.5f, screen.player.GetVolume(), 0f);
    }

    @Test
    public void videoScaleModeReachesThePlayer() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        screen.player.VideoScaleMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // Reads HLSPlayer's mMediaPlayer, then ExoMediaPlayer's mPlayer, by reflection, to check
        // that the mode reached ExoPlayer itself.
        Object media = field(screen.player, "mMediaPlayer");
        ExoPlayer exo = (ExoPlayer) field(media, "mPlayer");
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, exo.getVideoScalingMode());
    }

    @Test
    public void subtitlesFromTheSrtAtLoadAndFromSetSubtitle() throws Exception {
        Screen screen = Screen.play("main.m3u8", "subtitles.srt");
        Screen.idleUntil(() -> screen.subtitles().equals("Hello"));
        Screen.idleUntil(() -> screen.subtitles().equals("World"));
        screen.player.HideSubtitles(true);
        assertEquals(View.INVISIBLE, screen.player.subtitles.getVisibility());

        Screen hidden = Screen.open();
        // Hiding before the load must last through it: the view is still invisible after load.
        hidden.player.HideSubtitles(true);
        hidden.load("main.m3u8", "");
        assertEquals(View.INVISIBLE, hidden.player.subtitles.getVisibility());

        Screen other = Screen.playing("main.m3u8", "");
        // SetSubtitle on a playing stream rebuilds the source at the current position, so a later
        // cue still shows.
        other.player.SetSubtitle(StreamServer.start() + "subtitles.srt");
        Screen.idleUntil(() -> other.subtitles().equals("World"));
    }

    @Test
    public void posterFromAUrl() throws Exception {
        Screen screen = Screen.open();
        screen.player.SetPoster(StreamServer.start() + "poster.png");
        screen.load("main.m3u8", "");
        // Child 1 of layoutVideo is the poster image; the served poster.png decodes to a bitmap 4
        // px wide.
        ImageView poster = (ImageView) screen.player.layoutVideo.getChildAt(1);
        assertEquals(4, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());

        Screen missing = Screen.open();
        missing.player.SetPoster(StreamServer.start() + "missing.png");
        missing.load("main.m3u8", "");
        // A poster URL that gets a 404 leaves no drawable, and playback still starts.
        assertNull(((ImageView) missing.player.layoutVideo.getChildAt(1)).getDrawable());
        Screen.idleUntil(() -> missing.saw("OnPlay"));
    }

    @Test
    public void aStreamThatFailsEndsInOnError() throws Exception {
        Screen screen = Screen.play("missing.m3u8", "");
        // The server answers missing.m3u8 with a 404, which ends in OnError before any OnReady;
        // the event carries arguments, so it is never OnError[].
        Screen.idleUntil(() -> screen.saw("OnError"));
        assertFalse(screen.saw("OnReady"));
        assertFalse(screen.events.contains("OnError[]"));
    }

    @Test
    public void anEmptySubtitleUrlPlaysWithoutSubtitles() throws Exception {
        Screen screen = Screen.play("main.m3u8", "");
        Screen.idleUntil(() -> screen.saw("OnComplete"));
        // An empty URL plays the HLS source alone, so the subtitle view stays empty.
        assertEquals("", screen.subtitles());
        assertFalse(screen.saw("OnError"));
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not at its superclasses, and
        // setAccessible opens private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
