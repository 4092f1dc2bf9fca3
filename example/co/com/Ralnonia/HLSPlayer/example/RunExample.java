/*
 * Starts StreamServer and builds ExampleScreen through Robolectric's activity lifecycle. It loads
 * the stream with start, runs the main looper for five seconds of its clock, then calls PlayUrl
 * with the same URL and runs five more seconds. Last it prints the playing state and the toasts.
 */
package co.com.Ralnonia.HLSPlayer.example;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// Starts the example screen under Robolectric with the stream served from 127.0.0.1 and prints what happens.
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        String base = StreamServer.start();
        System.out.println("Serving example/stream at " + base);
        ExampleScreen screen = Robolectric.buildActivity(ExampleScreen.class).setup().get();
        screen.start(base);
        idle(5000);
        System.out.println("PlayUrl(" + base + "main.m3u8)");
        screen.player.PlayUrl(base + "main.m3u8", "");
        idle(5000);
        System.out.println("IsPlaying: " + screen.player.IsPlaying() + ", toasts shown: " + ShadowToast.shownToastCount()
                + (ShadowToast.shownToastCount() > 0 ? ", last: \"" + ShadowToast.getTextOfLatestToast() + "\"" : ""));
    }

    // Lets the screen run for the given time of its clock.
    private static void idle(long millis) throws InterruptedException {
        // 5000 ms takes 500 steps of 10 ms of the looper's clock. The 2 ms real sleep in each step
        // gives threads outside the main looper, such as the player's playback thread and the
        // server, time to run, about 1 s of real time in all.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }
}
