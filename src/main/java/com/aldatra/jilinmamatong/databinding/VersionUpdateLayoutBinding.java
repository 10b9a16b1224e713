/*
 * Keeps ready references to the progress bar and three text views of the version_update_layout
 * layout, so callers can use them without searching the view tree again. Both inflate overloads
 * end in bind, which looks up each child by ID under the given root. It builds the binding only
 * when all four are found, and otherwise throws a NullPointerException naming the first ID that
 * was missing. getRoot hands back the LinearLayout root that bind received.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class VersionUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar nProgress;

  @NonNull
  public final TextView nText;

  @NonNull
  public final TextView nTitle;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private VersionUpdateLayoutBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar nProgress,
      @NonNull TextView nText, @NonNull TextView nTitle, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.nProgress = nProgress;
    this.nText = nText;
    this.nTitle = nTitle;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the view is added separately below; parent
    // is still passed so that its layout params are generated for the root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.version_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labelled block to the shared error path, with id still
    // holding the ID that failed. Lookups run in order, so if n_text and n_title are both absent
    // the message names n_text.
    missingId: {
      id = R.id.n_progress;
      ProgressBar nProgress = rootView.findViewById(id);
      if (nProgress == null) {
        break missingId;
      }

      id = R.id.n_text;
      TextView nText = rootView.findViewById(id);
      if (nText == null) {
        break missingId;
      }

      id = R.id.n_title;
      TextView nTitle = rootView.findViewById(id);
      if (nTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new VersionUpdateLayoutBinding((LinearLayout) rootView, nProgress, nText, nTitle,
          tvCancel);
    }
    // Converts the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
