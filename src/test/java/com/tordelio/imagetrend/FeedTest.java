/*
 * Tests the feed and the writer profiles against the seed data: posts p3, p2 and p1, newest first,
 * written by u2, u1 and u2, with u1 signed in. The feed's rows are checked field by field. Clicks
 * on a row's image, writer name and more button are then followed to the started intent, the
 * profile screen, and the REPORTS and POSTS documents read back from Firestore. The last test
 * compares u1's and u2's profiles to show that own-profile rows delete and other rows report.
 */
package com.tordelio.imagetrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.firestore.FirebaseFirestore;
import com.tordelio.imagetrend.activity.DetailsActivity;
import com.tordelio.imagetrend.activity.MainActivity;
import com.tordelio.imagetrend.activity.UserProfileActivity;
import com.tordelio.imagetrend.model.PostModel;
import com.tordelio.imagetrend.model.ReportModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class FeedTest extends AppTest {

    private static RecyclerView posts(android.app.Activity activity) {
        // Idling first lets the query callbacks fill the list before it is returned.
        idle();
        return activity.findViewById(R.id.recycler_post);
    }


    private static void assertRow(View row, String name, long stamp, String country, String up, String down, String postText) {
        assertEquals(name, text(row.findViewById(R.id.tv_username)));
        // Stamps are stored in seconds, so they are scaled to milliseconds for the relative time;
        // 1797000000 becomes 1797000000000. The country follows after a comma.
        assertEquals(DateUtils.getRelativeTimeSpanString(stamp * 1000L, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS) + ", " + country, text(row.findViewById(R.id.tv_date)));
        assertEquals(up, text(row.findViewById(R.id.tv_up)));
        assertEquals(down, text(row.findViewById(R.id.tv_down)));
        assertEquals(postText, text(row.findViewById(R.id.tv_post_text)));
    }

    private static List<ReportModel> reports() {
        return result(FirebaseFirestore.getInstance().collection("REPORTS").get()).toObjects(ReportModel.class);
    }

    @Test
    public void feedShowsTheLoadingRowThenEveryPostNewestFirst() {
        // Only created, the list holds just the null entry added in onCreate. The adapter reports
        // it as view type 1, the loading row.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        RecyclerView list = controller.get().findViewById(R.id.recycler_post);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));

        // Once the looper runs, all three posts replace the null entry. p3's empty text stays
        // empty in the feed, unlike on the detail screen.
        list = posts(controller.start().resume().visible().get());
        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(row(list, 0), "Omar Nasser", 1797000000, "Egypt", "0", "1", "");
        assertRow(row(list, 1), "Layla Haddad", 1796000000, "Jordan", "1", "1", "Rainy market street");
        assertRow(row(list, 2), "Omar Nasser", 1795000000, "Egypt", "2", "0", "Old town at dawn");
    }

    @Test
    public void tappingAPostImageOpensItsDetails() {
        MainActivity feed = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(posts(feed), 1).findViewById(R.id.iv_post).performClick();

        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the whole feed list and the tapped position, not the single post;
        // position 1 is p2.
        List<PostModel> list = (List<PostModel>) intent.getSerializableExtra("PostModel");
        assertEquals(3, list.size());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("p2", list.get(1).getID());
    }

    @Test
    public void tappingAUserNameOpensThatUsersProfileWithOnlyTheirPosts() {
        MainActivity feed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 is p3, whose writer is u2, so u2's profile is started.
        row(posts(feed), 0).findViewById(R.id.tv_username).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u2", intent.getStringExtra("userId"));

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        RecyclerView list = posts(profile);
        assertEquals("Omar Nasser", text(profile.findViewById(R.id.tv_name)));
        assertEquals("Egypt", text(profile.findViewById(R.id.tv_country)));
        assertEquals("Nile sunsets, mostly.", text(profile.findViewById(R.id.tv_about)));
        // Only u2's posts, p3 then p1, are listed; p2, by u1, is filtered out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertRow(row(list, 0), "Omar Nasser", 1797000000, "Egypt", "0", "1", "");
        assertRow(row(list, 1), "Omar Nasser", 1795000000, "Egypt", "2", "0", "Old town at dawn");
    }

    @Test
    public void reportingAPostFromTheFeedFilesAReportAgainstItsWriter() {
        MainActivity feed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A writer's profile opened meanwhile has its own list; the feed's rows stay on the feed's.
        Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra("userId", "u2")).setup();
        // Row 2 is p1, by u2. On the feed the more button reports, so confirming files one report.
        row(posts(feed), 2).findViewById(R.id.iv_more).performClick();
        SweetAlertDialog dialog = confirm();

        List<ReportModel> reports = reports();
        assertEquals(1, reports.size());
        ReportModel report = reports.get(0);
        assertTrue(result(FirebaseFirestore.getInstance().collection("REPORTS").document(report.getID()).get()).exists());
        assertEquals("p1", report.getPostID());
        // The report copies the post's image link and writer, and names the signed-in u1 as
        // reporter. It is unread and stamped in seconds within a minute of now.
        assertEquals("http://127.0.0.1:8080/images/p1.png", report.getPostImageLink());
        assertEquals("u2", report.getPostWriterID());
        assertEquals("u1", report.getReporterID());
        assertFalse(report.isReportRead());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - report.getStamp()) < 60);
        // The confirmed dialog turns into a success dialog once the report is written.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
    }

    @Test
    public void ownProfileDeletesAPostAndAnotherUsersProfileReportsIt() {
        Intent intent = new Intent().putExtra("userId", "u1");
        UserProfileActivity own = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // u1's own profile lists only p2, so the more button on row 0 deletes it: the document and
        // the row go, and no report is written.
        row(posts(own), 0).findViewById(R.id.iv_more).performClick();
        SweetAlertDialog dialog = confirm();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
        assertFalse(result(FirebaseFirestore.getInstance().collection("POSTS").document("p2").get()).exists());
        assertEquals(0, posts(own).getAdapter().getItemCount());
        assertTrue(reports().isEmpty());

        // The same intent now names u2, whose newest post, p3, is reported instead of deleted.
        intent.putExtra("userId", "u2");
        UserProfileActivity other = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        row(posts(other), 0).findViewById(R.id.iv_more).performClick();
        confirm();
        assertTrue(result(FirebaseFirestore.getInstance().collection("POSTS").document("p3").get()).exists());
        assertEquals("p3", reports().get(0).getPostID());
    }
}
