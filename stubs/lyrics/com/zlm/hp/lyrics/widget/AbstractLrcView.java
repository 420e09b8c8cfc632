// A small working replacement for the lyrics library: what both lyric views share (lines, status, paints, position).
package com.zlm.hp.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.model.LyricsLineInfo;

import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractLrcView extends View {
    public static final int LRCSTATUS_INIT = 0;
    public static final int LRCSTATUS_LOADING = 1;
    public static final int LRCSTATUS_LRC = 2;
    public static final int LRCSTATUS_NOLRC = 3;

    protected TreeMap<Integer, LyricsLineInfo> lrcLineInfos;
    protected int lrcStatus = LRCSTATUS_INIT;
    /** Index of the line at the play position. */
    protected int lyricsLineNum = 0;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint hlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractLrcView(Context context) {
        this(context, null);
    }

    public AbstractLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        hlPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** A null reader clears the lines; a reader with no lines shows "no lyrics". */
    public void setLyricsReader(LyricsReader lyricsReader) {
        lrcLineInfos = lyricsReader == null ? null : lyricsReader.getLyricsInfo().getLyricsLineInfoTreeMap();
        lyricsLineNum = 0;
        if (lyricsReader == null) {
            lrcStatus = LRCSTATUS_INIT;
        } else {
            lrcStatus = lrcLineInfos.isEmpty() ? LRCSTATUS_NOLRC : LRCSTATUS_LRC;
        }
        invalidate();
    }

    public void setLrcStatus(int lrcStatus) {
        this.lrcStatus = lrcStatus;
        invalidate();
    }

    public TreeMap<Integer, LyricsLineInfo> getLrcLineInfos() {
        return lrcLineInfos;
    }

    /** Makes the last line starting at or before playProgress (ms) the current one. */
    public void play(int playProgress) {
        int num = 0;
        if (lrcLineInfos != null) {
            for (Map.Entry<Integer, LyricsLineInfo> e : lrcLineInfos.entrySet()) {
                if (e.getValue().getStartTime() <= playProgress) {
                    num = e.getKey();
                }
            }
        }
        lyricsLineNum = num;
        invalidate();
    }

    /** Only the first colour is used: lines are drawn in one colour. */
    public void setPaintColor(int[] paintColors) {
        paint.setColor(paintColors[0]);
        invalidate();
    }

    public void setPaintHLColor(int[] paintHLColors) {
        hlPaint.setColor(paintHLColors[0]);
        invalidate();
    }

    public void initLrcData() {
        lrcLineInfos = null;
        lyricsLineNum = 0;
        lrcStatus = LRCSTATUS_INIT;
        invalidate();
    }

    public void setFontSize(int fontSize, boolean isInvalidateView) {
        paint.setTextSize(fontSize);
        hlPaint.setTextSize(fontSize);
        if (isInvalidateView) {
            invalidate();
        }
    }

    /** This replacement reads no extra (translated) lines, so there is nothing to size. */
    public void setExtraLrcFontSize(int fontSize, boolean isInvalidateView) {
    }

    public void release() {
        lrcLineInfos = null;
        lrcStatus = LRCSTATUS_INIT;
    }

    protected boolean hasLines() {
        return lrcStatus == LRCSTATUS_LRC && lrcLineInfos != null && !lrcLineInfos.isEmpty();
    }

    protected float lineHeight() {
        return paint.getTextSize() * 1.8f;
    }

    /** Draws the line's text centred on the row whose middle is at rowY, highlighted when current. */
    protected void drawLine(Canvas canvas, int index, float rowY) {
        LyricsLineInfo line = lrcLineInfos.get(index);
        if (line == null) {
            return;
        }
        Paint p = index == lyricsLineNum ? hlPaint : paint;
        canvas.drawText(line.getLineLyrics(), getWidth() / 2f, rowY - (p.ascent() + p.descent()) / 2, p);
    }

    /** While loading or when there are no lyrics, a word in the middle says so. */
    protected void drawStatus(Canvas canvas) {
        String text = null;
        if (lrcStatus == LRCSTATUS_LOADING) {
            text = "歌词加载中...";
        } else if (lrcStatus == LRCSTATUS_NOLRC) {
            text = "暂无歌词";
        }
        if (text != null) {
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
