/*
 * Holds direct references to the eleven required views of the R.layout.activity_user_info layout,
 * under a LinearLayout root. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each id in a fixed order and calls the private constructor only when every lookup
 * succeeds, so no instance ever has a null field. The first id that is not found ends the search
 * and is reported in a NullPointerException. Instances keep no state beyond these final
 * references.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.view.RoundImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout and returned by getRoot; if the layout's top
   * element is any other type, bind fails with a ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText editNickname;

  /**
   * ivHead and ivHead2 are separate lookups of R.id.iv_head and R.id.iv_head2, and bind requires
   * both, so removing either id from the layout makes every bind throw.
   */
  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final RoundImageView ivHead2;

  @NonNull
  public final ImageView ivHeadBackground;

  @NonNull
  public final RelativeLayout layoutChangePass;

  @NonNull
  public final RelativeLayout layoutCheckVersion;

  @NonNull
  public final RelativeLayout layoutClearCache;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSave,
      @NonNull EditText editNickname, @NonNull RoundImageView ivHead,
      @NonNull RoundImageView ivHead2, @NonNull ImageView ivHeadBackground,
      @NonNull RelativeLayout layoutChangePass, @NonNull RelativeLayout layoutCheckVersion,
      @NonNull RelativeLayout layoutClearCache, @NonNull TextView tvCheckVersion,
      @NonNull TextView tvNickName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editNickname = editNickname;
    this.ivHead = ivHead;
    this.ivHead2 = ivHead2;
    this.ivHeadBackground = ivHeadBackground;
    this.layoutChangePass = layoutChangePass;
    this.layoutCheckVersion = layoutCheckVersion;
    this.layoutClearCache = layoutClearCache;
    this.tvCheckVersion = tvCheckVersion;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent to supply its layout parameters; the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. This way the inflater returns the layout's own root
    // rather than the parent, and bind searches the right tree; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so it can be reported.
    int id;
    // Lookups stop at the first miss. For example, if tv_nick_name is absent, the nine views
    // before it are found and dropped, tv_phone is never searched, and id still holds
    // R.id.tv_nick_name for the message.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_nickname;
      EditText editNickname = rootView.findViewById(id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head2;
      RoundImageView ivHead2 = rootView.findViewById(id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = R.id.iv_head_background;
      ImageView ivHeadBackground = rootView.findViewById(id);
      if (ivHeadBackground == null) {
        break missingId;
      }

      id = R.id.layout_change_pass;
      RelativeLayout layoutChangePass = rootView.findViewById(id);
      if (layoutChangePass == null) {
        break missingId;
      }

      id = R.id.layout_check_version;
      RelativeLayout layoutCheckVersion = rootView.findViewById(id);
      if (layoutCheckVersion == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      RelativeLayout layoutClearCache = rootView.findViewById(id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.tv_check_version;
      TextView tvCheckVersion = rootView.findViewById(id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ActivityUserInfoBinding((LinearLayout) rootView, btnSave, editNickname, ivHead,
          ivHead2, ivHeadBackground, layoutChangePass, layoutCheckVersion, layoutClearCache,
          tvCheckVersion, tvNickName, tvPhone);
    }
    // The id becomes its full resource name so the message names the view, e.g.
    // "com.aldatra.jilinmamatong:id/tv_phone".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked NullPointerException, not a null field, so the error shows up at
    // bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
