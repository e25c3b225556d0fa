/*
 * Builds StarActivity as the tests do, idles the main looper so posted work runs, then prints the
 * content layout's view tree depth-first, one line per view with its class name and visibility.
 */
package com.telrorix.bd.ow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part (Android's, here Robolectric's) and prints the screen's views.
 * Its name is outside the test run's patterns; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StarActivity activity = Robolectric.buildActivity(StarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "");
    }

    /**
     * Visibilities other than VISIBLE and GONE print as INVISIBLE; each level adds two spaces, and
     * only ViewGroups are descended into.
     */
    private static void print(View view, String indent) {
        int visibility = view.getVisibility();
        System.out.println(indent + view.getClass().getName() + " "
                + (visibility == View.VISIBLE ? "VISIBLE" : visibility == View.GONE ? "GONE" : "INVISIBLE"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
