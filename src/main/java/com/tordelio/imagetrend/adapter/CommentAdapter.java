/*
 * Shows comments in a RecyclerView, one row per CommentModel, each with the writer's name, a
 * relative time and the comment text. The adapter keeps the list reference it was given rather
 * than a copy. A caller that changes that list must notify the adapter before the rows update.
 */
package com.tordelio.imagetrend.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordelio.imagetrend.R;
import com.tordelio.imagetrend.model.CommentModel;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private ArrayList<CommentModel> mData;
    private LayoutInflater mInflater;

    public CommentAdapter(Context context,
                          ArrayList<CommentModel> listdata) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = listdata;
    }


    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_comment_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewUsername;
        TextView textViewDate;
        TextView textViewComment;

        ViewHolder(View itemView) {
            super(itemView);
            // Locate the TextViews in recycler_comment_item.xml
            textViewUsername = itemView.findViewById(R.id.tv_username);
            textViewDate = itemView.findViewById(R.id.tv_date);
            textViewComment = itemView.findViewById(R.id.tv_comment);

        }
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.textViewUsername.setText(mData.get(position).getWriterName());

        // The stamp is in seconds, and multiplying by 1000L turns it into the milliseconds
        // DateUtils expects while keeping the arithmetic in long (a stamp of 90 becomes 90,000
        // ms). The text is measured against the current time at minute resolution, so spans
        // shorter than a minute are not shown in seconds.
        holder.textViewDate.setText(DateUtils.getRelativeTimeSpanString((mData.get(position).getStamp() * 1000L),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));

        holder.textViewComment.setText(mData.get(position).getText());

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The constructor's list must not be null, because size() is called on it directly; an
        // empty list gives no rows.
        return mData.size();
    }


}
