/*
 * Collects extras, enter and exit animation resources and a finish flag through chained setters,
 * then builds an Intent for the target activity or starts it. Animations default to anim_right_in
 * and anim_left_out. getIntent always sets FLAG_ACTIVITY_NEW_TASK. The result-returning start
 * clears that flag again, while the plain start keeps it and finishes the caller when the finish
 * flag is set.
 */
package com.lanvavik.citycomm.jilin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.lanvavik.citycomm.jilin.R;

import java.io.Serializable;

public class JumpOptions {
    private Bundle bundle;
    private int enterResId = R.anim.anim_right_in;
    private int exitResId = R.anim.anim_left_out;
    private ActivityOptionsCompat options = null;
    private Intent intent;
    private boolean finishFlag;

    public JumpOptions() {
    }

    /**
     * Picks the typed Bundle put by the value's runtime type. A null value is skipped, though the
     * Bundle is still created. An empty String fails the first test and is stored by
     * putSerializable instead. A Long or Float also lands in the Serializable branch, so it cannot
     * be read back with getInt or getDouble. Non-Serializable objects are stored as their toString
     * text.
     */
    public JumpOptions setBundle(String key, Object value) {
        if (bundle == null)
            bundle = new Bundle();
        if (value == null)
            return this;
        if (value instanceof String && value.toString().length() > 0) {
            String tempValue = (String) value;
            bundle.putString(key, tempValue);
        } else if (value instanceof Integer) {
            int tempInt = (int) value;
            bundle.putInt(key, tempInt);
        } else if (value instanceof Double) {
            double tempDouble = (double) value;
            bundle.putDouble(key, tempDouble);
        } else if (value instanceof Boolean) {
            boolean tempBoolean = (boolean) value;
            bundle.putBoolean(key, tempBoolean);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            bundle.putString(key, value + "");
        }
        return this;
    }

    /**
     * 设置跳转成功后是否关闭上一页
     */
    public JumpOptions setFinish(boolean finishFlag) {
        this.finishFlag = finishFlag;
        return this;
    }

    public JumpOptions setEnterResId(int enterResId) {
        this.enterResId = enterResId;
        return this;
    }

    public JumpOptions setExitResId(int exitResId) {
        this.exitResId = exitResId;
        return this;
    }

    public Intent getIntent(Context context, Class<? extends Activity> clazz) {
        // Builds a new Intent on every call and copies the Bundle into it only if setBundle was
        // called.
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public int getEnterResId() {
        return enterResId;
    }

    public int getExitResId() {
        return exitResId;
    }

    public boolean isFinishFlag() {
        return finishFlag;
    }

    /**
     * 此方法不推荐使用
     */
    @Deprecated
    public void start(Context context, Class<? extends Activity> clazz, int requestCode) {
        intent = getIntent(context, clazz);
        // Clears the FLAG_ACTIVITY_NEW_TASK that getIntent set, because a result request launched
        // into a new task does not return its result to the caller.
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
        options = ActivityOptionsCompat.makeCustomAnimation(context, enterResId, exitResId);
        if (context == null || intent == null) return;
        // The context is cast to Activity, so it must be one; the options carry the chosen
        // animations.
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options.toBundle());
    }

    /**
     * 此方法不推荐使用
     */
    @Deprecated
    public void start(Context context, Class<? extends Activity> clazz) {
        intent = getIntent(context, clazz);
        options = ActivityOptionsCompat.makeCustomAnimation(context, enterResId, exitResId);
        if (context == null || intent == null) return;
        ActivityCompat.startActivity(context, intent, options.toBundle());
        // The caller is finished after the target starts, which again requires the context to be
        // an Activity.
        if (this.finishFlag) {
            ((Activity) context).finish();
        }
    }
}
