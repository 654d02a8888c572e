/*
 * Binds a layout rooted at a ScrollView that holds a VideoView and nine MessageView fields, each
 * resolved by id. Callers inflate the layout through inflate or pass an existing root to bind.
 * bind looks up all ten views in order and either returns a fully filled binding or throws, naming
 * the first absent id. Nothing here sets text on the views or starts playback.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.MessageView;
import com.galnetix.pikaretroas.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MessageView actualResolution;

  @NonNull
  public final MessageView audio;

  @NonNull
  public final MessageView audioBitRate;

  @NonNull
  public final MessageView audioCodec;

  @NonNull
  public final MessageView isSnapshot;

  @NonNull
  public final MessageView rotation;

  /**
   * This is the only child that is not a MessageView. A view of another class under R.id.video
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final VideoView video;

  @NonNull
  public final MessageView videoBitRate;

  @NonNull
  public final MessageView videoCodec;

  @NonNull
  public final MessageView videoFrameRate;

  /**
   * Nine of the ten view parameters share the MessageView type, so the order of bind's call is the
   * only thing that keeps each field on its intended view. Reordering that call would still
   * compile.
   */
  private ActivityVideoPreviewBinding(@NonNull ScrollView rootView,
      @NonNull MessageView actualResolution, @NonNull MessageView audio,
      @NonNull MessageView audioBitRate, @NonNull MessageView audioCodec,
      @NonNull MessageView isSnapshot, @NonNull MessageView rotation, @NonNull VideoView video,
      @NonNull MessageView videoBitRate, @NonNull MessageView videoCodec,
      @NonNull MessageView videoFrameRate) {
    this.rootView = rootView;
    this.actualResolution = actualResolution;
    this.audio = audio;
    this.audioBitRate = audioBitRate;
    this.audioCodec = audioCodec;
    this.isSnapshot = isSnapshot;
    this.rotation = rotation;
    this.video = video;
    this.videoBitRate = videoBitRate;
    this.videoCodec = videoCodec;
    this.videoFrameRate = videoFrameRate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes yield no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so bind always receives this layout's ScrollView.
   * attachToParent set to true requires a non-null parent for addView.
   */
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A ScrollView holds one direct child. findChildViewById runs findViewById on each child, which
   * searches that child's whole subtree, so MessageViews nested deeper are still found.
   */
  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actualResolution;
      MessageView actualResolution = ViewBindings.findChildViewById(rootView, id);
      if (actualResolution == null) {
        break missingId;
      }

      id = R.id.audio;
      MessageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.audioBitRate;
      MessageView audioBitRate = ViewBindings.findChildViewById(rootView, id);
      if (audioBitRate == null) {
        break missingId;
      }

      id = R.id.audioCodec;
      MessageView audioCodec = ViewBindings.findChildViewById(rootView, id);
      if (audioCodec == null) {
        break missingId;
      }

      id = R.id.isSnapshot;
      MessageView isSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (isSnapshot == null) {
        break missingId;
      }

      id = R.id.rotation;
      MessageView rotation = ViewBindings.findChildViewById(rootView, id);
      if (rotation == null) {
        break missingId;
      }

      // Example: if every MessageView up to rotation is found but no view carries R.id.video, the
      // break happens here with id equal to R.id.video. The bit-rate, codec and frame-rate lookups
      // below are then skipped.
      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoBitRate;
      MessageView videoBitRate = ViewBindings.findChildViewById(rootView, id);
      if (videoBitRate == null) {
        break missingId;
      }

      id = R.id.videoCodec;
      MessageView videoCodec = ViewBindings.findChildViewById(rootView, id);
      if (videoCodec == null) {
        break missingId;
      }

      id = R.id.videoFrameRate;
      MessageView videoFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameRate == null) {
        break missingId;
      }

      // rootView is cast to ScrollView, so a root of another class throws ClassCastException even
      // after all ten views were found.
      return new ActivityVideoPreviewBinding((ScrollView) rootView, actualResolution, audio,
          audioBitRate, audioCodec, isSnapshot, rotation, video, videoBitRate, videoCodec,
          videoFrameRate);
    }
    // id holds the last id assigned before the break, so getResourceName turns the first missing
    // view's id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
