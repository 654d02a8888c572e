/*
 * Binds a layout with a LinearLayout root that contains an ImageView. inflate builds it and calls
 * bind. bind finds img_frame among the root's descendants, then exposes the root both as the root
 * and as llItemframe.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ItemFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFrame;

  /**
   * Same object as rootView; both come from casting the same root in bind.
   */
  @NonNull
  public final LinearLayout llItemframe;

  private ItemFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFrame,
      @NonNull LinearLayout llItemframe) {
    this.rootView = rootView;
    this.imgFrame = imgFrame;
    this.llItemframe = llItemframe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params only. addView below attaches the root on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_frame;
      // This is the only required child; when it is absent the block is left and its name goes
      // into the exception message.
      ImageView imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing img_frame is reported before a wrong root
      // type would throw ClassCastException.
      LinearLayout llItemframe = (LinearLayout) rootView;

      return new ItemFrameBinding((LinearLayout) rootView, imgFrame, llItemframe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
