/*
 * Wraps a layout whose root is itself a GridView. There are no child lookups, and the single view
 * is exposed both as the root and as gridView.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnetix.pikaretroas.R;

public final class FragmentGalleryAlbumImageBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  /**
   * Same object as rootView, set from a cast of the same root in bind.
   */
  @NonNull
  public final GridView gridView;

  private FragmentGalleryAlbumImageBinding(@NonNull GridView rootView,
      @NonNull GridView gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryAlbumImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryAlbumImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the root when asked and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_album_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryAlbumImageBinding bind(@NonNull View rootView) {
    // Casting null would pass, so this check stops a binding from being built with null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than GridView throws ClassCastException here.
    GridView gridView = (GridView) rootView;

    return new FragmentGalleryAlbumImageBinding((GridView) rootView, gridView);
  }
}
