/*
 * Binds the activity_collage_album layout, rooted at a RelativeLayout, to typed references for a
 * back image, a next button, a frame container, an image list, a selected-images row and a count
 * text. inflate creates the tree and hands it to bind. bind looks up the six children by id in
 * order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ActivityCollageAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RecyclerView listImages;

  @NonNull
  public final LinearLayout llSelectedimage;

  @NonNull
  public final TextView textImgcount;

  private ActivityCollageAlbumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout btnNext, @NonNull FrameLayout frameContainer,
      @NonNull RecyclerView listImages, @NonNull LinearLayout llSelectedimage,
      @NonNull TextView textImgcount) {
    this.rootView = rootView;
    this.back = back;
    this.btnNext = btnNext;
    this.frameContainer = frameContainer;
    this.listImages = listImages;
    this.llSelectedimage = llSelectedimage;
    this.textImgcount = textImgcount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollageAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means attachToParent true requires a
    // non-null parent; parent otherwise only lends layout params.
    View root = inflater.inflate(R.layout.activity_collage_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollageAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all six failed checks. id is assigned before each
    // search so it names the failing view when the block is left.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.list_images;
      // A view under list_images that is not a RecyclerView fails this assignment with
      // ClassCastException rather than being reported as missing.
      RecyclerView listImages = ViewBindings.findChildViewById(rootView, id);
      if (listImages == null) {
        break missingId;
      }

      id = R.id.ll_selectedimage;
      LinearLayout llSelectedimage = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedimage == null) {
        break missingId;
      }

      id = R.id.text_imgcount;
      TextView textImgcount = ViewBindings.findChildViewById(rootView, id);
      if (textImgcount == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityCollageAlbumBinding((RelativeLayout) rootView, back, btnNext,
          frameContainer, listImages, llSelectedimage, textImgcount);
    }
    // Example: with back and btn_next found but frame_container absent, id holds
    // R.id.frame_container here and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
