/*
 * Wraps the inflated camera-screen layout, whose root is a CoordinatorLayout, in one object whose
 * final fields point at the layout's views. Callers can inflate the layout through either inflate
 * method, and both end in bind, or they can pass an already inflated root straight to bind. bind
 * resolves each view in a fixed order and calls the private constructor only after every lookup
 * has succeeded, so a built instance never holds a null field. The first id that cannot be found
 * ends binding with an exception, and so does a view of the wrong class, so no partly filled
 * object is ever returned.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;
import com.otaliastudios.cameraview.CameraView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The private constructor means instances come only from bind. Every field is final, so a binding
 * keeps the same view references for its whole life.
 */
public final class ActivityPikaCameraBinding implements ViewBinding {
  /**
   * The same object as the public root field further down. Both hold the view passed to bind: this
   * one is returned through getRoot and the other is exposed directly.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShapeableImageView anCamera;

  /**
   * Only the id and class of this view are checked here. Nothing in this class opens, configures
   * or releases the camera, so its lifecycle belongs to whoever holds the binding.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout cameraBg;

  @NonNull
  public final FrameLayout cameraContentV;

  @NonNull
  public final ImageButton capturePicture;

  @NonNull
  public final LinearLayout capturePictureSnapshot;

  @NonNull
  public final ImageButton captureVideo;

  @NonNull
  public final LinearLayout captureVideoSnapshot;

  @NonNull
  public final NestedScrollView controls;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final ImageView fightImg;

  @NonNull
  public final ShapeableImageView girdCamera;

  @NonNull
  public final ShapeableImageView hdrCamera;

  @NonNull
  public final ShapeableImageView homeCameraListV;

  @NonNull
  public final ShapeableImageView homePictureV;

  @NonNull
  public final ImageView homeSettingBtn;

  @NonNull
  public final ShapeableImageView homeSnapBtn;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ShapeableImageView meteringCamera;

  @NonNull
  public final RelativeLayout permissionGuideBg;

  @NonNull
  public final ShapeableImageView permissionSnapBtn;

  /**
   * Not found by id. bind fills it by casting the root view, so it is the same reference as
   * rootView and getRoot().
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final LinearLayout statusBg;

  @NonNull
  public final Space statusbar;

  @NonNull
  public final ShapeableImageView timerSnap;

  @NonNull
  public final ShapeableImageView toggleCamera;

  @NonNull
  public final ImageView watermark;

  @NonNull
  public final ShapeableImageView whiteBalanceCamera;

  /**
   * Arguments arrive in field order. Many share the ShapeableImageView type, so swapping two of
   * them in bind's call would still compile but would attach the wrong views to the fields.
   */
  private ActivityPikaCameraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShapeableImageView anCamera, @NonNull CameraView camera,
      @NonNull ConstraintLayout cameraBg, @NonNull FrameLayout cameraContentV,
      @NonNull ImageButton capturePicture, @NonNull LinearLayout capturePictureSnapshot,
      @NonNull ImageButton captureVideo, @NonNull LinearLayout captureVideoSnapshot,
      @NonNull NestedScrollView controls, @NonNull TextView countdownTv, @NonNull ImageButton edit,
      @NonNull ImageView fightImg, @NonNull ShapeableImageView girdCamera,
      @NonNull ShapeableImageView hdrCamera, @NonNull ShapeableImageView homeCameraListV,
      @NonNull ShapeableImageView homePictureV, @NonNull ImageView homeSettingBtn,
      @NonNull ShapeableImageView homeSnapBtn, @NonNull ImageView icClose,
      @NonNull ShapeableImageView meteringCamera, @NonNull RelativeLayout permissionGuideBg,
      @NonNull ShapeableImageView permissionSnapBtn, @NonNull CoordinatorLayout root,
      @NonNull LinearLayout statusBg, @NonNull Space statusbar,
      @NonNull ShapeableImageView timerSnap, @NonNull ShapeableImageView toggleCamera,
      @NonNull ImageView watermark, @NonNull ShapeableImageView whiteBalanceCamera) {
    this.rootView = rootView;
    this.anCamera = anCamera;
    this.camera = camera;
    this.cameraBg = cameraBg;
    this.cameraContentV = cameraContentV;
    this.capturePicture = capturePicture;
    this.capturePictureSnapshot = capturePictureSnapshot;
    this.captureVideo = captureVideo;
    this.captureVideoSnapshot = captureVideoSnapshot;
    this.controls = controls;
    this.countdownTv = countdownTv;
    this.edit = edit;
    this.fightImg = fightImg;
    this.girdCamera = girdCamera;
    this.hdrCamera = hdrCamera;
    this.homeCameraListV = homeCameraListV;
    this.homePictureV = homePictureV;
    this.homeSettingBtn = homeSettingBtn;
    this.homeSnapBtn = homeSnapBtn;
    this.icClose = icClose;
    this.meteringCamera = meteringCamera;
    this.permissionGuideBg = permissionGuideBg;
    this.permissionSnapBtn = permissionSnapBtn;
    this.root = root;
    this.statusBg = statusBg;
    this.statusbar = statusbar;
    this.timerSnap = timerSnap;
    this.toggleCamera = toggleCamera;
    this.watermark = watermark;
    this.whiteBalanceCamera = whiteBalanceCamera;
  }

  /**
   * Returns the layout's top view, the one to attach or set as content. The narrowed return type
   * spares callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no LayoutParams from a
   * container. This suits a root that has no parent at hand yet.
   */
  @NonNull
  public static ActivityPikaCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand afterwards. This way
   * the method still binds this layout's root, not the parent that LayoutInflater returns when it
   * attaches. A non-null parent still lets the inflater build LayoutParams of the parent's type.
   * attachToParent set to true needs a non-null parent, or addView is called on null.
   */
  @NonNull
  public static ActivityPikaCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pika_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be this layout's CoordinatorLayout, because it is cast when the binding
   * is built. Any other view ends in a ClassCastException or a missing-view error.
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself, which
   * is why the root is taken by cast instead of by id.
   */
  @NonNull
  public static ActivityPikaCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id must be set before each lookup so the code after the block reports the right view. A
      // lookup added without updating id would report the id before it.
      id = R.id.an_camera;
      // The lookup is generic, and assigning the result to a typed local casts the found view. If
      // this id sits on a view of another class, a ClassCastException is thrown here instead of a
      // null coming back.
      ShapeableImageView anCamera = ViewBindings.findChildViewById(rootView, id);
      if (anCamera == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // Example: if an_camera and camera are present and camera_bg is absent, control breaks here
      // with id equal to R.id.camera_bg, and every lookup below is skipped.
      id = R.id.camera_bg;
      ConstraintLayout cameraBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraBg == null) {
        break missingId;
      }

      id = R.id.camera_content_v;
      FrameLayout cameraContentV = ViewBindings.findChildViewById(rootView, id);
      if (cameraContentV == null) {
        break missingId;
      }

      id = R.id.capturePicture;
      ImageButton capturePicture = ViewBindings.findChildViewById(rootView, id);
      if (capturePicture == null) {
        break missingId;
      }

      id = R.id.capturePictureSnapshot;
      LinearLayout capturePictureSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (capturePictureSnapshot == null) {
        break missingId;
      }

      id = R.id.captureVideo;
      ImageButton captureVideo = ViewBindings.findChildViewById(rootView, id);
      if (captureVideo == null) {
        break missingId;
      }

      id = R.id.captureVideoSnapshot;
      LinearLayout captureVideoSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (captureVideoSnapshot == null) {
        break missingId;
      }

      id = R.id.controls;
      NestedScrollView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fight_img;
      ImageView fightImg = ViewBindings.findChildViewById(rootView, id);
      if (fightImg == null) {
        break missingId;
      }

      id = R.id.gird_camera;
      ShapeableImageView girdCamera = ViewBindings.findChildViewById(rootView, id);
      if (girdCamera == null) {
        break missingId;
      }

      id = R.id.hdr_camera;
      ShapeableImageView hdrCamera = ViewBindings.findChildViewById(rootView, id);
      if (hdrCamera == null) {
        break missingId;
      }

      id = R.id.home_camera_list_v;
      ShapeableImageView homeCameraListV = ViewBindings.findChildViewById(rootView, id);
      if (homeCameraListV == null) {
        break missingId;
      }

      id = R.id.home_picture_v;
      ShapeableImageView homePictureV = ViewBindings.findChildViewById(rootView, id);
      if (homePictureV == null) {
        break missingId;
      }

      id = R.id.home_setting_btn;
      ImageView homeSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingBtn == null) {
        break missingId;
      }

      id = R.id.home_snap_btn;
      ShapeableImageView homeSnapBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeSnapBtn == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.metering_camera;
      ShapeableImageView meteringCamera = ViewBindings.findChildViewById(rootView, id);
      if (meteringCamera == null) {
        break missingId;
      }

      id = R.id.permission_guide_bg;
      RelativeLayout permissionGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideBg == null) {
        break missingId;
      }

      id = R.id.permission_snap_btn;
      ShapeableImageView permissionSnapBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionSnapBtn == null) {
        break missingId;
      }

      // This is not a lookup and cannot fail, so id still holds R.id.permission_snap_btn until the
      // next assignment. The cast throws ClassCastException if the root is some other layout type.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.status_bg;
      LinearLayout statusBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBg == null) {
        break missingId;
      }

      id = R.id.statusbar;
      Space statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.timer_snap;
      ShapeableImageView timerSnap = ViewBindings.findChildViewById(rootView, id);
      if (timerSnap == null) {
        break missingId;
      }

      id = R.id.toggle_camera;
      ShapeableImageView toggleCamera = ViewBindings.findChildViewById(rootView, id);
      if (toggleCamera == null) {
        break missingId;
      }

      id = R.id.watermark;
      ImageView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means every id was found with the
      // expected class.
      id = R.id.white_balance_camera;
      ShapeableImageView whiteBalanceCamera = ViewBindings.findChildViewById(rootView, id);
      if (whiteBalanceCamera == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as root, and both point at the same
      // CoordinatorLayout.
      return new ActivityPikaCameraBinding((CoordinatorLayout) rootView, anCamera, camera,
          cameraBg, cameraContentV, capturePicture, capturePictureSnapshot, captureVideo,
          captureVideoSnapshot, controls, countdownTv, edit, fightImg, girdCamera, hdrCamera,
          homeCameraListV, homePictureV, homeSettingBtn, homeSnapBtn, icClose, meteringCamera,
          permissionGuideBg, permissionSnapBtn, root, statusBg, statusbar, timerSnap, toggleCamera,
          watermark, whiteBalanceCamera);
    }
    // id still holds the last id tried, which is the first view not found. getResourceName makes
    // it readable, e.g. "com.galnetix.pikaretroas:id/camera".
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into the message so the stack trace shows which id the layout lacks.
    // Throwing instead of returning means callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
