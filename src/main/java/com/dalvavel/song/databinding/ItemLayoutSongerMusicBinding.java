/*
 * Binds the item_layout_songer_music layout: a FrameLayout root with three TextViews, an
 * ImageView, a Fresco SimpleDraweeView, a plain View and a nested LinearLayout, each found below
 * it by id. inflate always ends in bind, which returns an instance only when all seven lookups
 * succeed and otherwise throws naming the first missing id. rootView_ is the outer root returned
 * by getRoot, while rootView is a nested LinearLayout with id rootView.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvavel.song.R;

public final class ItemLayoutSongerMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView Tvsinge;

  @NonNull
  public final SimpleDraweeView imgCover;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Typed as plain View, so the lookup accepts any view class with this id and callers get only
   * the general View methods.
   */
  @NonNull
  public final View ivStatusView;

  /**
   * A descendant, not the FrameLayout root; use getRoot() for the item's outermost view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostion;

  private ItemLayoutSongerMusicBinding(@NonNull FrameLayout rootView_, @NonNull TextView Tvsinge,
      @NonNull SimpleDraweeView imgCover, @NonNull ImageView ivStatus, @NonNull View ivStatusView,
      @NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPostion) {
    this.rootView_ = rootView_;
    this.Tvsinge = Tvsinge;
    this.imgCover = imgCover;
    this.ivStatus = ivStatus;
    this.ivStatusView = ivStatusView;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPostion = tvPostion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemLayoutSongerMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSongerMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the item root for bind; attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_layout_songer_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutSongerMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.Tvsinge;
      TextView Tvsinge = ViewBindings.findChildViewById(rootView, id);
      if (Tvsinge == null) {
        break missingId;
      }

      id = R.id.imgCover;
      // findChildViewById casts to the declared type, so a view with this id that is not a
      // SimpleDraweeView throws ClassCastException at this assignment rather than giving null.
      SimpleDraweeView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivStatusView;
      View ivStatusView = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusView == null) {
        break missingId;
      }

      id = R.id.rootView;
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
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

      // The root is cast to FrameLayout; any other root type throws ClassCastException after the
      // seven lookups succeed.
      return new ItemLayoutSongerMusicBinding((FrameLayout) rootView, Tvsinge, imgCover, ivStatus,
          ivStatusView, rootViewLayout, tvName, tvPostion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
