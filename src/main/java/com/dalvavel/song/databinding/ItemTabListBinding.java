/*
 * Holds typed references to the views of the item_tab_list layout: an image view from the drawee
 * library and four TextViews under a LinearLayout root. Both inflate paths finish in bind, which
 * checks imgCover, tvName, tvPostion, tvSonger and tvTime by id in that order. It throws with the
 * resource name of the first one absent, so a returned holder has every field set. The public
 * rootView field is the root view itself, the same object getRoot returns.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvavel.song.R;

public final class ItemTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final SimpleDraweeView imgCover;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostion;

  @NonNull
  public final TextView tvSonger;

  @NonNull
  public final TextView tvTime;

  private ItemTabListBinding(@NonNull LinearLayout rootView_,
      @NonNull SimpleDraweeView imgCover, @NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvPostion, @NonNull TextView tvSonger, @NonNull TextView tvTime) {
    this.rootView_ = rootView_;
    this.imgCover = imgCover;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPostion = tvPostion;
    this.tvSonger = tvSonger;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that attaching is decided only by attachToParent, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgCover;
      SimpleDraweeView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      // rootView is the root itself and needs no lookup. This cast runs after imgCover is found
      // but before the TextViews are checked, so a non-LinearLayout root throws ClassCastException
      // ahead of any missing-view error for them.
      LinearLayout rootView1 = (LinearLayout) rootView;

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

      id = R.id.tvSonger;
      TextView tvSonger = ViewBindings.findChildViewById(rootView, id);
      if (tvSonger == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemTabListBinding((LinearLayout) rootView, imgCover, rootView1, tvName, tvPostion,
          tvSonger, tvTime);
    }
    // Only a break reaches here, so id is the lookup that returned null. For example, if tvSonger
    // is missing, the message names tvSonger and tvTime is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
