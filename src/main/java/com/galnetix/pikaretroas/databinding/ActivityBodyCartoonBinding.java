/*
 * Binds the activity_body_cartoon layout, whose root is a FrameLayout, to typed references for its
 * ten named child views. Either inflate overload builds the tree and passes its root to bind. bind
 * finds each child by id in a fixed order and builds the binding only when all ten are present.
 * The first absent id stops the search and is reported by name in a NullPointerException. Callers
 * then read the public final fields and attach getRoot() to the screen.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ActivityBodyCartoonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView albumBtn;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView compareBtn;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final TextView effectTitleTv;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final FrameLayout progressLayoutBg;

  @NonNull
  public final LinearLayoutCompat progressPb;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final TextView saveBtn;

  private ActivityBodyCartoonBinding(@NonNull FrameLayout rootView, @NonNull TextView albumBtn,
      @NonNull ImageView backIv, @NonNull ImageView compareBtn, @NonNull TextView editBtn,
      @NonNull TextView effectTitleTv, @NonNull TextView loadingTv,
      @NonNull FrameLayout progressLayoutBg, @NonNull LinearLayoutCompat progressPb,
      @NonNull ImageView resultIv, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.backIv = backIv;
    this.compareBtn = compareBtn;
    this.editBtn = editBtn;
    this.effectTitleTv = effectTitleTv;
    this.loadingTv = loadingTv;
    this.progressLayoutBg = progressLayoutBg;
    this.progressPb = progressPb;
    this.resultIv = resultIv;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyCartoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyCartoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. The addView below does the adding, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_body_cartoon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyCartoonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on any break id still names the view that was
    // missing. The labeled block lets one exit path serve all ten checks.
    missingId: {
      id = R.id.album_btn;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id. A view with the id but of another type fails the TextView
      // assignment with ClassCastException rather than being reported as missing.
      TextView albumBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.compare_btn;
      ImageView compareBtn = ViewBindings.findChildViewById(rootView, id);
      if (compareBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.effect_title_tv;
      TextView effectTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (effectTitleTv == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.progress_layout_bg;
      FrameLayout progressLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutBg == null) {
        break missingId;
      }

      id = R.id.progress_pb;
      LinearLayoutCompat progressPb = ViewBindings.findChildViewById(rootView, id);
      if (progressPb == null) {
        break missingId;
      }

      id = R.id.result_iv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new ActivityBodyCartoonBinding((FrameLayout) rootView, albumBtn, backIv, compareBtn,
          editBtn, effectTitleTv, loadingTv, progressLayoutBg, progressPb, resultIv, saveBtn);
    }
    // getResourceName gives the full name with package, type and entry. For example, if album_btn
    // was found but back_iv is absent, id holds R.id.back_iv here and the message names back_iv;
    // later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
