/*
 * A shared driver for the screen tests. It starts the main activity visible, types into its input,
 * sends touches, and reads the top row of a list after running pending main-looper work.
 */
package com.dic_o.dico_universal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dic_o.dico_cze_fra.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: drives the main screen as a user would. */
final class Screen {
    static ActivityController<DICoActivity> start() {
        // visible attaches the window, so the list lays out rows that findFirstVisibleItemPosition
        // can report.
        return Robolectric.buildActivity(DICoActivity.class).setup().visible();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(DICoActivity main, String text) {
        // setText reaches onInput synchronously through the text watcher, and idle then lets the
        // list lay out.
        main.input.setText(text);
        idle();
    }

    static void touch(View view, int action, float x) {
        // Sends a single-pointer event at x, halfway down the view, with down and event times of
        // 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
    }

    static RecyclerView.ViewHolder topHolder(RecyclerView list) {
        idle();
        // The search scrolls the match to the top, so the first visible row is the match.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        return list.findViewHolderForAdapterPosition(first);
    }

    // The top row's two lines, as "line 1 | line 2"
    static String topRow(RecyclerView list) {
        View row = topHolder(list).itemView;
        return ((TextView) row.findViewById(R.id.list_value1)).getText() + " | "
                + ((TextView) row.findViewById(R.id.list_value2)).getText();
    }
}
