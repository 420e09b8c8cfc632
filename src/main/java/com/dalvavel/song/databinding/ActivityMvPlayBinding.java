/*
 * Turns the activity_mv_play layout into typed references to its back button, progress bar and
 * video view. The inflate overloads produce the root and pass it to bind. bind looks the three
 * views up in order and stops at the first missing one, throwing a NullPointerException that
 * carries that view's resource name. Instances come only from bind, so every field is set and
 * non-null.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

/**
 * Holds the views of activity_mv_play. The root is a RelativeLayout, whose layout params the
 * activity sets on videoView.
 */
public final class ActivityMvPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoView videoView;

  private ActivityMvPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull ProgressBar progressBar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind gets the layout root itself. Attaching is done by
    // hand below, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mv_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvPlayBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is the RelativeLayout the layout
      // declares.
      return new ActivityMvPlayBinding((RelativeLayout) rootView, backIv, progressBar, videoView);
    }
    // Only a break reaches this line, and id then still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
