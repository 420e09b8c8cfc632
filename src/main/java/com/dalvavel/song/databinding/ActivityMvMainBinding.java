/*
 * Turns the activity_mv_main layout into typed view references, either by inflating it or by
 * reading an already inflated root. Both inflate overloads end in bind. bind looks up backIv,
 * bottonLL and container in that order and wraps the bottonLL view in its own
 * PlayBottonLayoutBinding. If any lookup fails, it throws a NullPointerException naming the first
 * id not found. An instance only holds references; the views belong to the view tree under
 * getRoot.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

/**
 * Holds the views of activity_mv_main. bottonLL is the binding of the included
 * play_botton_layout.
 */
public final class ActivityMvMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final PlayBottonLayoutBinding bottonLL;

  @NonNull
  public final FrameLayout container;

  /**
   * Private, so an instance exists only after bind has found every view, which is what lets each
   * field be non-null.
   */
  private ActivityMvMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull PlayBottonLayoutBinding bottonLL, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bottonLL = bottonLL;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so bind receives the layout's
    // own root and not the parent that an attaching inflate returns. addView then attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mv_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bottonLL;
      View bottonLL = ViewBindings.findChildViewById(rootView, id);
      if (bottonLL == null) {
        break missingId;
      }
      // The <include> carries the id bottonLL on the included root, which is bound on its own.
      PlayBottonLayoutBinding binding_bottonLL = PlayBottonLayoutBinding.bind(bottonLL);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMvMainBinding((LinearLayout) rootView, backIv, binding_bottonLL,
          container);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
