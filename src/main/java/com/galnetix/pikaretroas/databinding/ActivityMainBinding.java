/*
 * Binds the main layout's two required children, a TextView and an ImageView, to typed fields
 * beside the RelativeLayout root. The inflate overloads build the tree and pass it to bind. bind
 * finds both views by id, in order, before constructing, and throws naming the first id it could
 * not find.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterBtn;

  @NonNull
  public final ImageView showImgV;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView filterBtn,
      @NonNull ImageView showImgV) {
    this.rootView = rootView;
    this.filterBtn = filterBtn;
    this.showImgV = showImgV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here. Attaching is left to the next step so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Reaching this line with a null parent throws NullPointerException, so attachToParent true
    // needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // filter_btn is checked first, so if both views are missing the error names filter_btn, not
      // show_img_v.
      id = R.id.filter_btn;
      TextView filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.show_img_v;
      ImageView showImgV = ViewBindings.findChildViewById(rootView, id);
      if (showImgV == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed.
      return new ActivityMainBinding((RelativeLayout) rootView, filterBtn, showImgV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
