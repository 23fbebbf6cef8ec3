/*
 * Shows one post from a list handed over in the launching intent, lets the signed-in user vote on
 * it and lists and adds its comments. The post list and index come from the intent extras or,
 * after recreation, from the saved state, and every view reads the entry at that index. Like and
 * dislike are mutually exclusive: each button first checks the other vote's id list, then either
 * undoes or adds its own vote through two Firestore writes. Comments come from a live snapshot
 * query kept in commentsListener, which getComments replaces after each new comment and onDestroy
 * removes. The user's name is loaded asynchronously by getUserData and used as the author of new
 * comments.
 */
package com.tordelio.imagetrend.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.tordelio.imagetrend.R;
import com.tordelio.imagetrend.adapter.CommentAdapter;
import com.tordelio.imagetrend.constant.Constant;
import com.tordelio.imagetrend.model.CommentModel;
import com.tordelio.imagetrend.model.PostModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Posts passed in by the caller; only the entry at position is read or changed, and the
     * changes are saved with it in onSaveInstanceState.
     */
    ArrayList<PostModel> mItemList;


    TextView tvUp, tvDown, tvUsername, tvDate, tvPostText;
    ImageView ivUp, ivDown, ivUserPhoto, ivMore, ivPost, ivAddComment;

    /**
     * Index into mItemList; 0 when the intent carries no extras.
     */
    int position;
    EditText editTextComment;

    /**
     * Rebuilt on each comment snapshot, so it always holds the latest query result.
     */
    CommentAdapter commentAdapter;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the Arabic locale before setContentView so the layout and its strings are
        // resolved for that locale; onResume applies it again.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_details);
        /**
         * حطيت هاي الموضوع والخاص بفايربيز مشأن تجيب الداتا لليوزر
         * */

        mAuth = FirebaseAuth.getInstance();
        // Used by getUserData and the vote and comment handlers, so a signed-in user is required.
        currentUser = mAuth.getCurrentUser();

        // Runs asynchronously; Name stays null until the USERS document arrives.
        getUserData();
        // A fresh start reads the intent extras; a recreated activity reads the keys written in
        // onSaveInstanceState instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                mItemList = null;
                position = 0;
            } else {
                mItemList = (ArrayList<PostModel>) extras.getSerializable("PostModel");
                position = extras.getInt("position");
            }
        } else {
            mItemList = (ArrayList<PostModel>) savedInstanceState.getSerializable("PostModel");
            // The value was stored with putSerializable, which boxes the int into an Integer, so
            // it is read back the same way and unboxed.
            position = (Integer) savedInstanceState.getSerializable("position");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });  // Finishes the activity when users clicks the home button in the UI

        tvUsername = findViewById(R.id.tv_username);
        tvDate = findViewById(R.id.tv_date);
        tvUp = findViewById(R.id.tv_up);
        tvDown = findViewById(R.id.tv_down);
        tvPostText = findViewById(R.id.tv_post_text);
        ivUserPhoto = findViewById(R.id.iv_user_photo);
        ivPost = findViewById(R.id.iv_post);
        ivUp = findViewById(R.id.iv_up);
        ivDown = findViewById(R.id.iv_down);
        ivMore = findViewById(R.id.iv_more);
        ivAddComment = findViewById(R.id.iv_add_comment);
        editTextComment = findViewById(R.id.et_comment);

        Log.e("XXX", mItemList.get(position).getID());

        // Liking is allowed only when the user has not disliked the post; an existing like is
        // undone, otherwise a new like is added.
        ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both id lists come from the local model, which the handlers below keep in step
                // with each successful write.
                if (!mItemList.get(position).getUsersWhoDisLikedPost().contains(currentUser.getUid())) {
                    if (mItemList.get(position).getUsersWhoLikedPost().contains(currentUser.getUid())) {
                        Constant.dialogProgressStart(DetailsActivity.this);

                        DocumentReference postRef = FirebaseFirestore.getInstance()
                                .collection("POSTS").document(mItemList.get(position).getID());
                        // The stored count is lowered by one, so votes cast meanwhile by others
                        // are kept; the label counts from the number on screen, so "12" shown
                        // becomes 11 when a like is undone. The count is written first, and the id
                        // list only after that succeeds. The label, the model and the dialog change
                        // only after both writes succeed; a failed write closes the dialog.
                        int like = Integer.valueOf(tvUp.getText().toString());

                        postRef
                                .update("NumberOfLikes", FieldValue.increment(-1))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The local list changes first, then this user's id alone
                                        // is removed from the stored array.
                                        mItemList.get(position).getUsersWhoLikedPost().remove(currentUser.getUid());
                                        postRef
                                                .update("UsersWhoLikedPost", FieldValue.arrayRemove(currentUser.getUid()))
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {

                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        int up = like - 1;
                                                        Constant.logError(up + "");
                                                        tvUp.setText(up + "");
                                                        mItemList.get(position).setNumberOfLikes(up);

                                                        Constant.dialogProgressStop();
                                                    }
                                                })
                                                .addOnFailureListener(voteFailure);
                                    }
                                })
                                .addOnFailureListener(voteFailure);
                    } else {
                        // Adds a like, in the same order as the undo branch: count first, then the
                        // id list, then the label.
                        Constant.dialogProgressStart(DetailsActivity.this);


                        DocumentReference postRef = FirebaseFirestore.getInstance()
                                .collection("POSTS").document(mItemList.get(position).getID());

                        // The number on screen, so "12" shown becomes 13 once both writes succeed.
                        int like = Integer.valueOf(tvUp.getText().toString());

                        postRef
                                .update("NumberOfLikes", FieldValue.increment(1))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The id is added locally before the array write finishes;
                                        // arrayUnion adds it on the server only if it is absent.
                                        mItemList.get(position).getUsersWhoLikedPost().add(currentUser.getUid());
                                        postRef
                                                .update("UsersWhoLikedPost", FieldValue.arrayUnion(currentUser.getUid()))
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {

                                                        int up = like + 1;
                                                        Constant.logError(up + "");
                                                        tvUp.setText(up + "");
                                                        mItemList.get(position).setNumberOfLikes(up);

                                                        Constant.dialogProgressStop();
                                                    }
                                                })
                                                .addOnFailureListener(voteFailure);
                                    }
                                })
                                .addOnFailureListener(voteFailure);
                    }
                } else {
                    // Shown instead of any write when the user has already disliked the post.
                    Constant.toastMessage(DetailsActivity.this, "تم مسبقا وضع لم يعجبني قم بالغائها اولاً");

                }
            }
        });

        // Mirrors the like button: disliking is allowed only without a like, and an existing
        // dislike is undone.
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mItemList.get(position).getUsersWhoLikedPost().contains(currentUser.getUid())) {
                    if (mItemList.get(position).getUsersWhoDisLikedPost().contains(currentUser.getUid())) {
                        Constant.dialogProgressStart(DetailsActivity.this);
                        DocumentReference postRef = FirebaseFirestore.getInstance()
                                .collection("POSTS").document(mItemList.get(position).getID());

                        // The dislike count shown on screen; for example, "3"
                        // becomes 2 when the dislike is undone.
                        int dislike = Integer.valueOf(tvDown.getText().toString());
                        postRef
                                .update("NumberOfDisLikes", FieldValue.increment(-1))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The local list drops the id first; arrayRemove then
                                        // removes only this user's id from the stored array.
                                        mItemList.get(position).getUsersWhoDisLikedPost().remove(currentUser.getUid());
                                        postRef
                                                .update("UsersWhoDisLikedPost", FieldValue.arrayRemove(currentUser.getUid()))
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        int down = dislike - 1;
                                                        Constant.logError(down + "");
                                                        tvDown.setText(down + "");

                                                        mItemList.get(position).setNumberOfDisLikes(down);

                                                        Constant.dialogProgressStop();
                                                    }
                                                })
                                                .addOnFailureListener(voteFailure);
                                    }
                                })
                                .addOnFailureListener(voteFailure);
                    } else {
                        // Adds a dislike; "3" shown becomes 4 after both writes succeed.
                        Constant.dialogProgressStart(DetailsActivity.this);

                        DocumentReference postRef = FirebaseFirestore.getInstance()
                                .collection("POSTS").document(mItemList.get(position).getID());

                        int dislike = Integer.valueOf(tvDown.getText().toString());

                        postRef
                                .update("NumberOfDisLikes", FieldValue.increment(1))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // Added locally before the server array is updated, so the
                                        // check in the next click already sees this user's
                                        // dislike.
                                        mItemList.get(position).getUsersWhoDisLikedPost().add(currentUser.getUid());
                                        postRef
                                                .update("UsersWhoDisLikedPost", FieldValue.arrayUnion(currentUser.getUid()))
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        int down = dislike + 1;
                                                        Constant.logError(down + "");
                                                        tvDown.setText(down + "");

                                                        mItemList.get(position).setNumberOfDisLikes(down);

                                                        Constant.dialogProgressStop();
                                                    }
                                                })
                                                .addOnFailureListener(voteFailure);
                                    }
                                })
                                .addOnFailureListener(voteFailure);

                    }

                } else {
                    // Shown instead of any write when the user has already liked the post.
                    Constant.toastMessage(DetailsActivity.this, "تم مسبقا وضع اعجبني قم بالغائها اولاً");
                }
            }
        });
        // All views below read the selected entry of mItemList.
        tvUsername.setText(mItemList.get(position).getUserName());
        tvDate.setText(String.valueOf(mItemList.get(position).getStamp()));
        tvUp.setText(String.valueOf(mItemList.get(position).getNumberOfLikes()));
        tvDown.setText(String.valueOf(mItemList.get(position).getNumberOfDisLikes()));
        tvPostText.setText(mItemList.get(position).getText());
        // Null or empty post text shows a fixed placeholder message instead.
        if (mItemList.get(position).getText() != null && !mItemList.get(position).getText().isEmpty()) {
            tvPostText.setText(mItemList.get(position).getText());

        } else {
            tvPostText.setText("لا يوجد وصف لهذا المنشور");

        }
        // The stamp is in seconds, so it is multiplied by 1000L for milliseconds; a stamp of 12
        // becomes 12,000 ms.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        Constant.logError(formatter.format(new Date(mItemList.get(position).getStamp() * 1000L)));
        // Shows a relative time with minute granularity, such as "5 minutes ago", followed by a
        // comma and the post's country.
        tvDate.setText(
                DateUtils.getRelativeTimeSpanString(mItemList.get(position).getStamp() * 1000L,
                        System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                        + ", " +
                        mItemList.get(position).getCountry());
        // The avatar is loaded at 70 by 70 pixels and center-cropped, with one drawable while
        // loading and another if loading fails.
        Glide.with(this)
                .load(mItemList.get(position).getUserImageLink())
                .placeholder(R.drawable.ic_singup)
                .error(R.drawable.tollbar_logo)
                .override(70, 70)
                .centerCrop()
                .into(ivUserPhoto);
        // fallback covers a null image link, error covers a failed load, and placeholder is shown
        // until the image arrives.
        Glide.with(this)
                .load(mItemList.get(position).getTheImgLink())
                .placeholder(R.drawable.circle_image)
                .error(R.drawable.logo_trend)
                .fallback(R.drawable.common_full_open_on_phone)
                .into(ivPost);

        recyclerView = findViewById(R.id.recycler_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first comment snapshot or a query error closes this dialog.
        Constant.dialogProgressStart(this);

        getComments();

        ivAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A random upper-case UUID is both the comment's id field and its document id, so
                // they always match.
                String commentID = UUID.randomUUID().toString().toUpperCase();

                String comment = editTextComment.getText().toString().trim();

                // The text is trimmed first, so whitespace-only input counts as empty and marks
                // the field with an error.
                if (comment.isEmpty() || comment == null) {
                    editTextComment.setError("لم يتم ادخل تعليق");
                } else {
                    Constant.dialogProgressStart(DetailsActivity.this);
                    CommentModel model = new CommentModel(commentID,
                            mItemList.get(position).getID(),
                            comment,
                            currentUser.getUid(),
                            Name,
                            System.currentTimeMillis() / 1000);
                    addNewComment(model, commentID);
                }


            }
        });

    }

    /**
     * Writes the comment document, then raises the post's comment count and reloads the comment
     * list; a failed write only logs and closes the dialog.
     */
    private void addNewComment(CommentModel model, String commentID) {
        FirebaseFirestore.getInstance().collection("NEW_COMMENTS")
                .document(commentID)
                .set(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        DocumentReference postRef = FirebaseFirestore.getInstance()
                                .collection("POSTS").document(mItemList.get(position).getID());

                        // The stored count is raised by one, so comments added meanwhile by others
                        // are kept, and the cached model value by one here.
                        long newNumberOfComment = mItemList.get(position).getNumberOfComments() + 1;

                        // The increment's result is not awaited, so the list reload below starts
                        // whether or not this write succeeds.
                        postRef
                                .update("NumberOfComments", FieldValue.increment(1));

                        // Keeps the cached model in step with the stored count, so a saved
                        // instance state carries the new number.
                        mItemList.get(position).setNumberOfComments(newNumberOfComment);

                        // Running getComments again rebuilds the list in place of the earlier
                        // listener, and its first event clears the input and closes the dialog.
                        getComments();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("XXX", "Error adding document", e);
                        Constant.dialogProgressStop();

                    }
                });
    }


    /**
     * Listens live to the comments of the current post, newest stamp first; each event replaces
     * the adapter, clears the input and closes the progress dialog.
     */
    private void getComments() {
        // Removing the earlier registration keeps a single listener; otherwise each new comment
        // would add another one that rebuilds the list again.
        if (commentsListener != null) {
            commentsListener.remove();
        }
        commentsListener = FirebaseFirestore.getInstance().collection("NEW_COMMENTS")
                .orderBy("stamp", Query.Direction.DESCENDING)
                .whereEqualTo("PostID", mItemList.get(position).getID())
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
                        // On a query error the dialog is closed and the list already shown is left
                        // as it is.
                        if (e != null) {
                            Constant.dialogProgressStop();
                            return;
                        }

                        // Each matching document is mapped into a CommentModel in snapshot order.
                        List<CommentModel> list = documentSnapshots.toObjects(CommentModel.class);
                        Constant.logError(documentSnapshots.toString() + "");
                        commentAdapter = new CommentAdapter(DetailsActivity.this, (ArrayList<CommentModel>) list);
                        recyclerView.setAdapter(commentAdapter);
                        // Clearing here, after the snapshot arrives, also empties the field once a
                        // posted comment shows up in the list.
                        editTextComment.setText("");
                        Constant.dialogProgressStop();
                    }
                });
    }

    /**
     * Set in onCreate before any listener or loader uses it.
     */
    private FirebaseUser currentUser;
    private FirebaseAuth mAuth;
    /**
     * Filled by getUserData from the user's document; Name is the author name of new comments.
     */
    private String Name, Country, ID, ProfileLink, Text;
    /**
     * Holds the live comment query so getComments can replace it and onDestroy can stop it.
     */
    private ListenerRegistration commentsListener;

    // Closes the progress dialog when a vote write fails.
    private final OnFailureListener voteFailure = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            Constant.dialogProgressStop();
        }
    };

    /**
     * Reads USERS under the current user's uid once; a failed task or a missing document leaves
     * the profile fields null.
     */
    private void getUserData() {
        FirebaseFirestore.getInstance().collection("USERS").document(currentUser.getUid())
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {

                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                Country = document.getString("Country");
                                ID = document.getString("ID");
                                Name = document.getString("Name");
                                ProfileLink = document.getString("ProfileLink");

                            } else {
                                Log.e("XXX", "NOT: ");

                            }
                        }
                    }
                });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as those read in onCreate, so a recreated activity restores the same list and
        // index.
        outState.putSerializable("PostModel", mItemList);
        outState.putSerializable("position", position);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the Arabic locale again each time the activity returns to the foreground, in
        // case the configuration changed meanwhile.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the snapshot listener so Firestore no longer delivers events to this destroyed
        // activity; getComments in onCreate has always set it by now.
        commentsListener.remove();
    }
}
