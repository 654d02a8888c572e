/*
 * Binds the preview layout, rooted at a LinearLayoutCompat, which holds two ImageViews, two
 * TextViews and a Space, each found by id. Both inflate methods funnel into bind. bind checks the
 * five ids in a fixed order and throws on the first one that is absent, so every instance has all
 * of its fields set.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

/**
 * back_iv and statusbar are ids that other layouts here also use. Lookups search only below the
 * rootView they are given, so the same id in another layout does not interfere.
 */
public final class ActivitySnapPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView preImageview;

  @NonNull
  public final TextView reSnapBtn;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final Space statusbar;

  private ActivitySnapPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView backIv, @NonNull ImageView preImageview, @NonNull TextView reSnapBtn,
      @NonNull TextView saveBtn, @NonNull Space statusbar) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.preImageview = preImageview;
    this.reSnapBtn = reSnapBtn;
    this.saveBtn = saveBtn;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnapPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes produce no LayoutParams until the root is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnapPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_snap_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each find is followed by a null check that leaves the block, so later ids are never searched
   * once one is missing. Views of an unexpected class fail on assignment with ClassCastException.
   */
  @NonNull
  public static ActivitySnapPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.pre_imageview;
      ImageView preImageview = ViewBindings.findChildViewById(rootView, id);
      if (preImageview == null) {
        break missingId;
      }

      id = R.id.re_snap_btn;
      TextView reSnapBtn = ViewBindings.findChildViewById(rootView, id);
      if (reSnapBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // This is the last lookup. If only statusbar were missing, the message would name it after
      // four successful lookups.
      id = R.id.statusbar;
      Space statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. backIv and preImageview share a type,
      // as do reSnapBtn and saveBtn, so swapping either pair would compile but bind the wrong
      // views.
      return new ActivitySnapPreviewBinding((LinearLayoutCompat) rootView, backIv, preImageview,
          reSnapBtn, saveBtn, statusbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
