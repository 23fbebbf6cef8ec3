/*
 * Base for the Robolectric tests. Each test first drops the Firestore instance kept from the test
 * before. The helpers run queued main-thread work, so Firestore callbacks and clicks take effect
 * before results and rows are read.
 */
package com.tordelio.imagetrend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Starts each test on the seed data, and lets tests wait for the main thread, reach a list's rows
 * and answer dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshFirestore() throws Exception {
        // Clearing the static field named instance by reflection makes the next getInstance call
        // build a new instance, so one test's writes do not carry into the next.
        Field instance = FirebaseFirestore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T> T result(Task<T> task) {
        // Idling first lets the task finish, because getResult on an unfinished Task throws.
        idle();
        return task.getResult();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static View row(RecyclerView list, int position) {
        // A row has a view holder only after a layout pass. So the list is scrolled, measured at
        // its own size and laid out before the holder is looked up; otherwise the lookup gives
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the confirm button of the dialog showing now, and returns that dialog. */
    protected static SweetAlertDialog confirm() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        return dialog;
    }
}
