// A small working replacement for the lyrics library: the many-line lyric view, the current line highlighted in the middle.
package com.zlm.hp.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zlm.hp.lyrics.model.LyricsLineInfo;

public class ManyLyricsView extends AbstractLrcView {

    public ManyLyricsView(Context context) {
        super(context);
    }

    public ManyLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasLines()) {
            drawStatus(canvas);
            return;
        }
        float h = lineHeight();
        for (Integer index : lrcLineInfos.keySet()) {
            float rowY = getHeight() / 2f + (index - lyricsLineNum) * h;
            if (rowY > -h && rowY < getHeight() + h) {
                drawLine(canvas, index, rowY);
            }
        }
    }

    /** The line drawn at height y, or null when no line is there. */
    protected LyricsLineInfo getLineInfoAt(float y) {
        if (!hasLines()) {
            return null;
        }
        return lrcLineInfos.get(lyricsLineNum + Math.round((y - getHeight() / 2f) / lineHeight()));
    }
}
