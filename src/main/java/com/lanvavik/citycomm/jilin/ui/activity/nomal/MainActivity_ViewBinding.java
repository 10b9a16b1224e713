/*
 * Binds MainActivity's views by ID from a source view. It stores the parking and income
 * LinearLayouts, the scan ImageView and the abnormal-message TextView in the activity's fields,
 * and routes clicks on the first three through debouncing listeners to the activity's single
 * onClick. The one-argument constructor uses the window's decor view as the source. unbind clears
 * the activity fields and detaches the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener set here; the matching activity field is nulled
   * separately.
   */
  private View radioParkingView;

  private View radioSummaryView;

  private View imgScanView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.radio_parking, "field 'mRadioParking' and method 'onClick'");
    target.mRadioParking = Utils.castView(view, R.id.radio_parking, "field 'mRadioParking'", LinearLayout.class);
    radioParkingView = view;
    // All three clickable views share target.onClick, which has to tell them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_income, "field 'mRadioSummary' and method 'onClick'");
    target.mRadioSummary = Utils.castView(view, R.id.radio_income, "field 'mRadioSummary'", LinearLayout.class);
    radioSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'img_scan' and method 'onClick'");
    target.img_scan = Utils.castView(view, R.id.img_scan, "field 'img_scan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets no listener, so unbind only nulls its field.
    target.MessageAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_message_abnormal, "field 'MessageAbnormal'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind fail instead of running again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioParking = null;
    target.mRadioSummary = null;
    target.img_scan = null;
    target.MessageAbnormal = null;

    radioParkingView.setOnClickListener(null);
    radioParkingView = null;
    radioSummaryView.setOnClickListener(null);
    radioSummaryView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
  }
}
