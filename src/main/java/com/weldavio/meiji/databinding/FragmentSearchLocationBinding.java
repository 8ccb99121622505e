/*
 * Holds typed references for fragment_search_location: a ConstraintLayout root with a cancel
 * TextView, a Material TextInputEditText for location input, a RecyclerView of location tips, a
 * search container ConstraintLayout and a RoundedImageView icon. inflate creates the tree,
 * attaches it to parent only when asked, and passes the root to bind. bind looks up the five
 * children by ID in field order. It throws a NullPointerException naming the first missing ID, so
 * no partly filled binding is returned.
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

import com.google.android.material.textfield.TextInputEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

public final class FragmentSearchLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextInputEditText locationInput;

  @NonNull
  public final RecyclerView locationTipsList;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final RoundedImageView searchIcon;

  private FragmentSearchLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextInputEditText locationInput,
      @NonNull RecyclerView locationTipsList, @NonNull ConstraintLayout searchContainer,
      @NonNull RoundedImageView searchIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.locationInput = locationInput;
    this.locationTipsList = locationTipsList;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent with false, so the root is never attached and has no
    // parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's own root comes back for bind; addView
    // below is the only attach path.
    View root = inflater.inflate(R.layout.fragment_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLocationBinding bind(@NonNull View rootView) {
    int id;
    // The order is cancel_button, location_input, location_tips_list, search_container,
    // search_icon; the block exits at the first one not found.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.location_input;
      // The assignment's type is checked when the value is stored, so a view with this ID that is
      // not a TextInputEditText throws ClassCastException rather than being treated as missing.
      TextInputEditText locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = R.id.location_tips_list;
      RecyclerView locationTipsList = ViewBindings.findChildViewById(rootView, id);
      if (locationTipsList == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      RoundedImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; searchContainer is a separate
      // view found by its own ID.
      return new FragmentSearchLocationBinding((ConstraintLayout) rootView, cancelButton,
          locationInput, locationTipsList, searchContainer, searchIcon);
    }
    // The numeric ID left in id is turned into its resource name so the exception message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
