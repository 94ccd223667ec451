/*
 * Shows a list of LanguageDM entries with a check mark on the selected one and reports taps to an
 * optional callback. mLastPosition holds the selected index; it is set from the constructor and
 * updated on each tap. onBindViewHolder shows the check only on the row whose position equals it.
 * A tap marks its own row at once, asks the adapter to rebind the previously selected row so its
 * check is hidden, then stores the new position and calls the callback with the view, item and
 * position.
 */
package com.cynelin.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilevex.library.callback.OnRecyclerItemClickCallback;
import com.cynelin.sport.R;
import com.cynelin.sport.dm.LanguageDM;

import java.util.List;

/**
 * 语言选择界面适配器
 */
public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<LanguageDM> mDataList;
    private OnRecyclerItemClickCallback<LanguageDM> mOnRecyclerItemClickCallback;
    /**
     * Index of the checked row; a value outside the list range leaves no row checked at start.
     */
    private int mLastPosition;

    public LanguageRecyclerAdapter(Context mContext, List<LanguageDM> mDataList,int lastPosition, OnRecyclerItemClickCallback<LanguageDM> mOnRecyclerItemClickCallback) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mOnRecyclerItemClickCallback = mOnRecyclerItemClickCallback;
        this.mLastPosition = lastPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_language, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LanguageDM dataBean = mDataList.get(position);

        holder.tvLanguage.setText(dataBean.getLanguage());

        if(position == mLastPosition) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        }else{
            holder.ivCheck.setVisibility(View.GONE);
        }

        holder.clContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set directly because the tapped row is not rebound here; notifyItemChanged
                // targets only the previous selection.
                holder.ivCheck.setVisibility(View.VISIBLE);
                // Must read mLastPosition before it is overwritten. After a tap on row 2 with row
                // 0 selected, row 0 is rebound later, sees 0 != 2, and hides its check.
                notifyItemChanged(mLastPosition);
                mLastPosition = position;
                // The callback is optional; when it is null the check still moves but nobody is
                // told.
                if (mOnRecyclerItemClickCallback != null) {
                    mOnRecyclerItemClickCallback.onItemClick(view, dataBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clContainer;
        TextView tvLanguage;
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            clContainer = itemView.findViewById(R.id.cl_item_language_root);
            tvLanguage = itemView.findViewById(R.id.tv_item_language_name);
            ivCheck = itemView.findViewById(R.id.iv_item_language_check);
        }
    }
}
