/*
 * Binds the fragment_search_location_item layout, a ConstraintLayout root holding two TextViews
 * for a point's name and address. Both inflate paths build the view tree and pass its root to
 * bind. bind finds both children by id and builds the holder only when both exist; if one is
 * absent, it throws a NullPointerException naming that id.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class FragmentSearchLocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView poiAddress;

  @NonNull
  public final TextView poiName;

  private FragmentSearchLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView poiAddress, @NonNull TextView poiName) {
    this.rootView = rootView;
    this.poiAddress = poiAddress;
    this.poiName = poiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters, and false
    // leaves attachment to the next step. When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_search_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLocationItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.poi_address;
      TextView poiAddress = ViewBindings.findChildViewById(rootView, id);
      if (poiAddress == null) {
        break missingId;
      }

      id = R.id.poi_name;
      TextView poiName = ViewBindings.findChildViewById(rootView, id);
      if (poiName == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException if the layout's top
      // view is not a ConstraintLayout.
      return new FragmentSearchLocationItemBinding((ConstraintLayout) rootView, poiAddress,
          poiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
