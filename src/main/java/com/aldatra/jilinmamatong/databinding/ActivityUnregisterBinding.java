/*
 * Gives the unregister screen its views as one object. inflate builds the tree from
 * R.layout.activity_unregister and passes its root to bind. bind looks up a button, a CheckBox,
 * three TextViews and a WebView by ID in a fixed order. It builds the binding with the
 * LinearLayout root through the private constructor. The public final fields are fixed after that,
 * and a missing ID makes bind throw instead of returning.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityUnregisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnUnregister;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvZhuxiao2;

  @NonNull
  public final TextView tvZhuxiao3;

  /**
   * Holds a WebView from the layout; the binding only stores the reference and does no loading or
   * configuring.
   */
  @NonNull
  public final WebView unregisterWebview;

  private ActivityUnregisterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnUnregister, @NonNull CheckBox checkbox,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvZhuxiao2,
      @NonNull TextView tvZhuxiao3, @NonNull WebView unregisterWebview) {
    this.rootView = rootView;
    this.btnUnregister = btnUnregister;
    this.checkbox = checkbox;
    this.tvUserAgreement = tvUserAgreement;
    this.tvZhuxiao2 = tvZhuxiao2;
    this.tvZhuxiao3 = tvZhuxiao3;
    this.unregisterWebview = unregisterWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no parent-built LayoutParams, so its layout size
    // attributes are not applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs, and the optional
    // addView attaches it afterwards; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id on the first missing view and
    // skips every lookup after it.
    missingId: {
      id = R.id.btn_unregister;
      AppCompatButton btnUnregister = rootView.findViewById(id);
      if (btnUnregister == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_zhuxiao2;
      TextView tvZhuxiao2 = rootView.findViewById(id);
      if (tvZhuxiao2 == null) {
        break missingId;
      }

      id = R.id.tv_zhuxiao3;
      TextView tvZhuxiao3 = rootView.findViewById(id);
      if (tvZhuxiao3 == null) {
        break missingId;
      }

      id = R.id.unregister_webview;
      WebView unregisterWebview = rootView.findViewById(id);
      if (unregisterWebview == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout at the top of the layout; another type throws
      // ClassCastException.
      return new ActivityUnregisterBinding((LinearLayout) rootView, btnUnregister, checkbox,
          tvUserAgreement, tvZhuxiao2, tvZhuxiao3, unregisterWebview);
    }
    // For instance, with btn_unregister and checkbox found but tv_user_agreement missing, the
    // message ends with com.aldatra.jilinmamatong:id/tv_user_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
