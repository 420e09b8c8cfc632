/*
 * Binds the fragment_tab layout: a LinearLayout root with a RecyclerView and a SwipeRefreshLayout
 * found below it by id. inflate always ends in bind, which returns an instance only when both
 * lookups succeed and otherwise throws a NullPointerException naming the missing id.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout srl;

  private FragmentTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintLayout, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout srl) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.list = list;
    this.srl = srl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the value handed to bind; attaching is done below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // before a missing list or srl could be reported.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      return new FragmentTabBinding((LinearLayout) rootView, constraintLayout, list, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
