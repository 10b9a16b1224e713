/*
 * Wraps the view_top_msg_xpop layout and exposes its one text view, tv_top_msg, beside the
 * LinearLayout root. Each inflate overload ends in bind. bind either finds that view and builds
 * the binding, or throws a NullPointerException naming tv_top_msg.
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

public final class ViewTopMsgXpopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTopMsg;

  /**
   * Private; instances come only from bind, after tv_top_msg has been found.
   */
  private ViewTopMsgXpopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTopMsg) {
    this.rootView = rootView;
    this.tvTopMsg = tvTopMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopMsgXpopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopMsgXpopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches, so bind always sees this layout's own root. Attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_top_msg_xpop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopMsgXpopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, this is the only ID the error path can report.
      id = R.id.tv_top_msg;
      TextView tvTopMsg = rootView.findViewById(id);
      if (tvTopMsg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewTopMsgXpopBinding((LinearLayout) rootView, tvTopMsg);
    }
    // Looks up the resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
