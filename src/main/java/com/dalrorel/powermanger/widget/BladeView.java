/*
 * Draws the strings from setSections in equal bands from top to bottom, and maps each touch back
 * to a band index. current remembers the last reported index, so a slide reports only when it
 * enters a new letter. Lifting or cancelling resets current, so the next touch can report the same
 * letter again. Until setSections is called, nothing is drawn or reported.
 */
package com.dalrorel.powermanger.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index strip (A–Z). Touching or sliding over a letter reports it once.
 */
public class BladeView extends View {

    public interface OnLetterSelectListener {
        void onLetterSelected(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] sections = new String[0];
    private OnLetterSelectListener listener;
    /**
     * -1 means no letter has been reported in the current gesture.
     */
    private int current = -1;

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF1E88E5);
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity follows the user's font-size setting, so 12 here behaves like 12sp.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnItemClickListener(OnLetterSelectListener listener) {
        this.listener = listener;
    }

    public void setSections(String[] sections) {
        this.sections = sections == null ? new String[0] : sections;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sections.length == 0) {
            return;
        }
        float h = getHeight() / (float) sections.length;
        for (int i = 0; i < sections.length; i++) {
            // The baseline sits at the band's middle plus a third of the text size, which centres
            // the glyphs roughly. With 26 letters on a 520 px view, h is 20 and letter 3 is drawn
            // at 70 + textSize/3.
            canvas.drawText(sections[i], getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // y 95 on a 520 px view with 26 letters gives 95*26/520 = 4.75, cast to band 4.
            // Math.max avoids dividing by zero before layout. A touch far outside the view yields
            // an index that the next check skips.
            int i = (int) (event.getY() * sections.length / Math.max(getHeight(), 1));
            if (i >= 0 && i < sections.length && i != current) {
                current = i;
                if (listener != null) {
                    listener.onLetterSelected(sections[i]);
                }
            }
        } else {
            current = -1;
        }
        return true;
    }
}
