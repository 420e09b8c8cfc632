/*
 * Binds the fragment_sreach layout, a LinearLayout root whose descendants include an EditText,
 * three ImageViews, two TextViews, two RecyclerViews and a LinearLayout, each found by id. inflate
 * always ends in bind, which checks the ids in a fixed order and throws on the first one not
 * found, so an instance exists only with every field set. The search field is the root itself,
 * obtained by cast rather than by lookup.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

public final class FragmentSreachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView delInput;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final RecyclerView tagListView;

  @NonNull
  public final ImageView tvClearAllhistory;

  @NonNull
  public final TextView tvSearch;

  private FragmentSreachBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView delInput, @NonNull TextView emptyTv, @NonNull EditText etSearch,
      @NonNull RecyclerView list, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout search, @NonNull RecyclerView tagListView,
      @NonNull ImageView tvClearAllhistory, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.delInput = delInput;
    this.emptyTv = emptyTv;
    this.etSearch = etSearch;
    this.list = list;
    this.llHistory = llHistory;
    this.search = search;
    this.tagListView = tagListView;
    this.tvClearAllhistory = tvClearAllhistory;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSreachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSreachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root, not the parent; attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sreach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSreachBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If several views are missing, the message names only the earliest in this order; for
    // example, with both etSearch and tvClearAllhistory absent, etSearch is reported.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.delInput;
      ImageView delInput = ViewBindings.findChildViewById(rootView, id);
      if (delInput == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llHistory;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      // The same object as the root, so search and getRoot() refer to one view; a root of another
      // type throws ClassCastException here, before tagListView, tvClearAllhistory and tv_search
      // are checked.
      LinearLayout search = (LinearLayout) rootView;

      id = R.id.tagListView;
      RecyclerView tagListView = ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tvClearAllhistory;
      ImageView tvClearAllhistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllhistory == null) {
        break missingId;
      }

      // The field tvSearch is bound from the id tv_search, so renaming the field does not change
      // which view is found; the id name in the layout is what must match.
      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new FragmentSreachBinding((LinearLayout) rootView, backIv, delInput, emptyTv, etSearch,
          list, llHistory, search, tagListView, tvClearAllhistory, tvSearch);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view's resource, for instance a name ending in id/tv_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
