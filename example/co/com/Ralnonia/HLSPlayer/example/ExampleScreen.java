/*
 * Builds a Form with three arrangements and an HLSPlayer, and sets the player's designer
 * properties in onCreate. Loading waits for start, which RunExample calls after the activity is
 * set up. Every event the player raises reaches dispatchEvent, which prints it with its arguments,
 * so the console shows the order of events in a run.
 */
package co.com.Ralnonia.HLSPlayer.example;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;

import java.util.Arrays;

import co.com.Ralnonia.HLSPlayer.HLSPlayer;

// The example screen of a built app (a plain Form): an HLSPlayer with the video arrangement, a controller
// arrangement and an outside component, as an app's blocks make them; it prints every event it receives.
public class ExampleScreen extends Form {
    HLSPlayer player;
    HVArrangement outside, video, controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outside = new HVArrangement(this, LinearLayout.VERTICAL);
        video = new HVArrangement(this, LinearLayout.VERTICAL);
        controller = new HVArrangement(this, LinearLayout.HORIZONTAL);
        player = new HLSPlayer(this);
        // The designer properties' defaults; a_Key stays unset: this app has no key.
        player.HideSubtitles(false);
        player.TextBrightness("Brightness");
        player.TextVolume("Volume");
        player.SetPoster("");
        player.PlayInBackground(false);
        player.ManageStatusBar(false);
        player.BottomTextColorProgress(0xFF0000FF);
        player.FirstColorProgress(0xFFFFFFFF);
        player.SecondColorProgress(0xFF0000FF);
        player.ColorTextProgress(0xFFFFFFFF);
        player.HideControlerTime(2500);
        player.HeightVideo(210);
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        // Arrays.toString prints the arguments as in [0, 4096]; a null args array prints null.
        System.out.println("event \"" + eventName + "\" " + Arrays.toString(args));
        // Every event is reported as handled, whatever its name or component.
        return true;
    }

    // What the app's Initialize block does: load the stream and its subtitles.
    void start(String base) {
        // Only RuntimeException is caught, so a failing InitPlayer is printed and the run goes on
        // to its idle and PlayUrl steps. base must end with '/', as StreamServer.start returns it,
        // for both URLs to point into the served folder.
        try {
            player.InitPlayer(video, controller, outside, base + "main.m3u8", base + "subtitles.srt");
            System.out.println("InitPlayer returned");
        } catch (RuntimeException e) {
            System.out.println("InitPlayer stopped: " + e);
        }
    }
}
