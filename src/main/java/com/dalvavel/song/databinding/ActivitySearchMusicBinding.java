/*
 * Turns the activity_search_music layout into typed references: the container frame and the bound
 * play bar. The inflate overloads create the root and hand it to bind. bind resolves bottonLL
 * first and then container. If either is missing, it throws a NullPointerException naming it, so a
 * returned instance always has both fields set.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

/**
 * Holds the views of activity_search_music. bottonLL is the included play_botton_layout, bound
 * through its own binding class.
 */
public final class ActivitySearchMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayBottonLayoutBinding bottonLL;

  @NonNull
  public final FrameLayout container;

  private ActivitySearchMusicBinding(@NonNull LinearLayout rootView,
      @NonNull PlayBottonLayoutBinding bottonLL, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.bottonLL = bottonLL;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. The view is attached afterwards, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMusicBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break reports whichever view was missing.
    int id;
    missingId: {
      // The include's id replaces the id of the included root, so the play bar is found as
      // bottonLL and then bound as a PlayBottonLayoutBinding.
      id = R.id.bottonLL;
      View bottonLL = ViewBindings.findChildViewById(rootView, id);
      if (bottonLL == null) {
        break missingId;
      }
      PlayBottonLayoutBinding binding_bottonLL = PlayBottonLayoutBinding.bind(bottonLL);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySearchMusicBinding((LinearLayout) rootView, binding_bottonLL, container);
    }
    // The full resource name, not the numeric id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
