/*
 * Turns the location selection layout into views and holds typed references to its map, search
 * containers, icons, address field and three recycler lists, so callers reach them without id
 * lookups. Both inflate overloads inflate the layout and pass the root to bind. bind resolves each
 * child by id in a fixed order and hands them all to the private constructor. Only bind calls that
 * constructor, and bind throws on the first missing child, so every field of a returned binding is
 * non-null. The root is stored twice: as the private rootView_ that getRoot returns and as the
 * public rootView field, and both refer to one view.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.google.android.material.textfield.TextInputEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

public final class LocationSelectFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot; bind fills it with the same cast view it passes as rootView2, so this and the
   * public rootView field are always one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RoundedImageView addCustomLocationIcon;

  @NonNull
  public final TextInputEditText customLocationAddress;

  @NonNull
  public final RoundedImageView customLocationBackIcon;

  @NonNull
  public final RecyclerView customLocationList;

  @NonNull
  public final ConstraintLayout customLocationListContainer;

  @NonNull
  public final ConstraintLayout customSearchContainer;

  @NonNull
  public final RoundedImageView locationBackIcon;

  @NonNull
  public final RoundedImageView locationIcon;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final ConstraintLayout locationListContainer;

  @NonNull
  public final RecyclerView locationTipsList;

  @NonNull
  public final ConstraintLayout locationTipsListContainer;

  @NonNull
  public final MapView map;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final RoundedImageView searchIcon;

  /**
   * Receives the root twice, as rootView for rootView_ and as rootView2 for the public field.
   * Stores every argument without checks, relying on bind having already rejected null lookups.
   */
  private LocationSelectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView addCustomLocationIcon,
      @NonNull TextInputEditText customLocationAddress,
      @NonNull RoundedImageView customLocationBackIcon, @NonNull RecyclerView customLocationList,
      @NonNull ConstraintLayout customLocationListContainer,
      @NonNull ConstraintLayout customSearchContainer, @NonNull RoundedImageView locationBackIcon,
      @NonNull RoundedImageView locationIcon, @NonNull RecyclerView locationList,
      @NonNull ConstraintLayout locationListContainer,
      @NonNull RecyclerView locationTipsList,
      @NonNull ConstraintLayout locationTipsListContainer, @NonNull MapView map,
      @NonNull ConstraintLayout rootView2, @NonNull ConstraintLayout searchContainer,
      @NonNull RoundedImageView searchIcon) {
    this.rootView_ = rootView;
    this.addCustomLocationIcon = addCustomLocationIcon;
    this.customLocationAddress = customLocationAddress;
    this.customLocationBackIcon = customLocationBackIcon;
    this.customLocationList = customLocationList;
    this.customLocationListContainer = customLocationListContainer;
    this.customSearchContainer = customSearchContainer;
    this.locationBackIcon = locationBackIcon;
    this.locationIcon = locationIcon;
    this.locationList = locationList;
    this.locationListContainer = locationListContainer;
    this.locationTipsList = locationTipsList;
    this.locationTipsListContainer = locationTipsListContainer;
    this.map = map;
    this.rootView = rootView2;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root's layout
   * attributes are dropped and nothing is attached; the caller must add getRoot to a view tree.
   */
  @NonNull
  public static LocationSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout's own root rather than the parent,
    // which bind needs; parent still lends its layout params. Attaching, when asked, is done by
    // hand below.
    View root = inflater.inflate(R.layout.location_select_fragment, parent, false);
    // A true flag with a null parent ends in a NullPointerException on addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSelectFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Every break skips the return and lands on the error lines after the block, with id still set
    // to the lookup that failed.
    missingId: {
      id = R.id.add_custom_location_icon;
      // findChildViewById gives null when no view under rootView has this id; the result is cast
      // to the local's type, so a view of another class throws ClassCastException rather than
      // taking the null path.
      RoundedImageView addCustomLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (addCustomLocationIcon == null) {
        break missingId;
      }

      id = R.id.custom_location_address;
      TextInputEditText customLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (customLocationAddress == null) {
        break missingId;
      }

      id = R.id.custom_location_back_icon;
      RoundedImageView customLocationBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (customLocationBackIcon == null) {
        break missingId;
      }

      id = R.id.custom_location_list;
      RecyclerView customLocationList = ViewBindings.findChildViewById(rootView, id);
      if (customLocationList == null) {
        break missingId;
      }

      id = R.id.custom_location_list_container;
      ConstraintLayout customLocationListContainer = ViewBindings.findChildViewById(rootView, id);
      if (customLocationListContainer == null) {
        break missingId;
      }

      id = R.id.custom_search_container;
      ConstraintLayout customSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (customSearchContainer == null) {
        break missingId;
      }

      id = R.id.location_back_icon;
      RoundedImageView locationBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationBackIcon == null) {
        break missingId;
      }

      id = R.id.location_icon;
      RoundedImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_list;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.location_list_container;
      ConstraintLayout locationListContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationListContainer == null) {
        break missingId;
      }

      id = R.id.location_tips_list;
      RecyclerView locationTipsList = ViewBindings.findChildViewById(rootView, id);
      if (locationTipsList == null) {
        break missingId;
      }

      id = R.id.location_tips_list_container;
      ConstraintLayout locationTipsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationTipsListContainer == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the layout itself. The cast sits between the
      // map and search lookups, so a root that is not a ConstraintLayout throws ClassCastException
      // before search_container and search_icon are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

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

      // Reached only after all fifteen lookups succeed; the root is cast again for rootView_,
      // giving the same object as rootView2.
      return new LocationSelectFragmentBinding((ConstraintLayout) rootView,
          addCustomLocationIcon, customLocationAddress, customLocationBackIcon, customLocationList,
          customLocationListContainer, customSearchContainer, locationBackIcon, locationIcon,
          locationList, locationListContainer, locationTipsList, locationTipsListContainer, map,
          rootView2, searchContainer, searchIcon);
    }
    // Example: if location_list is absent and the eight lookups before it succeed, id equals
    // R.id.location_list and the message ends with that resource's name in package:type/entry
    // form; the six lookups after it never run, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
