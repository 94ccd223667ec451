/*
 * Binds a list of MainDataDM summaries into rows of item_recycler_data and turns each row into a
 * link to SportListActivity. onCreateViewHolder inflates the row and ViewHolder looks up its views
 * once. onBindViewHolder then fills the five text fields from the item at that position and
 * attaches a click listener that opens the list screen with the row's position as the data id. The
 * adapter keeps the caller's list reference, so changes to that list show only after the caller
 * notifies the adapter.
 */
package com.cynelin.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.dm.MainDataDM;
import com.cynelin.sport.mvp.activity.SportListActivity;

import java.util.List;

public class DataRecyclerAdapter extends RecyclerView.Adapter<DataRecyclerAdapter.ViewHolder> {
    /**
     * Used only to start the next activity when a row is clicked.
     */
    private android.content.Context mContext;
    private List<MainDataDM> mDataList;

    public DataRecyclerAdapter(Context mContext, List<MainDataDM> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving RecyclerView to add the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_data, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        MainDataDM dataBean = mDataList.get(position);

        viewHolder.tvTitle.setText(dataBean.getTitle());
        viewHolder.tvItem.setText(dataBean.getItem());
        viewHolder.tvNumber.setText(dataBean.getNumber());
        viewHolder.tvUnit.setText(dataBean.getUnit());
        viewHolder.tvNote.setText(dataBean.getNote());

        // The listener is replaced on every bind, so a recycled row always carries the position it
        // was last bound to.
        viewHolder.clContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SportListActivity.class);
                // The extra is the adapter position, not an id read from the item: the third row
                // sends 2, so the receiving screen depends on the same ordering.
                intent.putExtra(KV.INTENT_KEY_DATA_ID,position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout clContainer;
        TextView tvTitle;
        TextView tvItem;
        TextView tvNumber;
        TextView tvUnit;
        TextView tvNote;

        public ViewHolder(View itemView) {
            super(itemView);
            clContainer = itemView.findViewById(R.id.cl_item_main_data_container);
            tvTitle = itemView.findViewById(R.id.tv_item_main_data_title);
            tvItem = itemView.findViewById(R.id.tv_item_main_data_item);
            tvNumber = itemView.findViewById(R.id.tv_item_main_data_number);
            tvUnit = itemView.findViewById(R.id.tv_item_main_data_unit);
            tvNote = itemView.findViewById(R.id.tv_item_main_data_note);
        }
    }
}
