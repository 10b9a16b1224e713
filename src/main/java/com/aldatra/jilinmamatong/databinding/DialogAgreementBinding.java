/*
 * Gives typed access to the seven child views of the dialog_agreement layout under its
 * LinearLayout root: a plain View, a ScrollView and five TextViews. The inflate overloads build
 * the tree and hand it to bind. bind checks each id in a fixed order and passes all the found
 * views to the private constructor. A tree missing any of them produces no instance; bind throws
 * instead, naming the first absent id.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserAgreement2;

  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull View centerLine,
      @NonNull ScrollView scrollLayout, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull TextView tvTitle, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvUserAgreement2) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.scrollLayout = scrollLayout;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserAgreement2 = tvUserAgreement2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than here. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_line;
      // No cast is applied, so center_line may be any View subclass; only its absence stops
      // binding.
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = (ScrollView) rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Lookups continue in this order. For example, if center_line through tv_sure are found but
      // tv_title is absent, id ends at tv_title and the two agreement TextViews are never
      // searched.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = (TextView) rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement2;
      TextView tvUserAgreement2 = (TextView) rootView.findViewById(id);
      if (tvUserAgreement2 == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null views. The cast requires the root to
      // be a LinearLayout.
      return new DialogAgreementBinding((LinearLayout) rootView, centerLine, scrollLayout, tvCancel,
          tvSure, tvTitle, tvUserAgreement, tvUserAgreement2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
