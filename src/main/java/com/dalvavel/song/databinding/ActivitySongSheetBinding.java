/*
 * Gives typed access to the activity_song_sheet layout. inflate builds the view tree without
 * attaching it, optionally adds it to parent, then hands the root to bind. bind looks up four
 * required children by id in a fixed order and passes them to the private constructor. If any is
 * missing, it throws a NullPointerException naming that id instead of returning a binding.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

/**
 * Holds the views of activity_song_sheet. bottonLL is the included play_botton_layout, bound
 * through its own binding class.
 */
public final class ActivitySongSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is set once, by bind, and is never null, because bind throws rather than
   * build a binding with a view missing.
   */
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final PlayBottonLayoutBinding bottonLL;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvTitle;

  private ActivitySongSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull PlayBottonLayoutBinding bottonLL, @NonNull FrameLayout container,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bottonLL = bottonLL;
    this.container = container;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_song_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongSheetBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Each break leaves the labeled block and skips the return, falling through to the error path.
    // For example, if backIv and bottonLL are found but container is not, id is R.id.container and
    // the message names it.
    missingId: {
      id = R.id.backIv;
      // findChildViewById searches rootView's children, not rootView itself, and gives null when
      // nothing matches.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bottonLL;
      View bottonLL = ViewBindings.findChildViewById(rootView, id);
      if (bottonLL == null) {
        break missingId;
      }
      // The include carries the id bottonLL, so its root is found here and bound as a whole.
      PlayBottonLayoutBinding binding_bottonLL = PlayBottonLayoutBinding.bind(bottonLL);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivitySongSheetBinding((LinearLayout) rootView, backIv, binding_bottonLL,
          container, tvTitle);
    }
    // getResourceName gives the full "package:id/name" form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
