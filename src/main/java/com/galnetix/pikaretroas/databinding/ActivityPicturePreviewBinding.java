/*
 * Binds the picture preview layout, rooted in a ScrollView, to four typed child views: three
 * MessageView fields and one ImageView. Both inflate overloads build the tree and hand it to bind.
 * bind finds each view by id in a fixed order, then constructs the binding. If any view is absent,
 * it throws with that view's resource name.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.MessageView;
import com.galnetix.pikaretroas.R;

public final class ActivityPicturePreviewBinding implements ViewBinding {
  /**
   * ScrollView accepts only one direct child, so the four bound views must sit inside that child
   * rather than directly under the root.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of the three MessageView fields is found by id and typed as MessageView, so the layout
   * must declare that class there.
   */
  @NonNull
  public final MessageView captureLatency;

  @NonNull
  public final MessageView exifRotation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MessageView nativeCaptureResolution;

  private ActivityPicturePreviewBinding(@NonNull ScrollView rootView,
      @NonNull MessageView captureLatency, @NonNull MessageView exifRotation,
      @NonNull ImageView image, @NonNull MessageView nativeCaptureResolution) {
    this.rootView = rootView;
    this.captureLatency = captureLatency;
    this.exifRotation = exifRotation;
    this.image = image;
    this.nativeCaptureResolution = nativeCaptureResolution;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachment is kept out of the inflater so the returned view is the
    // ScrollView root itself.
    View root = inflater.inflate(R.layout.activity_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // These ids use camelCase names, and each name matches the field it fills.
      id = R.id.captureLatency;
      MessageView captureLatency = ViewBindings.findChildViewById(rootView, id);
      if (captureLatency == null) {
        break missingId;
      }

      id = R.id.exifRotation;
      MessageView exifRotation = ViewBindings.findChildViewById(rootView, id);
      if (exifRotation == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nativeCaptureResolution;
      MessageView nativeCaptureResolution = ViewBindings.findChildViewById(rootView, id);
      if (nativeCaptureResolution == null) {
        break missingId;
      }

      // The root cast to ScrollView runs only after all four lookups succeed.
      return new ActivityPicturePreviewBinding((ScrollView) rootView, captureLatency, exifRotation,
          image, nativeCaptureResolution);
    }
    // Reached with id set to the first of captureLatency, exifRotation, image or
    // nativeCaptureResolution that was missing, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
