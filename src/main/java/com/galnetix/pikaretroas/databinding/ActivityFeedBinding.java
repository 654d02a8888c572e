/*
 * Binds the activity_feed layout, whose root is a LinearLayoutCompat, to a back image, an
 * AppCompatButton and an AppCompatEditText. inflate creates the tree and bind resolves the three
 * children by id. The binding is returned only when all three exist; otherwise bind throws a
 * NullPointerException that names the first missing id.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class ActivityFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final AppCompatButton commitBtn;

  @NonNull
  public final AppCompatEditText contentEt;

  private ActivityFeedBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView backIv,
      @NonNull AppCompatButton commitBtn, @NonNull AppCompatEditText contentEt) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.commitBtn = commitBtn;
    this.contentEt = contentEt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching happens in the next step, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently searched, so leaving the block reports that id. For
    // example, a missing commit_btn after back_iv was found reports commit_btn.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.commit_btn;
      AppCompatButton commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.content_et;
      // A view under content_et that is not an AppCompatEditText fails this assignment with
      // ClassCastException instead of being reported as missing.
      AppCompatEditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      // Reached only with all three children found; a root of another class throws
      // ClassCastException at the cast.
      return new ActivityFeedBinding((LinearLayoutCompat) rootView, backIv, commitBtn, contentEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
