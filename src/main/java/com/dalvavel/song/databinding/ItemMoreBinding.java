/*
 * Holds typed references to the three views of the item_more layout under its LinearLayout root: a
 * LinearLayout, a ProgressBar and a TextView. The layout comes from inflate, which always routes
 * through bind, or from a caller that passes an existing view to bind. bind checks the three ids
 * in order and stops at the first one it cannot find.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

public final class ItemMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LLLoadMore;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final TextView tvMsg;

  private ItemMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LLLoadMore,
      @NonNull ProgressBar pBar, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.LLLoadMore = LLLoadMore;
    this.pBar = pBar;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the root is added to parent only by the explicit addView
    // below. Calling this with attachToParent true and a null parent fails at that addView.
    View root = inflater.inflate(R.layout.item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.LLLoadMore;
      LinearLayout LLLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (LLLoadMore == null) {
        break missingId;
      }

      id = R.id.pBar;
      ProgressBar pBar = ViewBindings.findChildViewById(rootView, id);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ItemMoreBinding((LinearLayout) rootView, LLLoadMore, pBar, tvMsg);
    }
    // Reached only through a break, with id holding the lookup that returned null. getResourceName
    // turns it into a readable name of the form package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
