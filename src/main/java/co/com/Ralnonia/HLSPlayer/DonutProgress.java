/*
 * Draws a progress donut and animates it each time it is shown. setVisibility cancels any running
 * Timer and, for VISIBLE, posts the start of a new one, whose ProgressTimerTask gets the progress
 * at that moment. The setters store a value and invalidate, so onDraw rebuilds the whole picture
 * from the fields. All colours start at 0, fully transparent, until their setters run.
 */
package co.com.Ralnonia.HLSPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import java.util.Timer;

// A ring of the unfinished colour with an arc of the finished colour at progress/max around an inner circle,
// the progress text in the middle and the inner bottom text below it.
public class DonutProgress extends View {
    /**
     * Period of the Timer, in ms, between ProgressTimerTask runs; java.util.Timer runs its tasks
     * on its own thread, not the UI thread.
     */
    private static final long STEP_MS = 10;

    Timer timer;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float strokeWidth;
    private int max = 100;
    private int progress;
    private String text = "";
    private String innerBottomText = "";
    private int finishedStrokeColor, unfinishedStrokeColor, innerBackgroundColor, textColor, innerBottomTextColor;
    private float textSize, innerBottomTextSize;

    public DonutProgress(Context context) {
        super(context);
        strokeWidth = HLSPlayer.dp2px(context, 10);
        textSize = innerBottomTextSize = HLSPlayer.dp2px(context, 18);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // Each time the donut shows, its progress text and arc step up from 0 to the progress that it shows.
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (timer != null) timer.cancel();
        // post runs the Runnable on the UI thread after this call returns, so the new timer is
        // made there and reads the progress at that time.
        if (visibility == VISIBLE) post(new Runnable() {
            @Override
            public void run() {
                timer = new Timer();
                timer.schedule(new ProgressTimerTask(DonutProgress.this, progress), 0, STEP_MS);
            }
        });
    }

    public void setMax(int max) {
        // A max of zero or less is ignored, so onDraw never divides by zero. progress is not
        // clamped again to the new max.
        if (max > 0) this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped into 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public void setInnerBackgroundColor(int color) {
        innerBackgroundColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setInnerBottomTextColor(int color) {
        innerBottomTextColor = color;
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        invalidate();
    }

    public void setInnerBottomTextSize(float size) {
        innerBottomTextSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawArc strokes centred on the ring's edge, so insetting the ring by half the stroke
        // keeps the stroke inside the view. For example, a 200 px view with a 30 px stroke gets a
        // ring from 15 to 185, and the inner circle's radius, 170/2 - 15 = 70, ends where the
        // stroke's inner edge starts.
        float inset = strokeWidth / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        innerPaint.setColor(innerBackgroundColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(ring.width(), ring.height()) / 2 - inset, innerPaint);
        strokePaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(ring, 0, 360, false, strokePaint);
        strokePaint.setColor(finishedStrokeColor);
        // Starts at -90 degrees, the top, and sweeps clockwise. Float maths keeps fractions, so 25
        // of 100 sweeps 90 degrees, to the right-hand side.
        canvas.drawArc(ring, -90, 360f * progress / max, false, strokePaint);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down far
        // enough to centre the glyphs on the middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        if (!TextUtils.isEmpty(innerBottomText)) {
            textPaint.setColor(innerBottomTextColor);
            textPaint.setTextSize(innerBottomTextSize);
            canvas.drawText(innerBottomText, getWidth() / 2f, getHeight() * 3 / 4f, textPaint);
        }
    }
}
