/*
 * View binding for activity_main. The one-argument inflate delegates to the three-argument one,
 * which inflates unattached, optionally adds the view to parent, and hands the root to bind. bind
 * resolves the play-bar include, two image views, the tab strip, two text views and the ViewPager
 * in order. It stops at the first absent view and throws NullPointerException naming it; otherwise
 * it wraps the views in an immutable binding whose getRoot returns the LinearLayout root.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.song.R;

/**
 * Holds the views of activity_main. bottonLL is the included play_botton_layout, bound through
 * its own binding class.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private because callers reach the root through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a View, so the play bar's children are reached through that
   * binding.
   */
  @NonNull
  public final PlayBottonLayoutBinding bottonLL;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMv;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, after every lookup has succeeded, so every parameter is non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull PlayBottonLayoutBinding bottonLL, @NonNull ImageView ivDown,
      @NonNull ImageView ivMenu, @NonNull TabLayout tabLayout, @NonNull TextView tvMv,
      @NonNull TextView tvSearch, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottonLL = bottonLL;
    this.ivDown = ivDown;
    this.ivMenu = ivMenu;
    this.tabLayout = tabLayout;
    this.tvMv = tvMv;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params at
    // inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so a break reports the first one missing.
    missingId: {
      id = R.id.bottonLL;
      // Typed as View because only the nested binding's bind needs it.
      View bottonLL = ViewBindings.findChildViewById(rootView, id);
      if (bottonLL == null) {
        break missingId;
      }
      // The include carries the id bottonLL, so its root is found here and bound as a whole.
      PlayBottonLayoutBinding binding_bottonLL = PlayBottonLayoutBinding.bind(bottonLL);

      id = R.id.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // findChildViewById is generic, so the result is cast to the declared type. A view of
      // another class under this id throws ClassCastException here.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvMv;
      TextView tvMv = ViewBindings.findChildViewById(rootView, id);
      if (tvMv == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Every lookup searches rootView's descendants, so the order only decides which missing id
      // is reported first.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, binding_bottonLL, ivDown, ivMenu,
          tabLayout, tvMv, tvSearch, viewPager);
    }
    // Reached only through a break. The message ends in a name such as com.dalvavel.song:id/tvMv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
