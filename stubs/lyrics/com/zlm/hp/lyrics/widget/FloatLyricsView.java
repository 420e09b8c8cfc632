// A small working replacement for the lyrics library: the two-line lyric view (current line highlighted, next line below).
package com.zlm.hp.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class FloatLyricsView extends AbstractLrcView {

    public FloatLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasLines()) {
            drawStatus(canvas);
            return;
        }
        float h = lineHeight();
        drawLine(canvas, lyricsLineNum, getHeight() / 2f - h / 2);
        drawLine(canvas, lyricsLineNum + 1, getHeight() / 2f + h / 2);
    }
}
