/*
 * Checks under Robolectric that each of the four decoders returns plain text unchanged, and that a
 * DonutProgress given 30 of 100 steps its shown text up to "30" on the main looper and then holds
 * there.
 */
package co.com.Ralnonia.HLSPlayer;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Rules that every job rests on: the string decoders and the donut's stepped progress.
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void decodersReturnTheTextTheyAreGiven() {
        assertEquals("text", Media$Media.decode("text"));
        assertEquals("text", Media$Tachfir.decode("text"));
        assertEquals("text", Media$SubtitlePainter.decode("text"));
        assertEquals("text", Tachfir$Media.decodeString("text"));
    }

    @Test
    public void donutStepsItsProgressUpToTheTargetAndStops() throws Exception {
        // The player is only loaded and not waited on until it plays, because the test needs just
        // its DonutProgress view.
        DonutProgress donut = Screen.play("main.m3u8", "").player.donutProgress;
        donut.setMax(100);
        donut.setProgress(30);
        donut.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The text reaches "30" only as fake time runs on the looper. The extra 100 ms, both real
        // and fake, then gives any further step the chance to go past 30, which the asserts below
        // rule out.
        Screen.idleUntil(() -> "30".equals(donut.getText()));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("30", donut.getText());
        assertEquals(30, donut.getProgress());
    }
}
