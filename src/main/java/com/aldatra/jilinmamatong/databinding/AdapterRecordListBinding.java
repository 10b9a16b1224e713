/*
 * Binds the adapter_record_list layout, a LinearLayout root holding three TextViews that the
 * fields expose directly. inflate creates the tree and calls bind. bind can also be used alone on
 * a tree built elsewhere, as long as that tree carries all three ids.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class AdapterRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTypeAmts;

  @NonNull
  public final TextView tvTypeTime;

  @NonNull
  public final TextView tvTypeTitle;

  private AdapterRecordListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTypeAmts,
      @NonNull TextView tvTypeTime, @NonNull TextView tvTypeTitle) {
    this.rootView = rootView;
    this.tvTypeAmts = tvTypeAmts;
    this.tvTypeTime = tvTypeTime;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The returned root is unattached, and the caller has to add
    // it to a container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecordListBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so the code after the labeled block can report which
    // view was missing.
    int id;
    missingId: {
      id = R.id.tv_type_amts;
      TextView tvTypeAmts = (TextView) rootView.findViewById(id);
      if (tvTypeAmts == null) {
        break missingId;
      }

      id = R.id.tv_type_time;
      TextView tvTypeTime = (TextView) rootView.findViewById(id);
      if (tvTypeTime == null) {
        break missingId;
      }

      // If only tv_type_title is absent, the first two lookups succeed and id ends as
      // tv_type_title. The block then exits to the throw instead of constructing.
      id = R.id.tv_type_title;
      TextView tvTypeTitle = (TextView) rootView.findViewById(id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      return new AdapterRecordListBinding((LinearLayout) rootView, tvTypeAmts, tvTypeTime,
          tvTypeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
