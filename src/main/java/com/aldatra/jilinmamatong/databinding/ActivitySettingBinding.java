/*
 * Collects the settings screen's views into one object. inflate builds the tree from
 * R.layout.activity_setting and passes its root to bind. bind looks up fifteen views by ID in a
 * fixed order: an AppCompatButton, seven RelativeLayout rows, a Switch and six TextViews. It
 * passes them with the LinearLayout root to the private constructor, whose public final fields
 * never change afterwards. Every one of the fifteen IDs must be present, or bind throws and no
 * binding is created.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

/**
 * Instances exist only through bind, because the constructor is private.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLoginout;

  @NonNull
  public final RelativeLayout layoutAboutus;

  @NonNull
  public final RelativeLayout layoutChangePass;

  @NonNull
  public final RelativeLayout layoutCheckVersion;

  @NonNull
  public final RelativeLayout layoutClearCache;

  @NonNull
  public final RelativeLayout layoutSwitchTui;

  @NonNull
  public final RelativeLayout layoutUnregister;

  @NonNull
  public final RelativeLayout layoutYszc;

  @NonNull
  public final Switch swicthTui;

  @NonNull
  public final TextView tvAboutus;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvProfileYszc;

  @NonNull
  public final TextView tvVersionName;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLoginout, @NonNull RelativeLayout layoutAboutus,
      @NonNull RelativeLayout layoutChangePass, @NonNull RelativeLayout layoutCheckVersion,
      @NonNull RelativeLayout layoutClearCache, @NonNull RelativeLayout layoutSwitchTui,
      @NonNull RelativeLayout layoutUnregister, @NonNull RelativeLayout layoutYszc,
      @NonNull Switch swicthTui, @NonNull TextView tvAboutus, @NonNull TextView tvCacheSize,
      @NonNull TextView tvCheckVersion, @NonNull TextView tvProfileTitle,
      @NonNull TextView tvProfileYszc, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnLoginout = btnLoginout;
    this.layoutAboutus = layoutAboutus;
    this.layoutChangePass = layoutChangePass;
    this.layoutCheckVersion = layoutCheckVersion;
    this.layoutClearCache = layoutClearCache;
    this.layoutSwitchTui = layoutSwitchTui;
    this.layoutUnregister = layoutUnregister;
    this.layoutYszc = layoutYszc;
    this.swicthTui = swicthTui;
    this.tvAboutus = tvAboutus;
    this.tvCacheSize = tvCacheSize;
    this.tvCheckVersion = tvCheckVersion;
    this.tvProfileTitle = tvProfileTitle;
    this.tvProfileYszc = tvProfileYszc;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root then has no
    // parent-built LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false keeps the return value the layout root instead of parent, which
    // bind needs; parent is only touched when attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id first, so leaving this block by break always leaves id on
    // the missing view, and the checks stop at the first failure.
    missingId: {
      id = R.id.btn_loginout;
      AppCompatButton btnLoginout = rootView.findViewById(id);
      if (btnLoginout == null) {
        break missingId;
      }

      id = R.id.layout_aboutus;
      RelativeLayout layoutAboutus = rootView.findViewById(id);
      if (layoutAboutus == null) {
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

      id = R.id.layout_switch_tui;
      RelativeLayout layoutSwitchTui = rootView.findViewById(id);
      if (layoutSwitchTui == null) {
        break missingId;
      }

      id = R.id.layout_unregister;
      RelativeLayout layoutUnregister = rootView.findViewById(id);
      if (layoutUnregister == null) {
        break missingId;
      }

      id = R.id.layout_yszc;
      RelativeLayout layoutYszc = rootView.findViewById(id);
      if (layoutYszc == null) {
        break missingId;
      }

      // The lookup result is assigned to an android.widget.Switch variable, so the view with ID
      // swicth_tui must be of a compatible type.
      id = R.id.swicth_tui;
      Switch swicthTui = rootView.findViewById(id);
      if (swicthTui == null) {
        break missingId;
      }

      id = R.id.tv_aboutus;
      TextView tvAboutus = rootView.findViewById(id);
      if (tvAboutus == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_check_version;
      TextView tvCheckVersion = rootView.findViewById(id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tv_profile_title;
      TextView tvProfileTitle = rootView.findViewById(id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_yszc;
      TextView tvProfileYszc = rootView.findViewById(id);
      if (tvProfileYszc == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Fifteen looked-up views plus the root are passed in the same order as the constructor's
      // parameters; the root cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLoginout, layoutAboutus,
          layoutChangePass, layoutCheckVersion, layoutClearCache, layoutSwitchTui, layoutUnregister,
          layoutYszc, swicthTui, tvAboutus, tvCacheSize, tvCheckVersion, tvProfileTitle,
          tvProfileYszc, tvVersionName);
    }
    // With, say, every view before layout_clear_cache found and that one absent, id still holds
    // R.id.layout_clear_cache, so the message ends with
    // com.aldatra.jilinmamatong:id/layout_clear_cache; later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
