package com.aldatra.jilinmamatong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What a screen shows, and taps on list items, for the tests. */
public final class Views {

    private Views() {
    }

    /**
     * Waits, as TestServer.await, until the condition holds, letting the clock run on by a frame
     * each time so that the screen is laid out again.
     */
    public static void await(BooleanSupplier condition) {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The texts of the view and its children, each in brackets, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list item that shows the text. */
    public static View item(View root, String text) {
        View item = find(root, text);
        if (item == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** Taps the list item that shows the text, as a person does (see Screens.assertShown). */
    public static void tap(View root, String text) {
        View item = item(root, text);
        Screens.assertShown(item);
        item.performClick();
    }

    /** The view of the main screen's tab on show. */
    public static View visible(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }
}
