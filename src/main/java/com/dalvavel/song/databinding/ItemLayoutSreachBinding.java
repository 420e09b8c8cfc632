/*
 * Holds typed references to the views of the item_layout_sreach layout, whose root is a
 * FrameLayout. Both inflate methods create the layout and then pass its root to bind; bind can
 * also be called directly with a view that is already inflated. bind looks up each required child
 * by id in a fixed order. It either builds the holder or throws, naming the first id it could not
 * find, so every public field of a returned instance is non-null. The public rootView field is a
 * LinearLayout found under the root by id, and is a different object from the FrameLayout that
 * getRoot returns.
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

public final class ItemLayoutSreachBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView Tvsinge;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final View ivStatusView;

  @NonNull
  public final TextView postionTv;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostion;

  private ItemLayoutSreachBinding(@NonNull FrameLayout rootView_, @NonNull TextView Tvsinge,
      @NonNull ImageView ivStatus, @NonNull View ivStatusView, @NonNull TextView postionTv,
      @NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPostion) {
    this.rootView_ = rootView_;
    this.Tvsinge = Tvsinge;
    this.ivStatus = ivStatus;
    this.ivStatusView = ivStatusView;
    this.postionTv = postionTv;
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
  public static ItemLayoutSreachBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout params declared on the root in
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSreachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's layout params for parent without
    // adding the root to it; the add is done below only when asked. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_layout_sreach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutSreachBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the missing view for the message
    // after the block. For example, if Tvsinge is found but ivStatus is not, the message names
    // ivStatus and the later ids are never checked.
    missingId: {
      id = R.id.Tvsinge;
      TextView Tvsinge = ViewBindings.findChildViewById(rootView, id);
      if (Tvsinge == null) {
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

      id = R.id.postionTv;
      TextView postionTv = ViewBindings.findChildViewById(rootView, id);
      if (postionTv == null) {
        break missingId;
      }

      id = R.id.rootView;
      LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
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

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout; this
      // happens only after all seven lookups have succeeded.
      return new ItemLayoutSreachBinding((FrameLayout) rootView, Tvsinge, ivStatus, ivStatusView,
          postionTv, rootView1, tvName, tvPostion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
