/*
 * Provides field access to the CheckBox and TextView inside the adapter_report_issue layout, with
 * the LinearLayout root returned by getRoot. inflate builds the tree and bind resolves the two
 * children by id. Only a tree with both children present yields an instance.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class AdapterReportIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox issueCheckbox;

  @NonNull
  public final TextView tvIssueContent;

  private AdapterReportIssueBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox issueCheckbox, @NonNull TextView tvIssueContent) {
    this.rootView = rootView;
    this.issueCheckbox = issueCheckbox;
    this.tvIssueContent = tvIssueContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. The optional addView
    // below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterReportIssueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.issue_checkbox;
      // The cast expects the view with this id to be a CheckBox. findViewById returns null when no
      // view in the tree, root included, carries the id.
      CheckBox issueCheckbox = (CheckBox) rootView.findViewById(id);
      if (issueCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_issue_content;
      TextView tvIssueContent = (TextView) rootView.findViewById(id);
      if (tvIssueContent == null) {
        break missingId;
      }

      return new AdapterReportIssueBinding((LinearLayout) rootView, issueCheckbox, tvIssueContent);
    }
    // Reached only by a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
