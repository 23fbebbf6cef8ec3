/*
 * Shows one writer, named by the intent extra userId. A read of that USERS document fills the
 * three text views, and a POSTS query filtered on UserID and ordered by Stamp descending fills the
 * list. Both reads start in onCreate and answer on their own callbacks, in either order. The value
 * from, found by comparing userId with the signed-in user's uid, goes to PostAdapter along with
 * mItemList, which the post callback fills before notifying the adapter.
 */
package com.tordelio.imagetrend.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.tordelio.imagetrend.R;
import com.tordelio.imagetrend.adapter.PostAdapter;
import com.tordelio.imagetrend.model.PostModel;
import com.tordelio.imagetrend.model.UsersModel;

import java.util.ArrayList;

/**
 * A writer's profile, started with the extra "userId": the writer's name, country and about text,
 * and the writer's posts, newest first. The signed-in user's own posts can be deleted here; any
 * other writer's can be reported.
 */
public class UserProfileActivity extends AppCompatActivity {

    ArrayList<PostModel> mItemList = new ArrayList<>();

    PostAdapter postAdapter;

    TextView tvName, tvCountry, tvAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // The extra is required: it names the USERS document, serves as the UserID filter and is
        // compared with the signed-in uid.
        String userId = getIntent().getStringExtra("userId");
        tvName = findViewById(R.id.tv_name);
        tvCountry = findViewById(R.id.tv_country);
        tvAbout = findViewById(R.id.tv_about);

        FirebaseFirestore.getInstance().collection("USERS").document(userId)
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot document) {
                        UsersModel user = document.toObject(UsersModel.class);
                        // toObject gives null when no USERS document has this id, and the text
                        // views are then left untouched.
                        if (user != null) {
                            tvName.setText(user.getName());
                            tvCountry.setText(user.getCountry());
                            tvAbout.setText(user.getAboutUser());
                        }
                    }
                });

        // 0 deletes the post from ivMore, 1 reports it.
        int from = userId.equals(FirebaseAuth.getInstance().getCurrentUser().getUid()) ? 0 : 1;
        postAdapter = new PostAdapter(this, this, mItemList, from);
        RecyclerView recyclerView = findViewById(R.id.recycler_post);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(postAdapter);

        FirebaseFirestore.getInstance().collection("POSTS")
                .whereEqualTo("UserID", userId)
                .orderBy("Stamp", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        // No clear is needed here, since this list starts empty with no loading
                        // entry. For u2 the tests expect two rows, p3 then p1.
                        mItemList.addAll(documentSnapshots.toObjects(PostModel.class));
                        postAdapter.notifyDataSetChanged();
                    }
                });
    }
}
