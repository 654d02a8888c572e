/*
 * Holds typed references to the item_mode_effect layout's root, its img_iv sample picture and its
 * name_tv label. inflate builds the layout, optionally attaches it and passes the root to bind.
 * bind looks for img_iv first and name_tv second, stops at the first one missing and throws with
 * its name, so every returned binding has both views.
 */
package com.galnetix.pikaretroas.databinding;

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

import com.galnetix.pikaretroas.R;

/**
 * Binding for item_mode_effect: an effect's sample picture and its name under a LinearLayout root.
 */
public final class ItemModeEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final TextView nameTv;

  /**
   * Private: instances exist only through bind, with both children already found.
   */
  private ItemModeEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIv,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.imgIv = imgIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModeEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModeEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root comes back, not the parent.
    View root = inflater.inflate(R.layout.item_mode_effect, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModeEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_iv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      // Only reached when img_iv exists; overwriting id makes a failure here name name_tv.
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, after all children are found.
      return new ItemModeEffectBinding((LinearLayout) rootView, imgIv, nameTv);
    }
    // id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The error names the first missing view by its full resource name, in the form
    // package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
