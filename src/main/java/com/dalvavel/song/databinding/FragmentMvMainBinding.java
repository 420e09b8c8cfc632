/*
 * Turns the fragment_mv_main layout into typed references: a RecyclerView list, nine radio buttons
 * rb0 to rb8, and their group rgroup. The inflate overloads create the root and pass it to bind.
 * bind looks up all eleven views one after another. The first one missing aborts the whole binding
 * with a NullPointerException naming it, so no partly filled instance is ever returned. The
 * buttons are exposed one by one, and also reachable through rgroup.
 */
package com.dalvavel.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.song.R;

/**
 * Holds the views of the fragment_mv_main layout. Every field is set once by bind and is
 * non-null after construction.
 */
public final class FragmentMvMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view; its layout manager and adapter are not set here.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * rb0 through rb8 are separate fields, so code that selects by index has to map the index to a
   * field itself.
   */
  @NonNull
  public final RadioButton rb0;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioButton rb6;

  @NonNull
  public final RadioButton rb7;

  @NonNull
  public final RadioButton rb8;

  /**
   * The group whose checked state spans the buttons above.
   */
  @NonNull
  public final RadioGroup rgroup;

  /**
   * Private, so instances are built only in bind after every lookup has succeeded.
   */
  private FragmentMvMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull RadioButton rb0, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioButton rb4, @NonNull RadioButton rb5,
      @NonNull RadioButton rb6, @NonNull RadioButton rb7, @NonNull RadioButton rb8,
      @NonNull RadioGroup rgroup) {
    this.rootView = rootView;
    this.list = list;
    this.rb0 = rb0;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rb6 = rb6;
    this.rb7 = rb7;
    this.rb8 = rb8;
    this.rgroup = rgroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMvMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind receives the layout's own root. A true attachToParent adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mv_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMvMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the exception names the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order: list, rb0 to rb8, then rgroup. For example, if both rb3 and
      // rgroup were absent, the exception would name rb3.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The buttons are found by searching below the root, not inside rgroup, so they resolve
      // wherever they sit in the layout tree.
      id = R.id.rb0;
      RadioButton rb0 = ViewBindings.findChildViewById(rootView, id);
      if (rb0 == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      RadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb5;
      RadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rb6;
      RadioButton rb6 = ViewBindings.findChildViewById(rootView, id);
      if (rb6 == null) {
        break missingId;
      }

      id = R.id.rb7;
      RadioButton rb7 = ViewBindings.findChildViewById(rootView, id);
      if (rb7 == null) {
        break missingId;
      }

      id = R.id.rb8;
      RadioButton rb8 = ViewBindings.findChildViewById(rootView, id);
      if (rb8 == null) {
        break missingId;
      }

      id = R.id.rgroup;
      RadioGroup rgroup = ViewBindings.findChildViewById(rootView, id);
      if (rgroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentMvMainBinding((LinearLayout) rootView, list, rb0, rb1, rb2, rb3, rb4,
          rb5, rb6, rb7, rb8, rgroup);
    }
    // Only a break reaches this line; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
