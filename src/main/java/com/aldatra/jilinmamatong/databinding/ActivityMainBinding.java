/*
 * Binds the activity_main layout: a RelativeLayout root holding a FrameLayout container and five
 * numbered groups, each made of a LinearLayout, an ImageView and a TextView. inflate creates the
 * tree and passes its root to bind. bind checks sixteen ids in a fixed order: the container, then
 * the five images, the five layouts and the five texts. The object is built only when all are
 * found; otherwise bind throws naming the first missing id.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout; bind casts the view it searched to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The FrameLayout found under id fl_container; bind requires it like every other field.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final ImageView ivTab3;

  @NonNull
  public final ImageView ivTab4;

  @NonNull
  public final ImageView ivTab5;

  @NonNull
  public final LinearLayout tbLayout1;

  @NonNull
  public final LinearLayout tbLayout2;

  @NonNull
  public final LinearLayout tbLayout3;

  @NonNull
  public final LinearLayout tbLayout4;

  @NonNull
  public final LinearLayout tbLayout5;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final TextView tvTab4;

  @NonNull
  public final TextView tvTab5;

  /**
   * Private; the arguments arrive in the same order bind looks them up, and none is checked again
   * here.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivTab1, @NonNull ImageView ivTab2,
      @NonNull ImageView ivTab3, @NonNull ImageView ivTab4, @NonNull ImageView ivTab5,
      @NonNull LinearLayout tbLayout1, @NonNull LinearLayout tbLayout2,
      @NonNull LinearLayout tbLayout3, @NonNull LinearLayout tbLayout4,
      @NonNull LinearLayout tbLayout5, @NonNull TextView tvTab1, @NonNull TextView tvTab2,
      @NonNull TextView tvTab3, @NonNull TextView tvTab4, @NonNull TextView tvTab5) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.ivTab3 = ivTab3;
    this.ivTab4 = ivTab4;
    this.ivTab5 = ivTab5;
    this.tbLayout1 = tbLayout1;
    this.tbLayout2 = tbLayout2;
    this.tbLayout3 = tbLayout3;
    this.tbLayout4 = tbLayout4;
    this.tbLayout5 = tbLayout5;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
    this.tvTab5 = tvTab5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself;
    // attaching, when requested, is done by addView below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the code after the block can report it.
    int id;
    // The first null result decides the message; if iv_tab3 and tv_tab1 were both missing, the
    // exception would name iv_tab3, because the images are searched before the texts.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_tab1;
      ImageView ivTab1 = rootView.findViewById(id);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.iv_tab2;
      ImageView ivTab2 = rootView.findViewById(id);
      if (ivTab2 == null) {
        break missingId;
      }

      id = R.id.iv_tab3;
      ImageView ivTab3 = rootView.findViewById(id);
      if (ivTab3 == null) {
        break missingId;
      }

      id = R.id.iv_tab4;
      ImageView ivTab4 = rootView.findViewById(id);
      if (ivTab4 == null) {
        break missingId;
      }

      id = R.id.iv_tab5;
      ImageView ivTab5 = rootView.findViewById(id);
      if (ivTab5 == null) {
        break missingId;
      }

      id = R.id.tb_layout1;
      LinearLayout tbLayout1 = rootView.findViewById(id);
      if (tbLayout1 == null) {
        break missingId;
      }

      id = R.id.tb_layout2;
      LinearLayout tbLayout2 = rootView.findViewById(id);
      if (tbLayout2 == null) {
        break missingId;
      }

      id = R.id.tb_layout3;
      LinearLayout tbLayout3 = rootView.findViewById(id);
      if (tbLayout3 == null) {
        break missingId;
      }

      id = R.id.tb_layout4;
      LinearLayout tbLayout4 = rootView.findViewById(id);
      if (tbLayout4 == null) {
        break missingId;
      }

      id = R.id.tb_layout5;
      LinearLayout tbLayout5 = rootView.findViewById(id);
      if (tbLayout5 == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      TextView tvTab1 = rootView.findViewById(id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab2;
      TextView tvTab2 = rootView.findViewById(id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tv_tab3;
      TextView tvTab3 = rootView.findViewById(id);
      if (tvTab3 == null) {
        break missingId;
      }

      id = R.id.tv_tab4;
      TextView tvTab4 = rootView.findViewById(id);
      if (tvTab4 == null) {
        break missingId;
      }

      id = R.id.tv_tab5;
      TextView tvTab5 = rootView.findViewById(id);
      if (tvTab5 == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException
      // after every lookup has passed.
      return new ActivityMainBinding((RelativeLayout) rootView, flContainer, ivTab1, ivTab2,
          ivTab3, ivTab4, ivTab5, tbLayout1, tbLayout2, tbLayout3, tbLayout4, tbLayout5, tvTab1,
          tvTab2, tvTab3, tvTab4, tvTab5);
    }
    // Reached only by a break, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
