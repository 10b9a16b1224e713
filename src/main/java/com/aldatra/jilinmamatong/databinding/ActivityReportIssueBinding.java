/*
 * Wraps the report-issue screen's layout in one object, so callers reach its views through fields
 * instead of repeated lookups. inflate builds the view tree from R.layout.activity_report_issue
 * and passes the root to bind. bind finds six child views by ID in a fixed order and hands them,
 * with the LinearLayout root, to the private constructor. The public final fields are set once
 * there and never change afterwards. If any of the six IDs is absent, bind throws instead of
 * returning a partly filled binding.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityReportIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText editIssueDetailContent;

  @NonNull
  public final RecyclerView issueRecycleview;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvTitle;

  private ActivityReportIssueBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText editIssueDetailContent,
      @NonNull RecyclerView issueRecycleview, @NonNull RecyclerView recycleview,
      @NonNull TextView tvImageCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editIssueDetailContent = editIssueDetailContent;
    this.issueRecycleview = issueRecycleview;
    this.recycleview = recycleview;
    this.tvImageCount = tvImageCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's own
    // layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately lets parent supply layout
    // parameters while inflate still returns the layout root rather than parent, which bind needs;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportIssueBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id on the first missing view in this order, and views already found are discarded.
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_issue_detail_content;
      EditText editIssueDetailContent = rootView.findViewById(id);
      if (editIssueDetailContent == null) {
        break missingId;
      }

      id = R.id.issue_recycleview;
      RecyclerView issueRecycleview = rootView.findViewById(id);
      if (issueRecycleview == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = rootView.findViewById(id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityReportIssueBinding((LinearLayout) rootView, btnSubmit,
          editIssueDetailContent, issueRecycleview, recycleview, tvImageCount, tvTitle);
    }
    // getResourceName turns the int ID into package:type/entry form; for example, if btn_submit is
    // found but edit_issue_detail_content is not, the message ends with
    // com.aldatra.jilinmamatong:id/edit_issue_detail_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
