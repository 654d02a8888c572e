/*
 * Binds a dialog layout with a FrameLayout root that holds an accept control, a close image and a
 * progress bar. inflate produces the root and hands it to bind. bind resolves the three children
 * by id and either returns a complete binding or throws, naming the first child not found.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class DialogAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so the accept control is a container view rather than a Button.
   */
  @NonNull
  public final FrameLayout acceptBtn;

  @NonNull
  public final ImageView adCloseIv;

  @NonNull
  public final ProgressBar progressBar;

  private DialogAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout acceptBtn,
      @NonNull ImageView adCloseIv, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.adCloseIv = adCloseIv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. Attaching,
    // when asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // accept_btn is checked first, then ad_close_iv, then progressBar. id is overwritten before
      // each lookup, so at the break it names the one that failed.
      id = R.id.accept_btn;
      FrameLayout acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.ad_close_iv;
      ImageView adCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (adCloseIv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all children are found.
      return new DialogAdBinding((FrameLayout) rootView, acceptBtn, adCloseIv, progressBar);
    }
    // getResourceName expands the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
