/*
 * Builds a Robolectric activity that stands for the companion's screen, holding one HLSPlayer and
 * three arrangements, and gives tests helpers to load a stream, drive gestures and wait. open()
 * takes the activity through setup so its layout exists before the arrangements add themselves to
 * it. load() then starts the example StreamServer and hands InitPlayer the arrangements and the
 * stream's URLs, and playing() waits for OnPlay. Each event HLSPlayer raises reaches dispatchEvent
 * through EventDispatcher and is appended to events, which saw() searches, while idleUntil()
 * advances the fake clock and real time together so work on other threads can finish.
 */
package co.com.Ralnonia.HLSPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import co.com.Ralnonia.HLSPlayer.example.StreamServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The companion's screen (ReplForm, behind the licence check) with an HLSPlayer laid out as an app's blocks do.
// Event names are hidden strings, so each event is recorded under the HLSPlayer method that raised it.
public class Screen extends ReplForm {
    /**
     * Holds one entry per dispatched event, in the order raised, as the method name followed by
     * Arrays.toString of the arguments, e.g. "ControllerStatus[false]". Tests may clear it so that
     * they look only at later events.
     */
    final List<String> events = new ArrayList<>();
    HLSPlayer player;
    HVArrangement video, controller, outside;
    ActivityController<Screen> lifecycle;

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        // A new Throwable's trace starts at this method and runs outward, so the first HLSPlayer
        // frame is the innermost HLSPlayer method on the path, and break keeps only that one. An
        // event raised inside a nested or anonymous class of HLSPlayer has a different class name,
        // so it is recorded under the next plain HLSPlayer frame further out, or not at all if
        // there is none.
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().equals(HLSPlayer.class.getName())) {
                events.add(frame.getMethodName() + Arrays.toString(args));
                break;
            }
        }
        // Returns true for every event, whether or not it was recorded.
        return true;
    }

    static Screen open() {
        // setup() takes the activity through create, start and resume, so Form.onCreate has
        // already built the layout that the arrangements add themselves to.
        ActivityController<Screen> lifecycle = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = lifecycle.get();
        // Kept so tests can pause, resume, stop and destroy the screen, which calls the player's
        // registered listeners.
        screen.lifecycle = lifecycle;
        screen.player = new HLSPlayer(screen);
        // Each arrangement adds its view to the screen's layout as it is built, so they stack in
        // this order: outside, video, controller.
        screen.outside = new HVArrangement(screen, LinearLayout.VERTICAL);
        screen.video = new HVArrangement(screen, LinearLayout.VERTICAL);
        screen.controller = new HVArrangement(screen, LinearLayout.HORIZONTAL);
        return screen;
    }

    // Loads a stream of example/stream ("" for no subtitles) through InitPlayer.
    Screen load(String playlist, String srt) throws Exception {
        // StreamServer.start gives a base URL, and the file names are appended to it as they
        // stand.
        String base = StreamServer.start();
        // An empty srt passes "" instead of the bare base URL, so no subtitle file is asked for.
        player.InitPlayer(video, controller, outside, base + playlist, srt.isEmpty() ? "" : base + srt);
        return this;
    }

    // Opens the screen and loads a stream like load().
    static Screen play(String playlist, String srt) throws Exception {
        return open().load(playlist, srt);
    }

    // Loads a stream like play() and runs until it plays.
    static Screen playing(String playlist, String srt) throws Exception {
        Screen screen = play(playlist, srt);
        // idleUntil fails the test if OnPlay is not seen within its step limit.
        idleUntil(() -> screen.saw("OnPlay"));
        return screen;
    }

    String subtitles() {
        return player.subtitles.getText().toString();
    }

    boolean saw(String event) {
        // This matches a prefix, so "OnPlay" needs no arguments, and it also matches any longer
        // method name that begins with it.
        for (String e : events) if (e.startsWith(event)) return true;
        return false;
    }

    // Drags a finger over the video from one point to another, given as fractions of its size, and lifts it.
    void drag(float x0, float y0, float x1, float y1) throws InterruptedException {
        View view = player.mSurfaceView;
        // Sizes are in pixels, and a view that is not yet laid out has width and height 0, which
        // puts every point at its corner. For example, drag(0.1f, 0.5f, 0.6f, 0.5f) on a 1000 by
        // 500 view goes from (100, 250) to (600, 250).
        float w = view.getWidth(), h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        // The 50 and 100 ms offsets are only stamped on the events and do not move the clock. One
        // MOVE jumps straight to the end point, and equal start and end points make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1 * w, y1 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
        // Runs what the gesture posted to the main looper, such as hiding views, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper in steps of the fake clock until the condition holds.
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Takes at most 2000 steps of 10 ms of fake time, 20 s in all. The 2 ms of real sleep in
        // each step lets the stream server and player threads move on, and the assert after the
        // loop fails the test if the condition never held.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        assertTrue(condition.getAsBoolean());
    }
}
