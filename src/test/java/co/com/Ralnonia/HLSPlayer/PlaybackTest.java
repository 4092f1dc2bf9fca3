package co.com.Ralnonia.HLSPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void initPlayerPlaysTheStreamToItsEnd() throws Exception {
        Screen screen = Screen.play("main.m3u8", "subtitles.srt");
        Screen.idleUntil(() -> screen.subtitles().length() > 0);
        System.out.println("CUE " + screen.subtitles());
        Screen.idleUntil(() -> screen.saw("OnComplete"));
        System.out.println(screen.events);
    }

    @Test
    public void missing() throws Exception {
        Screen screen = Screen.play("nothing.m3u8", "");
        Screen.idleUntil(() -> screen.saw("OnError"));
        System.out.println(screen.events);
    }
}
