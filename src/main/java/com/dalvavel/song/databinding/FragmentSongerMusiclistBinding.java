/*
 * Binds the fragment_songer_musiclist layout: a LinearLayout root with a TextView, a RecyclerView
 * and a SwipeRefreshLayout found below it by id. inflate always ends in bind, and bind returns an
 * instance only once every lookup succeeds, otherwise throwing a NullPointerException that names
 * the missing id. The search field is not a separate child but the root itself.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

public final class FragmentSongerMusiclistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final SwipeRefreshLayout srl;

  private FragmentSongerMusiclistBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTv,
      @NonNull RecyclerView list, @NonNull LinearLayout search, @NonNull SwipeRefreshLayout srl) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.list = list;
    this.search = search;
    this.srl = srl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongerMusiclistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongerMusiclistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens separately below so the
    // returned view is the layout root that bind expects, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_songer_musiclist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongerMusiclistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Taken by casting the root rather than by id lookup, so search and getRoot() return the
      // same object; a root that is not a LinearLayout throws ClassCastException here, before srl
      // is checked.
      LinearLayout search = (LinearLayout) rootView;

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      return new FragmentSongerMusiclistBinding((LinearLayout) rootView, emptyTv, list, search,
          srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
