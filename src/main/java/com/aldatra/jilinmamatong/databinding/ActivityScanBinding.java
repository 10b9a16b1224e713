/*
 * Holds the scan screen's views so callers reach them through fields rather than repeated lookups.
 * inflate builds the tree from R.layout.activity_scan and passes its root to bind. bind finds
 * eleven child views by ID in a fixed order, takes the RelativeLayout root itself as a twelfth
 * entry, and builds the binding through the private constructor. The fields include a SurfaceView,
 * several ImageViews, two RelativeLayouts, a FrameLayout and two TextViews. A missing ID ends
 * binding with an exception naming that ID, so no partly filled binding is ever returned.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final SurfaceView capturePreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivScanLine;

  @NonNull
  public final ImageView ivTop;

  /**
   * Refers to the same object as rootView, so changes made through this field and through getRoot
   * act on one view.
   */
  @NonNull
  public final RelativeLayout rlContainter;

  @NonNull
  public final RelativeLayout rlScanCapture;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomMask,
      @NonNull SurfaceView capturePreview, @NonNull ImageView ivBack, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivScanLine, @NonNull ImageView ivTop,
      @NonNull RelativeLayout rlContainter, @NonNull RelativeLayout rlScanCapture,
      @NonNull FrameLayout topBar, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.capturePreview = capturePreview;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivScanLine = ivScanLine;
    this.ivTop = ivTop;
    this.rlContainter = rlContainter;
    this.rlScanCapture = rlScanCapture;
    this.topBar = topBar;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-built LayoutParams until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs; parent
    // is then added to by hand, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every findViewById lets a break leave id on the first absent view in
    // lookup order, which the code after this block reports.
    missingId: {
      id = R.id.bottom_mask;
      ImageView bottomMask = rootView.findViewById(id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.capture_preview;
      SurfaceView capturePreview = rootView.findViewById(id);
      if (capturePreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_scan_line;
      ImageView ivScanLine = rootView.findViewById(id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up by ID, so this entry has no null
      // check and cannot fail; the cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      RelativeLayout rlContainter = (RelativeLayout) rootView;

      id = R.id.rl_scan_capture;
      RelativeLayout rlScanCapture = rootView.findViewById(id);
      if (rlScanCapture == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so rootView and rlContainter
      // hold the same reference.
      return new ActivityScanBinding((RelativeLayout) rootView, bottomMask, capturePreview, ivBack,
          ivLeft, ivRight, ivScanLine, ivTop, rlContainter, rlScanCapture, topBar, tvTips,
          tvTitle);
    }
    // If bottom_mask through iv_top are all found but rl_scan_capture is not, id still holds
    // R.id.rl_scan_capture at the break, and the message ends with
    // com.aldatra.jilinmamatong:id/rl_scan_capture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
