/*
 * Wraps the adapter_search_show layout, exposing its LinearLayout root and a single TextView.
 * inflate creates the tree and bind resolves that one TextView, throwing if it cannot be found.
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

public final class AdapterSearchShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchResult;

  private AdapterSearchShowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, inflation uses it only to build layout parameters. Attaching happens
    // in the next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_search_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, the labeled block has a single exit; when tv_search_result is
      // absent, the exception names it.
      id = R.id.tv_search_result;
      TextView tvSearchResult = (TextView) rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new AdapterSearchShowBinding((LinearLayout) rootView, tvSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
