/*
 * Holds typed references to the views of the item_mv_main layout: an image view from the drawee
 * library and two TextViews under a LinearLayout root. inflate creates the layout and delegates to
 * bind, which looks up pic, tvTime and tvTitle by id and throws naming the first one that is
 * absent. The public rootView field is not looked up; it is the root itself, so it and getRoot
 * refer to the same LinearLayout.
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

public final class ItemMvMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final SimpleDraweeView pic;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemMvMainBinding(@NonNull LinearLayout rootView_, @NonNull SimpleDraweeView pic,
      @NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.pic = pic;
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemMvMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params here. Attaching happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.item_mv_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMvMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pic;
      SimpleDraweeView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // No lookup is done for rootView, because the root view plays that role. The cast runs
      // before tvTime and tvTitle are checked, so a root that is not a LinearLayout throws
      // ClassCastException even if those views are missing.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMvMainBinding((LinearLayout) rootView, pic, rootView1, tvTime, tvTitle);
    }
    // id still holds the lookup that failed, so the message reports exactly that view, such as
    // tvTitle when pic and tvTime were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
