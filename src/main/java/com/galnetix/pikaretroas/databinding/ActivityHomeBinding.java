/*
 * Binds the activity_home layout, rooted at a RelativeLayout, to typed references for fifteen
 * child views: a Banner, several RelativeLayout, FrameLayout and ConstraintLayout containers,
 * ImageViews and one plain View. inflate builds the tree and passes it to bind. bind searches for
 * each child by id in a fixed order and constructs the binding only when all fifteen are found.
 * The first absent id stops the search and is named in a NullPointerException, so no partly filled
 * binding is returned.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;
import com.youth.banner.Banner;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bannerBg;

  @NonNull
  public final ImageView cameraImg;

  @NonNull
  public final ImageView collageImg;

  @NonNull
  public final ImageView homeAdjustBtn;

  @NonNull
  public final Banner homeBanner;

  @NonNull
  public final RelativeLayout homeCameraBtn;

  @NonNull
  public final FrameLayout homeCartoonBtn;

  @NonNull
  public final RelativeLayout homeCollageBtn;

  @NonNull
  public final FrameLayout homeCropBtn;

  /**
   * Typed as plain View, so any view class under home_mid_bg binds without a cast failure.
   */
  @NonNull
  public final View homeMidBg;

  @NonNull
  public final ImageView homeSettingBtn;

  /**
   * Holds an ImageView, so only ImageView methods apply to it.
   */
  @NonNull
  public final ImageView homeTitleTv;

  @NonNull
  public final RelativeLayout homeTopBg;

  @NonNull
  public final FrameLayout lsRestore;

  @NonNull
  public final FrameLayout qualityEnhanceBtn;

  /**
   * Only bind calls this, after every argument has been checked non-null, so the public fields are
   * never null once built.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bannerBg, @NonNull ImageView cameraImg,
      @NonNull ImageView collageImg, @NonNull ImageView homeAdjustBtn,
      @NonNull Banner homeBanner, @NonNull RelativeLayout homeCameraBtn,
      @NonNull FrameLayout homeCartoonBtn, @NonNull RelativeLayout homeCollageBtn,
      @NonNull FrameLayout homeCropBtn, @NonNull View homeMidBg,
      @NonNull ImageView homeSettingBtn, @NonNull ImageView homeTitleTv,
      @NonNull RelativeLayout homeTopBg, @NonNull FrameLayout lsRestore,
      @NonNull FrameLayout qualityEnhanceBtn) {
    this.rootView = rootView;
    this.bannerBg = bannerBg;
    this.cameraImg = cameraImg;
    this.collageImg = collageImg;
    this.homeAdjustBtn = homeAdjustBtn;
    this.homeBanner = homeBanner;
    this.homeCameraBtn = homeCameraBtn;
    this.homeCartoonBtn = homeCartoonBtn;
    this.homeCollageBtn = homeCollageBtn;
    this.homeCropBtn = homeCropBtn;
    this.homeMidBg = homeMidBg;
    this.homeSettingBtn = homeSettingBtn;
    this.homeTitleTv = homeTitleTv;
    this.homeTopBg = homeTopBg;
    this.lsRestore = lsRestore;
    this.qualityEnhanceBtn = qualityEnhanceBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params to the inflated root; adding it to parent is
    // the separate step below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups share one labeled block. Each assigns id first, so whichever check breaks
    // leaves id naming that view.
    missingId: {
      id = R.id.banner_bg;
      // The lookup covers the root's descendants only and yields null when absent. A view of
      // another class under the id throws ClassCastException at this assignment instead of being
      // reported as missing.
      ConstraintLayout bannerBg = ViewBindings.findChildViewById(rootView, id);
      if (bannerBg == null) {
        break missingId;
      }

      id = R.id.camera_img;
      ImageView cameraImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraImg == null) {
        break missingId;
      }

      id = R.id.collage_img;
      ImageView collageImg = ViewBindings.findChildViewById(rootView, id);
      if (collageImg == null) {
        break missingId;
      }

      id = R.id.home_adjust_btn;
      ImageView homeAdjustBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeAdjustBtn == null) {
        break missingId;
      }

      id = R.id.home_banner;
      Banner homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.home_camera_btn;
      RelativeLayout homeCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeCameraBtn == null) {
        break missingId;
      }

      id = R.id.home_cartoon_btn;
      FrameLayout homeCartoonBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeCartoonBtn == null) {
        break missingId;
      }

      id = R.id.home_collage_btn;
      RelativeLayout homeCollageBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeCollageBtn == null) {
        break missingId;
      }

      id = R.id.home_crop_btn;
      FrameLayout homeCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeCropBtn == null) {
        break missingId;
      }

      id = R.id.home_mid_bg;
      // Found like the others, so home_mid_bg must still exist even though any view class is
      // accepted.
      View homeMidBg = ViewBindings.findChildViewById(rootView, id);
      if (homeMidBg == null) {
        break missingId;
      }

      id = R.id.home_setting_btn;
      ImageView homeSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingBtn == null) {
        break missingId;
      }

      id = R.id.home_title_tv;
      ImageView homeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleTv == null) {
        break missingId;
      }

      id = R.id.home_top_bg;
      RelativeLayout homeTopBg = ViewBindings.findChildViewById(rootView, id);
      if (homeTopBg == null) {
        break missingId;
      }

      id = R.id.ls_restore;
      FrameLayout lsRestore = ViewBindings.findChildViewById(rootView, id);
      if (lsRestore == null) {
        break missingId;
      }

      id = R.id.quality_enhance_btn;
      FrameLayout qualityEnhanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (qualityEnhanceBtn == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. Arguments follow the constructor's order,
      // which matches the field order, and the root must be a RelativeLayout for the cast to
      // succeed.
      return new ActivityHomeBinding((RelativeLayout) rootView, bannerBg, cameraImg, collageImg,
          homeAdjustBtn, homeBanner, homeCameraBtn, homeCartoonBtn, homeCollageBtn, homeCropBtn,
          homeMidBg, homeSettingBtn, homeTitleTv, homeTopBg, lsRestore, qualityEnhanceBtn);
    }
    // Example: if banner_bg is found but camera_img is absent, id is R.id.camera_img here and the
    // message ends with its full resource name; later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
