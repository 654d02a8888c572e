/*
 * Binds the activity_collage_preview layout, a RelativeLayout root, to three ImageView children: a
 * back image, a result image and a save image. inflate builds the tree, and bind finds the three
 * by id, throwing a NullPointerException with the first missing id's resource name.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ActivityCollagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView resultImg;

  @NonNull
  public final ImageView saveBtn;

  private ActivityCollagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView resultImg, @NonNull ImageView saveBtn) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.resultImg = resultImg;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_collage_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back_iv, result_img, save_btn, and id is set before each. If result_img and
    // save_btn are both absent, the message names result_img.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.result_img;
      ImageView resultImg = ViewBindings.findChildViewById(rootView, id);
      if (resultImg == null) {
        break missingId;
      }

      id = R.id.save_btn;
      // save_btn is held as an ImageView, so a view under that id that is not an ImageView fails
      // with ClassCastException.
      ImageView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityCollagePreviewBinding((RelativeLayout) rootView, backIv, resultImg,
          saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
