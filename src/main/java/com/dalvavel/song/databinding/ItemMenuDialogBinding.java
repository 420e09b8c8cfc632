/*
 * Holds typed references to the views of the item_menu_dialog layout, whose root is a
 * LinearLayout. The inflate methods create the layout and hand its root to bind, which finds five
 * children by id in a fixed order. bind returns a holder only if all five are present, and
 * otherwise throws with the resource name of the first one missing. The public rootView field is a
 * LinearLayout looked up by id under the root, not the root itself, which only getRoot returns.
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

public final class ItemMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView Tvsinge;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView postionTv;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private ItemMenuDialogBinding(@NonNull LinearLayout rootView_, @NonNull TextView Tvsinge,
      @NonNull ImageView ivStatus, @NonNull TextView postionTv, @NonNull LinearLayout rootView,
      @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.Tvsinge = Tvsinge;
    this.ivStatus = ivStatus;
    this.postionTv = postionTv;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself: parent only supplies layout params, and
    // addView runs only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Because id holds
    // the last id tried, a missing postionTv yields a message ending in a name of the form
    // package:id/postionTv.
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

      // The cast to LinearLayout fails with ClassCastException when bind is given a root of
      // another type.
      return new ItemMenuDialogBinding((LinearLayout) rootView, Tvsinge, ivStatus, postionTv,
          rootView1, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
