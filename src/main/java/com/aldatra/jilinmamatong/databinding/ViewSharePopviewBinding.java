/*
 * Collects two ImageViews, iv_pyq and iv_wx, and a tv_cancel text view from the view_share_popview
 * layout. The inflate overloads hand the new view to bind. bind looks up the three IDs in order,
 * stops at the first one missing and throws with its name. When all three are present it returns
 * the binding with the LinearLayout root.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ViewSharePopviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPyq;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final TextView tvCancel;

  /**
   * Only bind calls this, after all three lookups succeeded, so no stored field is null.
   */
  private ViewSharePopviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPyq,
      @NonNull ImageView ivWx, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ivPyq = ivPyq;
    this.ivWx = ivWx;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePopviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that gives no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches on request; a null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.view_share_popview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePopviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failure breaks out with id set; if only iv_wx and tv_cancel are missing, the message
    // names iv_wx because it is checked first.
    missingId: {
      id = R.id.iv_pyq;
      ImageView ivPyq = rootView.findViewById(id);
      if (ivPyq == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = rootView.findViewById(id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ViewSharePopviewBinding((LinearLayout) rootView, ivPyq, ivWx, tvCancel);
    }
    // Gives the failing ID's resource name to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
