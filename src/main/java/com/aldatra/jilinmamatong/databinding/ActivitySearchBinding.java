/*
 * Ties the search screen's layout to one object: inflate builds the tree from
 * R.layout.activity_search and passes its root to bind. bind looks up five child views by ID and
 * builds the binding with the LinearLayout root through the private constructor. Those views are
 * an EditText, a delete ImageView, two RecyclerViews and a TextView. Callers then use the public
 * final fields and getRoot, and a missing ID makes bind throw rather than return.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView searchHistoryRecycle;

  @NonNull
  public final RecyclerView searchRecycle;

  @NonNull
  public final TextView tvSearch;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText editSearch,
      @NonNull ImageView ivDelete, @NonNull RecyclerView searchHistoryRecycle,
      @NonNull RecyclerView searchRecycle, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivDelete = ivDelete;
    this.searchHistoryRecycle = searchHistoryRecycle;
    this.searchRecycle = searchRecycle;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout attributes get no LayoutParams until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand so inflate returns the layout root for bind; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after any break, it names the first view in this
    // order that findViewById could not find.
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.search_history_recycle;
      RecyclerView searchHistoryRecycle = rootView.findViewById(id);
      if (searchHistoryRecycle == null) {
        break missingId;
      }

      id = R.id.search_recycle;
      RecyclerView searchRecycle = rootView.findViewById(id);
      if (searchRecycle == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, editSearch, ivDelete,
          searchHistoryRecycle, searchRecycle, tvSearch);
    }
    // For example, if search_history_recycle is absent, the three lookups after it are never run
    // and the message ends with com.aldatra.jilinmamatong:id/search_history_recycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
