/*
 * Loads every POSTS document, ordered by Stamp descending, and shows the posts through PostAdapter
 * in a vertical list. The list object mItemList is shared with the adapter. onCreate seeds it with
 * a null entry, which the adapter shows as the loading row. The query's success callback then
 * swaps that entry for the posts and notifies the adapter.
 */
package com.tordelio.imagetrend.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.tordelio.imagetrend.R;
import com.tordelio.imagetrend.adapter.PostAdapter;
import com.tordelio.imagetrend.model.PostModel;

import java.util.ArrayList;

/**
 * The launcher: the feed of all posts, newest first, in report mode.
 */
public class MainActivity extends AppCompatActivity {

    ArrayList<PostModel> mItemList = new ArrayList<>();

    PostAdapter postAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A null entry shows the loading row until the posts arrive.
        mItemList.add(null);
        // The adapter keeps this same list, so the later clear and addAll reach it without handing
        // the adapter a new list.
        postAdapter = new PostAdapter(this, this, mItemList);
        RecyclerView recyclerView = findViewById(R.id.recycler_post);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(postAdapter);

        FirebaseFirestore.getInstance().collection("POSTS")
                .orderBy("Stamp", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        // Clearing drops the null loading entry; without this step the loading row
                        // would stay above the posts.
                        mItemList.clear();
                        mItemList.addAll(documentSnapshots.toObjects(PostModel.class));
                        postAdapter.notifyDataSetChanged();
                    }
                });
    }
}
