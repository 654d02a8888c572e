/*
 * Binds a layout with a RelativeLayout root that holds a RecyclerView and a ProgressBar. inflate
 * creates the layout and hands its root to bind. bind resolves listView and then progressBar among
 * the root's descendants and returns a binding only when both exist. Otherwise it throws with the
 * first missing id's name.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class FragmentGalleryAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentGalleryAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. addView below attaches the root on request, and
    // then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_gallery_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Looked up first, so a layout missing both children reports listView.
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after both lookups; a root of another type fails here with
      // ClassCastException.
      return new FragmentGalleryAlbumBinding((RelativeLayout) rootView, listView, progressBar);
    }
    // id holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
