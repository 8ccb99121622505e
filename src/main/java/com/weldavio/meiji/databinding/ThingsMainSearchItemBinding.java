/*
 * Binds the things main search item layout: a ConstraintLayout root with date and year header
 * TextViews and a search section RecyclerView. inflate builds the views and calls bind, which
 * finds the three children by id in a fixed order and passes them with the root to the private
 * constructor. If any lookup fails, bind throws a NullPointerException naming that id, so a
 * returned binding has every field set.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ThingsMainSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerDate;

  @NonNull
  public final TextView headerYear;

  @NonNull
  public final RecyclerView searchSectionList;

  private ThingsMainSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerDate, @NonNull TextView headerYear,
      @NonNull RecyclerView searchSectionList) {
    this.rootView = rootView;
    this.headerDate = headerDate;
    this.headerYear = headerYear;
    this.searchSectionList = searchSectionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingsMainSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingsMainSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root bind expects; attaching is done by
    // hand next and needs a non-null parent.
    View root = inflater.inflate(R.layout.things_main_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingsMainSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // Lookups run date, year, then list; the first missing one stops the rest and is the one
      // named.
      id = R.id.header_date;
      TextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      id = R.id.header_year;
      TextView headerYear = ViewBindings.findChildViewById(rootView, id);
      if (headerYear == null) {
        break missingId;
      }

      id = R.id.search_section_list;
      RecyclerView searchSectionList = ViewBindings.findChildViewById(rootView, id);
      if (searchSectionList == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, and it throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ThingsMainSearchItemBinding((ConstraintLayout) rootView, headerDate, headerYear,
          searchSectionList);
    }
    // Example: if only search_section_list is absent, both headers are found, id ends as
    // R.id.search_section_list and the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
