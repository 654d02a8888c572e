/*
 * Binds a dialog layout with a LinearLayoutCompat root and two RecyclerViews, one under effect_rv
 * and one under model_rv. inflate creates the view tree and forwards its root to bind. bind casts
 * the root, then resolves effect_rv and model_rv, and throws with the name of the first one
 * missing.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class DialogModeCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView; both come from casts of the same root in bind.
   */
  @NonNull
  public final LinearLayoutCompat cameraDialogV;

  @NonNull
  public final RecyclerView effectRv;

  @NonNull
  public final RecyclerView modelRv;

  private DialogModeCameraBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat cameraDialogV, @NonNull RecyclerView effectRv,
      @NonNull RecyclerView modelRv) {
    this.rootView = rootView;
    this.cameraDialogV = cameraDialogV;
    this.effectRv = effectRv;
    this.modelRv = modelRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModeCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModeCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. addView below attaches the root on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mode_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModeCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayoutCompat fails with
      // ClassCastException before either list is looked up.
      LinearLayoutCompat cameraDialogV = (LinearLayoutCompat) rootView;

      // effect_rv is looked up before model_rv, so when both are missing the message names
      // effect_rv.
      id = R.id.effect_rv;
      RecyclerView effectRv = ViewBindings.findChildViewById(rootView, id);
      if (effectRv == null) {
        break missingId;
      }

      id = R.id.model_rv;
      RecyclerView modelRv = ViewBindings.findChildViewById(rootView, id);
      if (modelRv == null) {
        break missingId;
      }

      // Reaching here means both lists were found, so no field of the binding is null.
      return new DialogModeCameraBinding((LinearLayoutCompat) rootView, cameraDialogV, effectRv,
          modelRv);
    }
    // id still holds whichever lookup failed before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
