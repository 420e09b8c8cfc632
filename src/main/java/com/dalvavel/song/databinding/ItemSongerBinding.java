/*
 * Holds typed references to the two children of the item_songer layout: an image view from the
 * drawee library named imgCover1 and a TextView named tvName1, under a LinearLayout root. inflate
 * builds the layout and passes it to bind; bind can also be given an existing view. bind returns a
 * holder only when both ids resolve, and otherwise throws with the name of the first id that is
 * missing.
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

public final class ItemSongerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgCover1;

  @NonNull
  public final TextView tvName1;

  private ItemSongerBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgCover1, @NonNull TextView tvName1) {
    this.rootView = rootView;
    this.imgCover1 = imgCover1;
    this.tvName1 = tvName1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because the root is added through
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.item_songer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imgCover1 is checked before tvName1, so if both are missing the exception names imgCover1.
      id = R.id.imgCover1;
      SimpleDraweeView imgCover1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCover1 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if bind was handed a
      // different view type.
      return new ItemSongerBinding((LinearLayout) rootView, imgCover1, tvName1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
