/*
 * Keeps, per mini-program id, its open activities in the order they were added, plus the latest
 * unique sequence stored for it. addActivity and removeActivity maintain the lists, and an emptied
 * list is dropped. finishAll and updateIsOwer act on a copy of a list. Every access to the maps
 * holds the class lock.
 */
package com.belvabex.mpweex.util;

import android.app.Activity;

import com.belvabex.zq.ui.WXAbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The open screens of each mini-program, by mpid, and the unique sequence the server gave the
 * account for it.
 */
public class MPActivityStack {
    /**
     * A list is created on the first add and removed once emptied, so a key is present only while
     * the mini-program has screens.
     */
    private static final Map<String, List<Activity>> STACKS = new HashMap<>();
    private static final Map<String, String> UNIQUE_SEQUENCES = new HashMap<>();

    public static synchronized void addActivity(String mpid, Activity activity) {
        List<Activity> stack = STACKS.get(mpid);
        if (stack == null) {
            stack = new ArrayList<>();
            STACKS.put(mpid, stack);
        }
        stack.add(activity);
    }

    public static synchronized void removeActivity(String mpid, Activity activity) {
        List<Activity> stack = STACKS.get(mpid);
        if (stack != null) {
            stack.remove(activity);
            if (stack.isEmpty()) {
                STACKS.remove(mpid);
            }
        }
    }

    /** Closes every open screen of the mini-program. */
    public static void finishAll(String mpid) {
        List<Activity> stack;
        synchronized (MPActivityStack.class) {
            List<Activity> current = STACKS.get(mpid);
            // The copy is taken under the lock and the loop runs outside it, so removeActivity
            // calls made during the loop cannot alter the list being iterated.
            stack = current == null ? new ArrayList<Activity>() : new ArrayList<>(current);
        }
        for (Activity activity : stack) {
            activity.finish();
        }
    }

    /** Tells every open screen of the mini-program whether it is one of "my mini-programs". */
    public static void updateIsOwer(String mpid, int isower) {
        List<Activity> stack;
        synchronized (MPActivityStack.class) {
            List<Activity> current = STACKS.get(mpid);
            stack = current == null ? new ArrayList<Activity>() : new ArrayList<>(current);
        }
        for (Activity activity : stack) {
            // Only WXAbstractActivity screens get the flag; any other activity in the list is
            // skipped.
            if (activity instanceof WXAbstractActivity) {
                ((WXAbstractActivity) activity).updateIsOwer(isower);
            }
        }
    }

    /**
     * Replaces any earlier sequence for the same mpid.
     */
    public static synchronized void updateUniqueSequence(String mpid, String uniqueSequence) {
        UNIQUE_SEQUENCES.put(mpid, uniqueSequence);
    }
}
