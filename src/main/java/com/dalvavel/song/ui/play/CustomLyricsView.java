package com.dalvavel.song.ui.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zlm.hp.lyrics.model.LyricsLineInfo;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

/**
 * The player's many-line lyric view. Tapping a lyric line reports that line's start time, so the
 * player can seek there.
 */
public class CustomLyricsView extends ManyLyricsView {
    private OnLrcClickListener onLrcClickListener;

    public CustomLyricsView(Context context) {
        super(context);
    }

    public CustomLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLrcClickListener(OnLrcClickListener onLrcClickListener) {
        this.onLrcClickListener = onLrcClickListener;
    }

    /**
     * True when the touch is on a lyric line, which counts as picking that line to play.
     */
    public boolean isPlayClick(MotionEvent event) {
        return getLineInfoAt(event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onLrcClickListener != null) {
            LyricsLineInfo lineInfo = getLineInfoAt(event.getY());
            if (lineInfo != null) {
                onLrcClickListener.onLrcPlayClicked(lineInfo.getStartTime());
            }
        }
        // Taking the whole gesture lets ACTION_UP reach this view and the activity's touch listener.
        return true;
    }

    public interface OnLrcClickListener {
        void onLrcPlayClicked(int progress);
    }
}
