/*
 * View binding for activity_local. inflate builds the layout unattached, optionally adds it to
 * parent, and passes the root to bind. bind looks up each required child by id and either returns
 * a binding that holds them or throws naming the first missing id. The fields expose a back image,
 * a RecyclerView, an empty-state text and the play bar's nested binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

/**
 * Holds the views of activity_local. bottonLL is the included play_botton_layout, bound through
 * its own binding class.
 */
public final class ActivityLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final PlayBottonLayoutBinding bottonLL;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tvEmpty;

  private ActivityLocalBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull PlayBottonLayoutBinding bottonLL, @NonNull RecyclerView rl,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bottonLL = bottonLL;
    this.rl = rl;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards makes bind receive the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup. A break leaves the labeled block with id still set,
    // for the exception code below.
    int id;
    missingId: {
      id = R.id.backIv;
      // findChildViewById searches below rootView, so an id placed on the root itself would not be
      // found.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // The include's id replaces the id of the included root, so the play bar is found as
      // bottonLL and then bound as a PlayBottonLayoutBinding.
      id = R.id.bottonLL;
      View bottonLL = ViewBindings.findChildViewById(rootView, id);
      if (bottonLL == null) {
        break missingId;
      }
      // The nested binding is created before rl and tvEmpty are checked, so it is built even when
      // a later lookup fails.
      PlayBottonLayoutBinding binding_bottonLL = PlayBottonLayoutBinding.bind(bottonLL);

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLocalBinding((LinearLayout) rootView, backIv, binding_bottonLL, rl,
          tvEmpty);
    }
    // getResourceName turns the numeric id into a name such as com.dalvavel.song:id/rl for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
