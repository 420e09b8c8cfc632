/*
 * View binding for activity_music_play, a layout with a cover image, two lyrics views, play
 * controls, a seek bar and time texts. inflate creates the layout detached from parent, and bind
 * resolves eleven child views by id. Each lookup is checked for null before the next. On the first
 * failure the labeled block is left and a NullPointerException is thrown with that view's resource
 * name. On success the views are stored in final fields that callers read directly.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvavel.song.R;
import com.dalvavel.song.ui.play.CustomLyricsView;
import com.zlm.hp.lyrics.widget.FloatLyricsView;

/**
 * Holds the views of activity_music_play. Every field is non-null, because bind throws on the
 * first absent view.
 */
public final class ActivityMusicPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Fresco SimpleDraweeView, so the cover is loaded through Fresco's pipeline rather than set as
   * a bitmap.
   */
  @NonNull
  public final SimpleDraweeView MusicImg;

  /**
   * Both floatLyricsView, a library widget, and lyricsView, the app's CustomLyricsView, are
   * required; a layout missing either one fails bind.
   */
  @NonNull
  public final FloatLyricsView floatLyricsView;

  @NonNull
  public final ImageView ivLimt;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llLyric;

  @NonNull
  public final CustomLyricsView lyricsView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSonger;

  @NonNull
  public final TextView tvTimeDuration;

  @NonNull
  public final TextView tvTimeProgess;

  /**
   * Only bind reaches this constructor, with all eleven views already found, so the final fields
   * stay non-null.
   */
  private ActivityMusicPlayBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView MusicImg, @NonNull FloatLyricsView floatLyricsView,
      @NonNull ImageView ivLimt, @NonNull ImageView ivPlay, @NonNull LinearLayout llLyric,
      @NonNull CustomLyricsView lyricsView, @NonNull SeekBar seekBar,
      @NonNull TextView tvSongName, @NonNull TextView tvSonger, @NonNull TextView tvTimeDuration,
      @NonNull TextView tvTimeProgess) {
    this.rootView = rootView;
    this.MusicImg = MusicImg;
    this.floatLyricsView = floatLyricsView;
    this.ivLimt = ivLimt;
    this.ivPlay = ivPlay;
    this.llLyric = llLyric;
    this.lyricsView = lyricsView;
    this.seekBar = seekBar;
    this.tvSongName = tvSongName;
    this.tvSonger = tvSonger;
    this.tvTimeDuration = tvTimeDuration;
    this.tvTimeProgess = tvTimeProgess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_music_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the exception reports the first missing view.
    missingId: {
      id = R.id.MusicImg;
      // The lookup is typed by the assignment. Because the generic return is unchecked, a view of
      // another class under MusicImg throws ClassCastException on this line.
      SimpleDraweeView MusicImg = ViewBindings.findChildViewById(rootView, id);
      if (MusicImg == null) {
        break missingId;
      }

      id = R.id.floatLyricsView;
      FloatLyricsView floatLyricsView = ViewBindings.findChildViewById(rootView, id);
      if (floatLyricsView == null) {
        break missingId;
      }

      id = R.id.ivLimt;
      ImageView ivLimt = ViewBindings.findChildViewById(rootView, id);
      if (ivLimt == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llLyric;
      LinearLayout llLyric = ViewBindings.findChildViewById(rootView, id);
      if (llLyric == null) {
        break missingId;
      }

      id = R.id.lyricsView;
      CustomLyricsView lyricsView = ViewBindings.findChildViewById(rootView, id);
      if (lyricsView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // This binding only holds the seek bar and time texts; it sets no listener, progress or text
      // on them.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvSongName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tvSonger;
      TextView tvSonger = ViewBindings.findChildViewById(rootView, id);
      if (tvSonger == null) {
        break missingId;
      }

      id = R.id.tvTimeDuration;
      TextView tvTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDuration == null) {
        break missingId;
      }

      id = R.id.tvTimeProgess;
      TextView tvTimeProgess = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeProgess == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root element is
      // another type.
      return new ActivityMusicPlayBinding((LinearLayout) rootView, MusicImg, floatLyricsView,
          ivLimt, ivPlay, llLyric, lyricsView, seekBar, tvSongName, tvSonger, tvTimeDuration,
          tvTimeProgess);
    }
    // getResourceName gives package:type/entry, for example com.dalvavel.song:id/seekBar when the
    // seek bar is absent, and the NullPointerException carries that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
