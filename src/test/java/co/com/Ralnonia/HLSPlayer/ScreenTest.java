/*
 * Drives an HLSPlayer on the test Screen through full-screen toggling, drags on the video surface,
 * taps that show and hide the controller arrangement, and the screen's pause, resume and destroy.
 * Each of these cases checks views, window attributes and the recorded events. Every case but the
 * last first waits for OnPlay. The last one builds a plain Form, which is not a ReplForm, and
 * checks that PlayUrl shows one toast and makes no video surface.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.google.appinventor.components.runtime.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import co.com.Ralnonia.HLSPlayer.example.StreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// The views, gestures and screen events of HLSPlayer, and the licence check on a built app's screen.
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Test
    public void fullScreenClickFillsTheScreenAndUndoesIt() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        // The same call with true both enters full screen here and leaves it below, so it toggles
        // rather than naming the state to reach.
        screen.player.FullScreenClick(true);
        Screen.idleUntil(() -> screen.player.IsFullScreen());
        // Entering full screen hides outside, asks for landscape and sets FLAG_FULLSCREEN. Leaving
        // undoes all three and asks for portrait.
        assertEquals(View.GONE, screen.outside.getView().getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(screen.saw("FullScreen"));

        screen.player.FullScreenClick(true);
        Screen.idleUntil(() -> !screen.player.IsFullScreen());
        assertEquals(View.VISIBLE, screen.outside.getView().getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void horizontalDragSeeksByTheDraggedFraction() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        long before = screen.player.GetCurrentPosition();
        screen.drag(0.1f, 0.5f, 0.6f, 0.5f);
        // A drag of half the width seeks by (1/2)^2 of the duration.
        long after = screen.player.GetCurrentPosition();
        // Taking 1024 ms as a quarter of the duration means the test expects the example stream to
        // last about 4096 ms. The 50 ms margin covers playback that happens between the two reads.
        assertTrue(after - before >= 1024 - 50 && after - before <= 1024 + 50);
    }

    @Test
    public void verticalDragOnTheLeftSetsTheBrightness() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        // A vertical drag at a fifth of the width, from 80% of the height up to 30%, covers half
        // the height.
        screen.drag(0.2f, 0.8f, 0.2f, 0.3f);
        // That half-height drag is expected to give a brightness of 127/255, about 0.498, within
        // 0.01. Once the finger lifts, the donut must be INVISIBLE rather than GONE.
        assertEquals(127 / 255f, screen.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(View.INVISIBLE, screen.player.donutProgress.getVisibility());
    }

    @Test
    public void tapsToggleTheControllerWhichHidesByItself() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        // Cleared so that the contains checks below see only events from these taps.
        screen.events.clear();
        // A drag that stays on one point is a tap. With the controller shown after playing starts,
        // the tap hides it and raises ControllerStatus with false.
        screen.drag(0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals(View.GONE, screen.controller.getView().getVisibility());
        assertTrue(screen.events.contains("ControllerStatus[false]"));
        // A short hide delay, so the controller shown by the next tap hides again within a few
        // idleUntil steps of fake time.
        screen.player.HideControlerTime(50);
        screen.drag(0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, screen.controller.getView().getVisibility());
        assertTrue(screen.events.contains("ControllerStatus[true]"));
        Screen.idleUntil(() -> screen.controller.getView().getVisibility() == View.GONE);
        // The controller has hidden by itself, and a tap must still show it again.
        screen.drag(0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, screen.controller.getView().getVisibility());
    }

    @Test
    public void screenPausePausesUnlessPlayInBackground() throws Exception {
        Screen screen = Screen.playing("main.m3u8", "");
        // pause() reaches Form.onPause, whose listeners let the player pause and raise OnPause,
        // which the test then waits for on the looper.
        screen.lifecycle.pause();
        Screen.idleUntil(() -> screen.saw("OnPause"));
        assertFalse(screen.player.IsPlaying());
        screen.lifecycle.resume();
        // IsPlaying is checked right after resume() with no idling in between.
        assertTrue(screen.player.IsPlaying());

        // With PlayInBackground set, pausing the screen leaves playback running. Destroying the
        // screen still stops the player, and its duration then reads 0.
        screen.player.PlayInBackground(true);
        screen.lifecycle.pause();
        assertTrue(screen.player.IsPlaying());
        screen.lifecycle.stop().destroy();
        assertFalse(screen.player.IsPlaying());
        assertEquals(0, screen.player.GetDuration());
    }

    @Test
    public void playUrlIsRefusedWithoutAKeyOnABuiltApp() throws Exception {
        // A plain Form, not the ReplForm that Screen extends, stands for a built app's screen, and
        // no key is set before PlayUrl.
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        HLSPlayer player = new HLSPlayer(form);
        player.PlayUrl(StreamServer.start() + "main.m3u8", "");
        // One toast and a null mSurfaceView show that the refusal made no video views.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(player.mSurfaceView);
    }
}
