/*
 * Feeds a RecyclerView of posts in which a null entry in the list stands for a loading row and any
 * other entry is a post card. Binding stores the list, the position and the writer id as view
 * tags. The click listeners are attached once per holder and read those tags back at click time,
 * so each click acts on the post that the recycled row currently shows. Tapping the image opens
 * DetailsActivity with the whole list, and tapping the name opens the writer's profile. The menu
 * icon either files a report to Firestore or deletes the post, depending on the from flag.
 */
package com.tordelio.imagetrend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tordelio.imagetrend.R;
import com.tordelio.imagetrend.activity.DetailsActivity;
import com.tordelio.imagetrend.activity.UserProfileActivity;
import com.tordelio.imagetrend.constant.Constant;
import com.tordelio.imagetrend.model.PostModel;
import com.tordelio.imagetrend.model.ReportModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these view types; the loading type marks a null entry in the list.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * The adapter shares this list with the caller. It must be an ArrayList, because the image
     * click casts it back to one before putting it in the intent.
     */
    public List<PostModel> mItemList;
    private FirebaseAuth mAuth;
    public Context context;
    private Activity activity;
    private FirebaseUser currentUser;
    /**
     * Chooses the menu icon's action. The value 1, which the three-argument constructor leaves as
     * the default, shows the report dialog; any other value shows the delete dialog.
     */
    private int from = 1;

    public PostAdapter(Activity activity, Context context, List<PostModel> itemModelList) {
        this.mItemList = itemModelList;
        this.context = context;
        this.activity = activity;
    }

    public PostAdapter(Activity activity, Context context, List<PostModel> itemModelList, int from) {
        this.mItemList = itemModelList;
        this.context = context;
        this.activity = activity;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The auth instance is set here, before any holder is built, and the menu listener later
        // relies on it to read the current user.
        mAuth = FirebaseAuth.getInstance();

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_post_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, pos);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, pos);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType is never asked about it.
        return (mItemList == null) ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // For example, the list [post, post, null] gives two post rows and a loading row at
        // position 2.
        return (mItemList.get(pos) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvUsername;
        TextView tvDate;
        TextView tvUp;
        TextView tvDown;
        TextView tvPostText;
        ImageView ivUserPhoto;
        ImageView ivPost;
        ImageView ivUp;
        ImageView ivDown;
        ImageView ivMore;

        public ItemViewHolder(View view) {
            super(view);
            tvUsername = view.findViewById(R.id.tv_username);
            tvDate = view.findViewById(R.id.tv_date);
            tvUp = view.findViewById(R.id.tv_up);
            tvDown = view.findViewById(R.id.tv_down);
            tvPostText = view.findViewById(R.id.tv_post_text);
            ivUserPhoto = view.findViewById(R.id.iv_user_photo);
            ivPost = view.findViewById(R.id.iv_post);
            ivUp = view.findViewById(R.id.iv_up);
            ivDown = view.findViewById(R.id.iv_down);
            ivMore = view.findViewById(R.id.iv_more);

            // This listener is attached once per holder and never rebound. The list and position
            // it uses come from tags that populateItemRows rewrites on every bind.
            ivPost.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // The cast only holds if the list passed to the constructor is an ArrayList.
                    ArrayList<PostModel> imgArrayData = (ArrayList<PostModel>) view.getTag(R.id.TAG_POST_MODEL);
                    int position = (int) view.getTag(R.id.TAG_POSITION);

                    Intent intent = new Intent(context, DetailsActivity.class);
                    intent.putExtra("PostModel", imgArrayData);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);

                }
            });

            tvUsername.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    String writerID = (String) view.getTag(R.id.TAG_USER_ID);
                    Intent profileIntent = new Intent(activity, UserProfileActivity.class);
                    profileIntent.putExtra("userId", writerID);
                    activity.startActivity(profileIntent);

                }
            });

            ivMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // The user is read at click time, so the report names whoever is signed in at
                    // that moment. The report path calls getUid() on it, so it expects a signed-in
                    // user.
                    currentUser = mAuth.getCurrentUser();

                    if (from == 1) {


                        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("بلاغ جديد")
                                .setContentText("هل نريد تقديم بلاغ بخصوص هذا المنشور")
                                .setConfirmText("ابلاغ عن اعلان مسيء!")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        Constant.dialogProgressStart(activity);

                                        // A random upper-cased UUID serves as both the report's
                                        // own id and its Firestore document id, so each report
                                        // goes into its own document.
                                        String id = UUID.randomUUID().toString().toUpperCase();
                                        // Here view is the tapped menu icon, whose position tag
                                        // populateItemRows set during the latest bind.
                                        int position = (int) view.getTag(R.id.TAG_POSITION);

                                        // Records the post id, image link, post owner and reporter
                                        // uid, then two empty strings and false, and finally the
                                        // time in whole seconds (for example 1,234,567 ms / 1000
                                        // gives 1,234).
                                        ReportModel newItem = new ReportModel(id, mItemList.get(position).getID(),
                                                mItemList.get(position).getTheImgLink(), mItemList.get(position).getUserID(),
                                                currentUser.getUid(), "", "",
                                                false, (System.currentTimeMillis() / 1000));

                                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                                        db.collection("REPORTS")
                                                .document(id)
                                                .set(newItem)
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        // On success the same alert turns into a success
                                                        // message. Clearing the confirm listener keeps a
                                                        // second tap from filing the report again.
                                                        Constant.dialogProgressStop();
                                                        sDialog.setTitleText("تم البلاغ!")
                                                                .setContentText("شكرا لك على الابلاغ عن المنشورات المسيئة!")
                                                                .setConfirmText("تم")
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        // On failure the error is only logged and the
                                                        // progress dialog stopped, and nothing in the alert
                                                        // changes.
                                                        Log.e("XXX", "Error writing document", e);
                                                        Constant.dialogProgressStop();
                                                    }
                                                });
                                    }
                                })
                                .show();


                    } else {

                        // The position is read when the menu is tapped, before the dialog opens,
                        // so the confirm handler deletes the post that was shown at that moment.
                        int position = (int) view.getTag(R.id.TAG_POSITION);

                        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("حذف المنشور")
                                .setContentText("هل نريد حذف هذا المنشور")
                                .setConfirmText("حذف!")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        Constant.dialogProgressStart(activity);

                                        // Deletes the Firestore document keyed by the post's id.
                                        // The local list changes only after the deletion succeeds.
                                        FirebaseFirestore.getInstance().collection("POSTS").
                                                document(mItemList.get(position).getID())
                                                .delete()
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        Constant.dialogProgressStop();

                                                        sDialog.setTitleText("تم الحذف!")
                                                                .setContentText("")
                                                                .setConfirmText("تم")
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                                                        // Removing the entry shifts every later post down
                                                        // one place. notifyDataSetChanged rebinds all rows
                                                        // so their position tags match the new indexes.
                                                        mItemList.remove(position);
                                                        PostAdapter.this.notifyDataSetChanged();
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        // On failure the list is left unchanged and only the
                                                        // progress dialog is stopped.
                                                        Constant.dialogProgressStop();
                                                    }
                                                });
                                    }
                                })
                                .show();

                    }


                }
            });

        }
    }

    private void populateItemRows(ItemViewHolder holder, final int pos) {

        // Holders are recycled, so the tags are rewritten on every bind; without this a click
        // would act on the post this row showed earlier.
        holder.ivPost.setTag(R.id.TAG_POST_MODEL, mItemList);
        holder.ivPost.setTag(R.id.TAG_POSITION, pos);

        holder.ivMore.setTag(R.id.TAG_POSITION, pos);

        // The username click reads this tag to know whose profile to open.
        holder.tvUsername.setTag(R.id.TAG_USER_ID, mItemList.get(pos).getUserID());

        Constant.logError("123" + mItemList.get(pos).getUserID());

        holder.tvUsername.setText(mItemList.get(pos).getUserName());
        // The relative time set a few lines below replaces this raw stamp.
        holder.tvDate.setText(mItemList.get(pos).getStamp() + "");
        holder.tvUp.setText(mItemList.get(pos).getNumberOfLikes() + "");
        holder.tvDown.setText(mItemList.get(pos).getNumberOfDisLikes() + "");
        holder.tvPostText.setText(mItemList.get(pos).getText());


        // The stamp in seconds times 1000 gives milliseconds. For example, a post stamped 120 s
        // before now reads as two minutes ago, followed by a comma and the post's country.
        holder.tvDate.setText(DateUtils.getRelativeTimeSpanString((mItemList.get(pos).getStamp() * 1000L),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) + ", " + mItemList.get(pos).getCountry());


        // Avatar: a placeholder shows while it loads and an error drawable if the load fails. The
        // image is decoded at 70×70 pixels and center-cropped.
        Glide.with(holder.itemView)
                .load(mItemList.get(pos).getUserImageLink())
                .placeholder(R.drawable.ic_singup)
                .error(R.drawable.tollbar_logo)
                .override(70, 70)
                .centerCrop()
                .into(holder.ivUserPhoto);

        // Post image: a placeholder shows while it loads, an error drawable if the load fails, and
        // a fallback drawable when the link is null.
        Glide.with(holder.itemView)
                .load(mItemList.get(pos).getTheImgLink())
                .placeholder(R.drawable.circle_image)
                .error(R.drawable.logo_trend)
                .fallback(R.drawable.common_full_open_on_phone)
                .into(holder.ivPost);


    }

    /**
     * Holder for the loading row, which is inflated from item_loading.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * A loading row has no post to bind, so the holder keeps the view as it was inflated.
     */
    private void showLoadingView(LoadingViewHolder holder, int position) {
        //ProgressBar would be displayed

    }

}
