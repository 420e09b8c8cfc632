/*
 * Binds the item_layout_local layout: a LinearLayout root with five TextViews, two ImageViews and
 * a nested LinearLayout found below it by id. inflate always ends in bind, which checks the ids in
 * a fixed order and builds an instance only when all eight are present, otherwise throwing with
 * the first missing id. Two similar names hold different views: rootView_ is the inflated root
 * returned by getRoot, while rootView is the nested layout with id rootView.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

public final class ItemLayoutLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView Tvsinge;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView postionTv;

  /**
   * Not the root: this is a descendant found by R.id.rootView, so code that wants the item's
   * outermost view must call getRoot() instead.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvFileDir;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostion;

  /**
   * Argument order matters: the first argument is the outer root and the sixth is the nested
   * rootView layout, both typed LinearLayout, so swapping them would compile but bind the wrong
   * views.
   */
  private ItemLayoutLocalBinding(@NonNull LinearLayout rootView_, @NonNull TextView Tvsinge,
      @NonNull ImageView ivDel, @NonNull ImageView ivStatus, @NonNull TextView postionTv,
      @NonNull LinearLayout rootView, @NonNull TextView tvFileDir, @NonNull TextView tvName,
      @NonNull TextView tvPostion) {
    this.rootView_ = rootView_;
    this.Tvsinge = Tvsinge;
    this.ivDel = ivDel;
    this.ivStatus = ivStatus;
    this.postionTv = postionTv;
    this.rootView = rootView;
    this.tvFileDir = tvFileDir;
    this.tvName = tvName;
    this.tvPostion = tvPostion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemLayoutLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutLocalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.Tvsinge;
      TextView Tvsinge = ViewBindings.findChildViewById(rootView, id);
      if (Tvsinge == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.postionTv;
      TextView postionTv = ViewBindings.findChildViewById(rootView, id);
      if (postionTv == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootViewLayout because the parameter rootView already holds the outer root; this
      // lookup searches below that root, so it finds the nested layout, not the root itself.
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      id = R.id.tvFileDir;
      TextView tvFileDir = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDir == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPostion;
      TextView tvPostion = ViewBindings.findChildViewById(rootView, id);
      if (tvPostion == null) {
        break missingId;
      }

      // The first argument is the parameter rootView cast to LinearLayout, the outer root; a root
      // of another type throws ClassCastException here after all eight lookups have passed.
      return new ItemLayoutLocalBinding((LinearLayout) rootView, Tvsinge, ivDel, ivStatus,
          postionTv, rootViewLayout, tvFileDir, tvName, tvPostion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
