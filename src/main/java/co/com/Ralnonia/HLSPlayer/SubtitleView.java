/*
 * A TextView whose text onCues replaces with the text of the cues, one cue per line, in white with
 * a black shadow.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

// Shows the text of the current subtitle cues at the bottom of the video.
public class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTextColor(Color.WHITE);
        setShadowLayer(4f, 0f, 0f, Color.BLACK);
    }

    public void onCues(List<Cue> cues) {
        StringBuilder text = new StringBuilder();
        for (Cue cue : cues) {
            // Cues without text, such as bitmap cues, are skipped. An empty list clears the view,
            // and the cues Hello and World give two lines, Hello then World.
            if (cue.text == null) continue;
            if (text.length() > 0) text.append('\n');
            text.append(cue.text);
        }
        setText(text);
    }
}
