/*
 * Holds typed references to the item_photo layout's root and its three children: the picture, the
 * shade and the tick. inflate builds the layout, optionally attaches it and hands the root to
 * bind. bind finds the children in the order img_iv, shadow_v, tick_iv and throws at the first one
 * missing, naming it, so a binding always has all three views.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

/**
 * Binding for item_photo: the picture, the manage-mode shade over it and the chosen tick, under a
 * FrameLayout root.
 */
public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgIv;

  /**
   * Typed as a plain View, so any view class with the shadow_v id passes the lookup.
   */
  @NonNull
  public final View shadowV;

  @NonNull
  public final ImageView tickIv;

  /**
   * Private: only bind creates instances, after all three children have been found.
   */
  private ItemPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgIv,
      @NonNull View shadowV, @NonNull ImageView tickIv) {
    this.rootView = rootView;
    this.imgIv = imgIv;
    this.shadowV = shadowV;
    this.tickIv = tickIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root comes back, not the parent.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_iv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      // Reached only when img_iv exists; id now names shadow_v in case this lookup fails.
      id = R.id.shadow_v;
      View shadowV = ViewBindings.findChildViewById(rootView, id);
      if (shadowV == null) {
        break missingId;
      }

      // The last lookup; a failure here reports tick_iv, since both earlier views were found.
      id = R.id.tick_iv;
      ImageView tickIv = ViewBindings.findChildViewById(rootView, id);
      if (tickIv == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, after all children are found.
      return new ItemPhotoBinding((FrameLayout) rootView, imgIv, shadowV, tickIv);
    }
    // id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, in the form
    // package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
