/*
 * Feeds a list of offer texts into a RecyclerView, one row per string, and hands row taps to one
 * listener. The listener sits in a static field, so every instance shares it and the last
 * setOnItemClickListener call wins. It must be set before any row is tapped, because each holder's
 * onClick calls it directly.
 */
package com.valmerex.swagbag.offers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerex.swagbag.R;

import java.util.List;

/**
 * Binds one offer description to each row of the offers list.
 */
public class OffersRecyclerViewAdapter extends RecyclerView.Adapter<OffersRecyclerViewAdapter.DataObjectHolder> {

    private List<String> mDataset;
    private static MyClickListener myClickListener;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView offerText;

        public DataObjectHolder(View itemView) {
            super(itemView);
            offerText = itemView.findViewById(R.id.tv_offer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row's current adapter position, which can differ from the one it was bound at
            // after items change.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public OffersRecyclerViewAdapter(List<String> myDataset, Context context) {
        // The list is kept by reference, so later changes to it show only after the adapter is
        // notified.
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offers_row, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.offerText.setText(mDataset.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
