/*
 * Binds the photo-list layout, whose root is a LinearLayoutCompat, to seven typed child fields,
 * among them a RecyclerView, two TextViews, a nested LinearLayoutCompat and a Space. The inflate
 * overloads produce the tree and delegate to bind. bind confirms every child by id, in order, and
 * only then casts the root and constructs. The first id not found is named in a thrown
 * NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ActivityPhotosBinding implements ViewBinding {
  /**
   * The root type here is LinearLayoutCompat, so getRoot returns that type and bind's cast targets
   * it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView deleteBtn;

  /**
   * Shares its class with the root but is a separate view found under it by id.
   */
  @NonNull
  public final LinearLayoutCompat editLl;

  @NonNull
  public final ImageView manageIv;

  @NonNull
  public final RecyclerView pictureRv;

  @NonNull
  public final TextView saveBtn;

  /**
   * Typed as Space, a view that draws nothing.
   */
  @NonNull
  public final Space statusbar;

  private ActivityPhotosBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView backIv,
      @NonNull TextView deleteBtn, @NonNull LinearLayoutCompat editLl, @NonNull ImageView manageIv,
      @NonNull RecyclerView pictureRv, @NonNull TextView saveBtn, @NonNull Space statusbar) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.deleteBtn = deleteBtn;
    this.editLl = editLl;
    this.manageIv = manageIv;
    this.pictureRv = pictureRv;
    this.saveBtn = saveBtn;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this layout's root rather than parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // back_iv is also used by another layout's binding. Because the lookup searches only under
      // this rootView, the shared id cannot pick up the other screen's view.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayoutCompat editLl = ViewBindings.findChildViewById(rootView, id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.manage_iv;
      ImageView manageIv = ViewBindings.findChildViewById(rootView, id);
      if (manageIv == null) {
        break missingId;
      }

      id = R.id.picture_rv;
      RecyclerView pictureRv = ViewBindings.findChildViewById(rootView, id);
      if (pictureRv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.statusbar;
      Space statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. A root not of type
      // LinearLayoutCompat throws ClassCastException here.
      return new ActivityPhotosBinding((LinearLayoutCompat) rootView, backIv, deleteBtn, editLl,
          manageIv, pictureRv, saveBtn, statusbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
