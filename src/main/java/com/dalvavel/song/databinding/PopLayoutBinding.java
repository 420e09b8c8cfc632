/*
 * Holds typed references to the views of the pop_layout layout: a RecyclerView and a TextView
 * under a ScrollView root. inflate creates the layout and passes it to bind, which looks up
 * mRecyclerView and then tvTitle01 by id. bind throws with the name of the first one missing, so a
 * returned holder never has a null field.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

public final class PopLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvTitle01;

  private PopLayoutBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull TextView tvTitle01) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.tvTitle01 = tvTitle01;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root joins parent only through the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mRecyclerView is checked first, so when both views are missing the exception names
      // mRecyclerView.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle01;
      TextView tvTitle01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle01 == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException if bind receives a root of another type,
      // even when both children were found.
      return new PopLayoutBinding((ScrollView) rootView, mRecyclerView, tvTitle01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
