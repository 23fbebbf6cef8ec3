/*
 * Tests the post detail screen against the seed data, where the feed order is p3, p2, p1 and the
 * signed-in user is u1. Each test opens DetailsActivity with the extras the feed sends, taps its
 * views and runs the main looper. It then checks both the screen and the POSTS and NEW_COMMENTS
 * documents read back through Firestore. Vote and comment writes are shown to build on the stored
 * values rather than the screen's copy, and the comment list follows its post's comments while the
 * screen lives.
 */
package com.tordelio.imagetrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.tordelio.imagetrend.activity.DetailsActivity;
import com.tordelio.imagetrend.model.CommentModel;
import com.tordelio.imagetrend.model.PostModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailsTest extends AppTest {

    /** Opens the post at position of the feed (p3, p2, p1), as PostAdapter does. */
    private static ActivityController<DetailsActivity> open(int position) {
        // The feed is read back with the same query MainActivity runs, so position indexes the
        // same order: 0 is p3, 1 is p2, 2 is p1.
        ArrayList<PostModel> feed = (ArrayList<PostModel>) result(FirebaseFirestore.getInstance().collection("POSTS")
                .orderBy("Stamp", Query.Direction.DESCENDING).get()).toObjects(PostModel.class);
        Intent intent = new Intent().putExtra("PostModel", feed).putExtra("position", position);
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        idle();
        return controller;
    }


    private static PostModel post(String id) {
        return result(FirebaseFirestore.getInstance().collection("POSTS").document(id).get()).toObject(PostModel.class);
    }

    private static List<CommentModel> comments() {
        return result(FirebaseFirestore.getInstance().collection("NEW_COMMENTS").get()).toObjects(CommentModel.class);
    }

    private static int drawnFrom(DetailsActivity details, int id) {
        // getCreatedFromResId gives the resource id the ImageView's drawable was built from, so
        // the tests compare resources rather than pixels.
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void tap(DetailsActivity details, int id) {
        details.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsThePostAndTheToolbarButtonCloses() {
        DetailsActivity details = open(0).get();
        assertEquals("Omar Nasser", text(details.findViewById(R.id.tv_username)));
        // The date line is the relative time of the post's Stamp in milliseconds, then a comma and
        // the writer's country. p3's Stamp of 1797000000 seconds becomes 1797000000000 here.
        assertEquals(DateUtils.getRelativeTimeSpanString(1797000000000L, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS) + ", Egypt", text(details.findViewById(R.id.tv_date)));
        assertEquals("0", text(details.findViewById(R.id.tv_up)));
        assertEquals("1", text(details.findViewById(R.id.tv_down)));
        // p3 has empty text, so a fixed placeholder string is shown in its place.
        assertEquals("لا يوجد وصف لهذا المنشور", text(details.findViewById(R.id.tv_post_text)));
        assertEquals(com.google.android.gms.base.R.drawable.common_full_open_on_phone, drawnFrom(details, R.id.iv_post));
        assertEquals(R.drawable.tollbar_logo, drawnFrom(details, R.id.iv_user_photo));
        assertEquals("Rainy market street", text(open(1).get().findViewById(R.id.tv_post_text)));

        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // The navigation button is found as the toolbar child whose drawable is the navigation
        // icon, and that child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        assertTrue(details.isFinishing());
    }

    @Test
    public void upVoteAddsAndTakesBackTheLikeAndIsRefusedWhileDisliked() {
        DetailsActivity details = open(1).get();
        // u1 has not voted on p2, whose like list is [u2]. One tap appends u1 and raises the count
        // to 2; the second tap takes both back.
        tap(details, R.id.iv_up);
        assertEquals("2", text(details.findViewById(R.id.tv_up)));
        assertEquals(2, post("p2").getNumberOfLikes());
        assertEquals(Arrays.asList("u2", "u1"), post("p2").getUsersWhoLikedPost());
        tap(details, R.id.iv_up);
        assertEquals("1", text(details.findViewById(R.id.tv_up)));
        assertEquals(1, post("p2").getNumberOfLikes());
        assertEquals(Arrays.asList("u2"), post("p2").getUsersWhoLikedPost());

        DetailsActivity disliked = open(0).get();
        // u1 already dislikes p3, so the up vote is refused with a toast. Neither the shown count
        // nor the stored likes change.
        tap(disliked, R.id.iv_up);
        assertEquals("تم مسبقا وضع لم يعجبني قم بالغائها اولاً", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(disliked.findViewById(R.id.tv_up)));
        assertEquals(0, post("p3").getNumberOfLikes());
        assertTrue(post("p3").getUsersWhoLikedPost().isEmpty());

        // Taking a like back keeps the like that the writer gave meanwhile.
        DetailsActivity liked = open(2).get();
        DocumentReference p1 = FirebaseFirestore.getInstance().collection("POSTS").document("p1");
        // These writes land before the tap, so taking the like back must work on the stored 3 and
        // [u1, u3, u2]. It yields 2 and [u3, u2], not a value worked out from the count of 2 the
        // screen loaded.
        p1.update("NumberOfLikes", 3);
        p1.update("UsersWhoLikedPost", Arrays.asList("u1", "u3", "u2"));
        tap(liked, R.id.iv_up);
        assertEquals(2, post("p1").getNumberOfLikes());
        assertEquals(Arrays.asList("u3", "u2"), post("p1").getUsersWhoLikedPost());

        // A vote on a post deleted meanwhile fails, and its progress dialog closes.
        p1.delete();
        tap(liked, R.id.iv_up);
        // The failed update must still close the progress dialog shown for the vote.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downVoteAddsAndTakesBackTheDislikeAndIsRefusedWhileLiked() {
        DetailsActivity details = open(1).get();
        // p2's dislike list starts as [u3]. Tapping appends u1 and shows 2; tapping again removes
        // u1.
        tap(details, R.id.iv_down);
        assertEquals("2", text(details.findViewById(R.id.tv_down)));
        assertEquals(2, post("p2").getNumberOfDisLikes());
        assertEquals(Arrays.asList("u3", "u1"), post("p2").getUsersWhoDisLikedPost());
        tap(details, R.id.iv_down);
        assertEquals("1", text(details.findViewById(R.id.tv_down)));
        assertEquals(Arrays.asList("u3"), post("p2").getUsersWhoDisLikedPost());

        DetailsActivity liked = open(2).get();
        // u1 likes p1, so the down vote is refused with a toast and the stored dislikes stay 0.
        tap(liked, R.id.iv_down);
        assertEquals("تم مسبقا وضع اعجبني قم بالغائها اولاً", ShadowToast.getTextOfLatestToast());
        assertEquals(0, post("p1").getNumberOfDisLikes());
    }

    @Test
    public void addingACommentWritesItCountsItAndListsIt() {
        ActivityController<DetailsActivity> controller = open(2);
        DetailsActivity details = controller.get();
        EditText input = details.findViewById(R.id.et_comment);
        // Input of only spaces counts as empty: an error is set on the field and NEW_COMMENTS
        // keeps its 3 seed comments.
        input.setText("   ");
        tap(details, R.id.iv_add_comment);
        assertEquals("لم يتم ادخل تعليق", input.getError().toString());
        assertEquals(3, comments().size());

        input.setText("Lovely");
        tap(details, R.id.iv_add_comment);
        // The new comment is found by its text because its ID is generated. The next check
        // confirms that the document's key equals that ID.
        CommentModel comment = comments().stream().filter(c -> "Lovely".equals(c.getText())).findFirst().get();
        assertTrue(result(FirebaseFirestore.getInstance().collection("NEW_COMMENTS").document(comment.getID()).get()).exists());
        assertEquals("p1", comment.getPostID());
        assertEquals("u1", comment.getWriterID());
        assertEquals("Layla Haddad", comment.getWriterName());
        // Stamp is in seconds, so it is compared with currentTimeMillis divided by 1000, allowing
        // a minute of drift.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - comment.getStamp()) < 60);
        // p1 had 2 comments, so a count of 3 shows one increment.
        assertEquals(3, post("p1").getNumberOfComments());
        RecyclerView list = details.findViewById(R.id.recycler_comment);
        assertEquals("Lovely", text(row(list, 0).findViewById(R.id.tv_comment)));
        assertEquals("", input.getText().toString());

        // A comment added meanwhile by another user stays counted.
        long now = System.currentTimeMillis() / 1000;
        FirebaseFirestore.getInstance().collection("NEW_COMMENTS").document("X1")
                .set(new CommentModel("X1", "p1", "Me too", "u3", "Sami Khoury", now));
        FirebaseFirestore.getInstance().collection("POSTS").document("p1").update("NumberOfComments", 4);
        input.setText("Again");
        tap(details, R.id.iv_add_comment);
        assertEquals(5, post("p1").getNumberOfComments());
        assertEquals(5, list.getAdapter().getItemCount());

        // The closed screen no longer follows the comments.
        controller.pause().stop().destroy();
        FirebaseFirestore.getInstance().collection("NEW_COMMENTS").document("X2")
                .set(new CommentModel("X2", "p1", "Late", "u3", "Sami Khoury", now));
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void commentListShowsThisPostsCommentsNewestFirstAndFollowsChanges() {
        DetailsActivity details = open(2).get();
        RecyclerView list = details.findViewById(R.id.recycler_comment);
        // p1 has two of the three seed comments, and the list shows only those, newest Stamp
        // first.
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("Sami Khoury", text(newest.findViewById(R.id.tv_username)));
        assertEquals(DateUtils.getRelativeTimeSpanString(1795200000000L, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString(), text(newest.findViewById(R.id.tv_date)));
        assertEquals("Where is this?", text(newest.findViewById(R.id.tv_comment)));
        assertEquals("Beautiful light", text(row(list, 1).findViewById(R.id.tv_comment)));

        // X1 belongs to p1 and X2 to p2. After the looper runs, only X1 joins the list, at the
        // top, since its Stamp is now.
        long now = System.currentTimeMillis() / 1000;
        FirebaseFirestore.getInstance().collection("NEW_COMMENTS").document("X1")
                .set(new CommentModel("X1", "p1", "Seen it too", "u2", "Omar Nasser", now));
        FirebaseFirestore.getInstance().collection("NEW_COMMENTS").document("X2")
                .set(new CommentModel("X2", "p2", "Other post", "u2", "Omar Nasser", now));
        idle();
        list = details.findViewById(R.id.recycler_comment);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Seen it too", text(row(list, 0).findViewById(R.id.tv_comment)));
    }

    @Test
    public void recreationKeepsThePost() {
        ActivityController<DetailsActivity> controller = open(1);
        // After recreate, the screen must show p2 again, the post at position 1.
        controller.recreate();
        idle();
        assertEquals("Layla Haddad", text(controller.get().findViewById(R.id.tv_username)));
        assertEquals("Rainy market street", text(controller.get().findViewById(R.id.tv_post_text)));
    }
}
