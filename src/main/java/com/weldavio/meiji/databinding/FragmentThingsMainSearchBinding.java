/*
 * Binds the fragment_things_main_search layout: a cancel TextView, a RecyclerView for results and
 * an AppCompat SearchView inside a ConstraintLayout root. Both inflate overloads end in bind,
 * which resolves the three ids in order. It returns a holder only when all three are present and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class FragmentThingsMainSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RecyclerView searchResultList;

  /**
   * Typed as androidx.appcompat.widget.SearchView, not the framework SearchView, so the view at
   * search_view must be the AppCompat class.
   */
  @NonNull
  public final SearchView searchView;

  private FragmentThingsMainSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelText, @NonNull RecyclerView searchResultList,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.searchResultList = searchResultList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThingsMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThingsMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; the optional addView below does that, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_things_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThingsMainSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only after all three checks pass. The root cast requires the layout's top view to
      // be a ConstraintLayout.
      return new FragmentThingsMainSearchBinding((ConstraintLayout) rootView, cancelText,
          searchResultList, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
