/*
 * Binds the launcher layout, whose single required child is a FrameLayout, to a typed field. Both
 * inflate overloads inflate the layout and end in bind, which either returns a binding holding the
 * RelativeLayout root and that frame, or throws if the frame is absent.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one child view this binding exposes, which the layout must contain under the root.
   */
  @NonNull
  public final FrameLayout adSignV;

  private ActivityLauncherBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adSignV) {
    this.rootView = rootView;
    this.adSignV = adSignV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout's own, which bind needs.
    // Attaching to parent happens on the next lines.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_sign_v;
      FrameLayout adSignV = ViewBindings.findChildViewById(rootView, id);
      if (adSignV == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the layout's root is of another
      // type.
      return new ActivityLauncherBinding((RelativeLayout) rootView, adSignV);
    }
    // For this layout, the only id that can reach this line is ad_sign_v, so the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
