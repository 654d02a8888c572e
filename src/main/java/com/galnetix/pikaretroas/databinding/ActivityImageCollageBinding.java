/*
 * Binds the collage screen's layout to typed fields so callers reach its views without their own
 * lookups. Both inflate overloads build the view tree from the layout resource and pass its root
 * to bind. bind looks up 27 child views by id in a fixed order and hands them, with the root, to
 * the private constructor. An instance therefore exists only when every one of those views was
 * found. If any is absent, bind throws instead of leaving a field null.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

/**
 * Holds references only: it creates no views and keeps no state beyond the ones bind found.
 */
public final class ActivityImageCollageBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type; getRoot returns this same
   * reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final FrameLayout imageFilterLayout;

  @NonNull
  public final ImageView imgBackground;

  /**
   * The three RecyclerViews get no adapter or layout manager here, so code using the binding must
   * supply them before any items can show.
   */
  @NonNull
  public final RecyclerView listBg;

  @NonNull
  public final RecyclerView listBgColor;

  @NonNull
  public final RecyclerView listFrames;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llBgColor;

  @NonNull
  public final LinearLayout llBorder;

  @NonNull
  public final LinearLayout llFrame;

  @NonNull
  public final LinearLayoutCompat progressFilterPb;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Both SeekBars keep whatever range and listeners the layout gives them, since this class sets
   * none.
   */
  @NonNull
  public final SeekBar seekbarCorner;

  @NonNull
  public final SeekBar seekbarSpace;

  /**
   * Each tab comes as a container, a TextView and a plain View, each looked up by its own id, so
   * all three must exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout tabBg;

  @NonNull
  public final LinearLayout tabBgColor;

  @NonNull
  public final TextView tabBgColorTv;

  @NonNull
  public final View tabBgColorV;

  @NonNull
  public final TextView tabBgTv;

  @NonNull
  public final View tabBgV;

  @NonNull
  public final LinearLayout tabBorder;

  @NonNull
  public final TextView tabBorderTv;

  @NonNull
  public final View tabBorderV;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tabLayoutTv;

  @NonNull
  public final View tabLayoutV;

  /**
   * Private, so bind is the only caller, and the argument order there must match this parameter
   * order exactly. No checks are made here because bind has already rejected nulls.
   */
  private ActivityImageCollageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnNext, @NonNull FrameLayout imageFilterLayout,
      @NonNull ImageView imgBackground, @NonNull RecyclerView listBg,
      @NonNull RecyclerView listBgColor, @NonNull RecyclerView listFrames,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llBgColor, @NonNull LinearLayout llBorder,
      @NonNull LinearLayout llFrame, @NonNull LinearLayoutCompat progressFilterPb,
      @NonNull RelativeLayout rlContainer, @NonNull SeekBar seekbarCorner,
      @NonNull SeekBar seekbarSpace, @NonNull LinearLayout tabBg, @NonNull LinearLayout tabBgColor,
      @NonNull TextView tabBgColorTv, @NonNull View tabBgColorV, @NonNull TextView tabBgTv,
      @NonNull View tabBgV, @NonNull LinearLayout tabBorder, @NonNull TextView tabBorderTv,
      @NonNull View tabBorderV, @NonNull LinearLayout tabLayout, @NonNull TextView tabLayoutTv,
      @NonNull View tabLayoutV) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.imageFilterLayout = imageFilterLayout;
    this.imgBackground = imgBackground;
    this.listBg = listBg;
    this.listBgColor = listBgColor;
    this.listFrames = listFrames;
    this.llBg = llBg;
    this.llBgColor = llBgColor;
    this.llBorder = llBorder;
    this.llFrame = llFrame;
    this.progressFilterPb = progressFilterPb;
    this.rlContainer = rlContainer;
    this.seekbarCorner = seekbarCorner;
    this.seekbarSpace = seekbarSpace;
    this.tabBg = tabBg;
    this.tabBgColor = tabBgColor;
    this.tabBgColorTv = tabBgColorTv;
    this.tabBgColorV = tabBgColorV;
    this.tabBgTv = tabBgTv;
    this.tabBgV = tabBgV;
    this.tabBorder = tabBorder;
    this.tabBorderTv = tabBorderTv;
    this.tabBorderV = tabBorderV;
    this.tabLayout = tabLayout;
    this.tabLayoutTv = tabLayoutTv;
    this.tabLayoutV = tabLayoutV;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no LayoutParams from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityImageCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityImageCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that fit parent
    // without attaching the view. The inflater then returns the layout's own root, whereas with
    // attachToRoot true it would return parent, which bind could not use.
    View root = inflater.inflate(R.layout.activity_image_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a missing view throws only after the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root already inflated from this layout. Each lookup searches under rootView, so the
   * same ids in another layout do not interfere.
   */
  @NonNull
  public static ActivityImageCollageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so the order sets which id is reported. For example, if both
      // btn_back and tab_layout_v are absent, the loop stops at btn_back and only that id appears
      // in the message.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image_filter_layout;
      FrameLayout imageFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterLayout == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.list_bg;
      RecyclerView listBg = ViewBindings.findChildViewById(rootView, id);
      if (listBg == null) {
        break missingId;
      }

      id = R.id.list_bg_color;
      RecyclerView listBgColor = ViewBindings.findChildViewById(rootView, id);
      if (listBgColor == null) {
        break missingId;
      }

      id = R.id.list_frames;
      RecyclerView listFrames = ViewBindings.findChildViewById(rootView, id);
      if (listFrames == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_bg_color;
      LinearLayout llBgColor = ViewBindings.findChildViewById(rootView, id);
      if (llBgColor == null) {
        break missingId;
      }

      id = R.id.ll_border;
      LinearLayout llBorder = ViewBindings.findChildViewById(rootView, id);
      if (llBorder == null) {
        break missingId;
      }

      id = R.id.ll_frame;
      LinearLayout llFrame = ViewBindings.findChildViewById(rootView, id);
      if (llFrame == null) {
        break missingId;
      }

      id = R.id.progress_filter_pb;
      LinearLayoutCompat progressFilterPb = ViewBindings.findChildViewById(rootView, id);
      if (progressFilterPb == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.seekbar_corner;
      SeekBar seekbarCorner = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCorner == null) {
        break missingId;
      }

      id = R.id.seekbar_space;
      SeekBar seekbarSpace = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpace == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      LinearLayout tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_bg_color;
      LinearLayout tabBgColor = ViewBindings.findChildViewById(rootView, id);
      if (tabBgColor == null) {
        break missingId;
      }

      id = R.id.tab_bg_color_tv;
      TextView tabBgColorTv = ViewBindings.findChildViewById(rootView, id);
      if (tabBgColorTv == null) {
        break missingId;
      }

      id = R.id.tab_bg_color_v;
      View tabBgColorV = ViewBindings.findChildViewById(rootView, id);
      if (tabBgColorV == null) {
        break missingId;
      }

      id = R.id.tab_bg_tv;
      TextView tabBgTv = ViewBindings.findChildViewById(rootView, id);
      if (tabBgTv == null) {
        break missingId;
      }

      id = R.id.tab_bg_v;
      View tabBgV = ViewBindings.findChildViewById(rootView, id);
      if (tabBgV == null) {
        break missingId;
      }

      id = R.id.tab_border;
      LinearLayout tabBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabBorder == null) {
        break missingId;
      }

      id = R.id.tab_border_tv;
      TextView tabBorderTv = ViewBindings.findChildViewById(rootView, id);
      if (tabBorderTv == null) {
        break missingId;
      }

      id = R.id.tab_border_v;
      View tabBorderV = ViewBindings.findChildViewById(rootView, id);
      if (tabBorderV == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_tv;
      TextView tabLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTv == null) {
        break missingId;
      }

      id = R.id.tab_layout_v;
      View tabLayoutV = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutV == null) {
        break missingId;
      }

      // The cast runs only after all 27 lookups succeed, so a root of another type fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivityImageCollageBinding((RelativeLayout) rootView, btnBack, btnNext,
          imageFilterLayout, imgBackground, listBg, listBgColor, listFrames, llBg, llBgColor,
          llBorder, llFrame, progressFilterPb, rlContainer, seekbarCorner, seekbarSpace, tabBg,
          tabBgColor, tabBgColorTv, tabBgColorV, tabBgTv, tabBgV, tabBorder, tabBorderTv, tabBorderV,
          tabLayout, tabLayoutTv, tabLayoutV);
    }
    // Turns the numeric id into its resource name, such as "com.galnetix.pikaretroas:id/btn_back", so
    // the message names the missing view. An id these resources do not know throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull result true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
