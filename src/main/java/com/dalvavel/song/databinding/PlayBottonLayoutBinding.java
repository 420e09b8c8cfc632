/*
 * Holds typed references to the views of the play_botton_layout layout, whose root is a
 * FrameLayout. It covers four ImageViews, an image view from the drawee library, a ProgressBar and
 * two TextViews. inflate creates the layout and always passes it to bind, and bind can also be
 * given an already inflated view. bind resolves each child by id in declaration order and throws,
 * naming the first missing id, so a returned holder has every field non-null. The llPlay field is
 * the root FrameLayout itself, the same object getRoot returns.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvavel.song.R;

public final class PlayBottonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final SimpleDraweeView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final FrameLayout llPlay;

  @NonNull
  public final ProgressBar sb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private PlayBottonLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivList,
      @NonNull ImageView ivNext, @NonNull SimpleDraweeView ivPic, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPre, @NonNull FrameLayout llPlay, @NonNull ProgressBar sb,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivList = ivList;
    this.ivNext = ivNext;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivPre = ivPre;
    this.llPlay = llPlay;
    this.sb = sb;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBottonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayBottonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only supplies layout params; attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.play_botton_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayBottonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivList;
      ImageView ivList = ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPic;
      SimpleDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      // llPlay is taken from the root rather than looked up. The cast runs after the first five
      // lookups succeed, so a non-FrameLayout root then throws ClassCastException before sb,
      // tvName and tvTitle are checked.
      FrameLayout llPlay = (FrameLayout) rootView;

      id = R.id.sb;
      ProgressBar sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PlayBottonLayoutBinding((FrameLayout) rootView, ivList, ivNext, ivPic, ivPlay, ivPre,
          llPlay, sb, tvName, tvTitle);
    }
    // id is the lookup that came back null. For example, if ivPic is missing, the message names
    // ivPic and the views after it are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
