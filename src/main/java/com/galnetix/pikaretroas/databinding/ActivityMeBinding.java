/*
 * Binds the profile-style layout's eight required child views to typed fields: an ImageView, three
 * AppCompatButtons, a nested RelativeLayout, a ShapeableImageView and two TextViews. Control runs
 * from inflate through bind to the private constructor. bind checks each id in declaration order
 * and throws on the first absent one, so a returned binding always has every field set.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final AppCompatButton contactBtn;

  @NonNull
  public final AppCompatButton feedbackBtn;

  @NonNull
  public final AppCompatButton privacyBtn;

  /**
   * A RelativeLayout inside the root, distinct from rootView even though both share that type.
   */
  @NonNull
  public final RelativeLayout userBg;

  /**
   * Found and typed as the Material ShapeableImageView, so the layout must declare that class or a
   * subclass. Otherwise the typed lookup result fails its cast.
   */
  @NonNull
  public final ShapeableImageView userBtn;

  @NonNull
  public final TextView userTv;

  @NonNull
  public final TextView vipStatusTv;

  /**
   * Arguments arrive from bind in the same order the ids are checked, and the fields are assigned
   * without further checks.
   */
  private ActivityMeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull AppCompatButton contactBtn, @NonNull AppCompatButton feedbackBtn,
      @NonNull AppCompatButton privacyBtn, @NonNull RelativeLayout userBg,
      @NonNull ShapeableImageView userBtn, @NonNull TextView userTv, @NonNull TextView vipStatusTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contactBtn = contactBtn;
    this.feedbackBtn = feedbackBtn;
    this.privacyBtn = privacyBtn;
    this.userBg = userBg;
    this.userBtn = userBtn;
    this.userTv = userTv;
    this.vipStatusTv = vipStatusTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind always gets this layout's root, even when a parent
    // is given.
    View root = inflater.inflate(R.layout.activity_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If back_iv and vip_status_tv were both missing, back_iv, checked first, is the one
      // reported.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.contact_btn;
      AppCompatButton contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      AppCompatButton feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      AppCompatButton privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.user_bg;
      RelativeLayout userBg = ViewBindings.findChildViewById(rootView, id);
      if (userBg == null) {
        break missingId;
      }

      id = R.id.user_btn;
      ShapeableImageView userBtn = ViewBindings.findChildViewById(rootView, id);
      if (userBtn == null) {
        break missingId;
      }

      id = R.id.user_tv;
      TextView userTv = ViewBindings.findChildViewById(rootView, id);
      if (userTv == null) {
        break missingId;
      }

      id = R.id.vip_status_tv;
      TextView vipStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusTv == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens after all eight lookups, so a wrong root type
      // surfaces as ClassCastException, not as a missing id.
      return new ActivityMeBinding((RelativeLayout) rootView, backIv, contactBtn, feedbackBtn,
          privacyBtn, userBg, userBtn, userTv, vipStatusTv);
    }
    // The id converts to its full resource name for the message. This works only for ids these
    // resources define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
