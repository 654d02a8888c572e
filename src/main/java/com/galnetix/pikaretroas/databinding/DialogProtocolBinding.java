/*
 * Holds the views of a dialog layout with a content text and accept and refuse buttons under a
 * LinearLayout root. The inflate overloads build the layout and delegate to bind, which resolves
 * each child once. The binding exists only when all three children were found, so callers can use
 * its fields without null checks.
 */
package com.galnetix.pikaretroas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetix.pikaretroas.R;

public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final Button refuseBtn;

  private DialogProtocolBinding(@NonNull LinearLayout rootView, @NonNull Button acceptBtn,
      @NonNull TextView contentTv, @NonNull Button refuseBtn) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.contentTv = contentTv;
    this.refuseBtn = refuseBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. addView below does the attaching and needs a non-null parent when asked.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run in the order accept_btn, content_tv, refuse_btn. The first missing one ends the
      // block and is the one reported.
      id = R.id.accept_btn;
      Button acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.refuse_btn;
      Button refuseBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuseBtn == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after every child has been found.
      return new DialogProtocolBinding((LinearLayout) rootView, acceptBtn, contentTv, refuseBtn);
    }
    // For a missing content_tv, the message ends with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
