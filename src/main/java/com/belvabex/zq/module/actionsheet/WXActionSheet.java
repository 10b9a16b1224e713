/*
 * Builds a dialog anchored at the bottom of the screen from typed items and reports the user's
 * choice to one listener. The builder collects items through addItem, then show lays out every
 * choice in one rounded card with thin dividers, and puts the text of the last cancel-type item in
 * a separate card below. A choice dismisses the dialog and calls onItemClick. The cancel row, the
 * back key and an outside tap go through Dialog.cancel and the cancel listener. The returned
 * WXActionSheet only wraps the dialog so it can be checked or closed.
 */
package com.belvabex.zq.module.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvabex.zq.R;
import com.belvabex.zq.proxy.WXDialogProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sheet of choices at the bottom of the screen. Items are maps {type, message}: type 0 is a
 * choice, type 1 the cancel row (shown apart, last). A choice reports onItemClick with its index in
 * the item list; the cancel row, the back key and a tap outside report onCancel.
 */
public class WXActionSheet {
    /**
     * Any other type value, including a non-Number, is shown as a choice row.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_CANCEL = 1;

    private final Dialog dialog;

    private WXActionSheet(Dialog dialog) {
        this.dialog = dialog;
    }

    public static ActionSheetBuilder createBuilder(Activity activity) {
        return new ActionSheetBuilder(activity);
    }

    public boolean isVisible() {
        return dialog.isShowing();
    }

    /**
     * Dismissing does not run the cancel listener, so closing the sheet this way reports neither
     * onCancel nor onItemClick.
     */
    public void close() {
        dialog.dismiss();
    }

    public interface ActionListener {
        void onItemClick(int position, String message);

        void onCancel();

        /** The text of an input row; none of the SDK's sheets has one. */
        void onInput(String text);
    }

    public static class ActionSheetBuilder {
        private final Activity activity;
        /**
         * Created by the first addItem and kept in call order; if no item was added it stays null
         * and show builds an empty card.
         */
        public List<Map<String, Object>> items;
        /**
         * Read when a row is tapped, not when show runs, so a listener assigned after show still
         * receives the events.
         */
        public ActionListener listener;

        ActionSheetBuilder(Activity activity) {
            this.activity = activity;
        }

        public ActionSheetBuilder addItem(int type, String message) {
            if (items == null) {
                items = new ArrayList<>();
            }
            Map<String, Object> item = new HashMap<>();
            item.put("type", type);
            item.put("message", message);
            items.add(item);
            return this;
        }

        public WXActionSheet show() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 8dp converted to pixels once and reused for the root padding and the cancel card's
            // top margin.
            int padding = WXDialogProxy.dp2px(activity, 8);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            LinearLayout choices = new LinearLayout(activity);
            choices.setOrientation(LinearLayout.VERTICAL);
            choices.setBackground(WXDialogProxy.createBgDrawable(activity, 15, false));
            root.addView(choices, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Holds the message of the latest cancel item; an earlier cancel item is overwritten
            // and never shown.
            String cancelText = null;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    Map<String, Object> item = items.get(i);
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    final String message = String.valueOf(item.get("message"));
                    Object type = item.get("type");
                    if (type instanceof Number && ((Number) type).intValue() == TYPE_CANCEL) {
                        cancelText = message;
                        continue;
                    }
                    // A divider goes before every choice except the first, so three choices get
                    // two lines.
                    if (choices.getChildCount() > 0) {
                        View line = new View(activity);
                        line.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                        choices.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    }
                    // The index counts cancel items too: with items [choice A, cancel, choice B],
                    // tapping B reports position 2.
                    final int position = i;
                    TextView row = row(message);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.setOnCancelListener(null);
                            // The dialog is already dismissed by the time onItemClick runs.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onItemClick(position, message);
                            }
                        }
                    });
                    choices.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            if (cancelText != null) {
                TextView cancel = row(cancelText);
                cancel.setBackground(WXDialogProxy.createBgDrawable(activity, 15, false));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel(), unlike dismiss(), runs the cancel listener, so this row
                        // reports onCancel the same way the back key or an outside tap does.
                        dialog.cancel();
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = padding;
                root.addView(cancel, lp);
            }
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            Window window = dialog.getWindow();
            // A transparent window background lets the two rounded cards and the gap between them
            // show directly, without a dialog frame behind them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            dialog.show();
            // The width is set after show(); MATCH_PARENT stretches the sheet to the full screen
            // width.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            return new WXActionSheet(dialog);
        }

        /**
         * Each row gets 14dp padding on every side and centred 17sp text, with no background of
         * its own; show adds a background only to the cancel row.
         */
        private TextView row(String text) {
            TextView row = new TextView(activity);
            int padding = WXDialogProxy.dp2px(activity, 14);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            row.setText(text);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            row.setTextColor(activity.getResources().getColor(R.color.mpweexTextColor));
            return row;
        }
    }
}
