/*
 * Lists sport records under a summary header: position 0 shows total mileage and record count, and
 * each later position shows one SportDM. getItemViewType sorts positions into header, body or
 * footer using isHead and isFoot. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it, subtracting headCount from body positions to index the list. A body
 * row hides its date label when the previous record falls on the same day, which groups records by
 * date. Tapping a body row opens SportDetailActivity with the record's type and id.
 */
package com.cynelin.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilevex.library.basic.DateUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.activity.SportDetailActivity;

import java.util.List;
import java.util.Locale;

/**
 * @Description 为了实现多个不同的ViewType创建多个静态内部类继承RecyclerView.ViewHolder
 */
public class SportListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //ItemType是Head的时候就是HeaderView
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    private Context mContext;
    private List<SportDM> mDataList;
    /**
     * Reset and recomputed on every header bind, so they never carry a sum left over from an
     * earlier bind.
     */
    private long mMileageTotal = 0;
    private long mDurationTotal = 0;
    /**
     * Number of header rows placed before the first record; a record's list index is its position
     * minus this.
     */
    private int headCount = 1;
    /**
     * With no footer rows, isFoot never matches and FOOT_TYPE is never returned.
     */
    private int footCount = 0;

    public SportListRecyclerAdapter(Context mContext, List<SportDM> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case HEAD_TYPE:
                return new HeadViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recycler_header_sport, parent, false));
            case BODY_TYPE:
                return new BodyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recycler_sport, parent, false));
            default:    //footView
        }

        // Only FOOT_TYPE reaches here, and getItemViewType does not produce it while footCount is
        // 0.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HeadViewHolder){
            // The totals restart at zero because the header can be bound many times, for example
            // after scrolling back to the top.
            mMileageTotal = 0;
            mDurationTotal = 0;

            // Example: records of 1200 m and 3000 m sum to mMileageTotal 4200, which is passed to
            // getStrKmViaM for display.
            for (int i = 0;i<mDataList.size();i++){
                mMileageTotal += mDataList.get(i).getMileage();
                mDurationTotal += mDataList.get(i).getDuration();
            }
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.tvValue.setText(DataConverter.getInstance().getStrKmViaM(mMileageTotal,2));
            // The record count is turned into a string and inserted into the text_sport_count
            // format.
            headViewHolder.tvCount.setText(String.format(mContext.getString(R.string.text_sport_count),""+mDataList.size()));
        }else if(holder instanceof BodyViewHolder) {
            // Example: with headCount 1, adapter position 3 reads record index 2.
            final SportDM dataBean = mDataList.get(position-headCount);
            ToastLogUtils.log_d("SportListRecyclerAdapter---[SportDM数据]" + dataBean.toString());
            // The title joins the sport name, the distance string and a literal km suffix.
            String title = DataConverter.getInstance().getSportNameViaEnum(dataBean.getType()) + " " + DataConverter.getInstance().getStrKmViaM(dataBean.getMileage(),2) + "km";
            String duration = DataConverter.getInstance().getStrDClockViaSecond(dataBean.getDuration());
            String perKm = DataConverter.getInstance().getStrPerKmViaSpeed(dataBean.getSpeed());
            String date = DateUtils.getStrDateByPattern(dataBean.getDate(), DateUtils.DATE_PATTERN_YYMD, Locale.getDefault());
            ToastLogUtils.log_d("Locale.getDefault()-"+Locale.getDefault());
            int resourceId = DataConverter.getInstance().getSportTypeResIdViaEnum(dataBean.getType());

            final BodyViewHolder viewHolder = (BodyViewHolder) holder;
            viewHolder.tvDate.setText(date);
            viewHolder.ivCategory.setImageResource(resourceId);
            viewHolder.tvTime.setText(DateUtils.getStrDateByPattern(dataBean.getDate(), DateUtils.DATE_PATTERN_HM));
            viewHolder.tvTitle.setText(title);
            viewHolder.tvDuration.setText(duration);
            viewHolder.tvPerkm.setText(perKm);

            // The first record has no predecessor, so it always shows its date.
            if(position-headCount > 0) {
                /**
                 * @Description 判断是否跟上一组日期相对，不同则显示日期，反则不显示日期
                 */
                String lastDate = DateUtils.getStrDateByPattern(mDataList.get(position - headCount - 1).getDate(), DateUtils.DATE_PATTERN_YYMD, Locale.getDefault());
                if (date.equals(lastDate)) {
                    viewHolder.tvDate.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                }
            }else{
                viewHolder.tvDate.setVisibility(View.VISIBLE);
            }

            // The listener is set on each bind, so it always holds the record last bound to that
            // row.
            viewHolder.clContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastLogUtils.log_d("type:"+dataBean.getType().getName());
                    Intent intent = new Intent(mContext, SportDetailActivity.class);
                    intent.putExtra(KV.INTENT_KEY_SPORT_TYPE,dataBean.getType());
                    intent.putExtra(KV.INTENT_KEY_SPORT_ID,dataBean.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * @Description 主要返回 RecyclerView 有多少个 item。
     * 如果要加载 header 或者 footer， 想要呈现在RecyclerView中，
     * 就必须加上 headCount 和 footCount ，实际上就算是在 RecyclerView 中添加一个 header 或者 footer
     * 也是对数据集中的 item 进行的操作。
     */
    @Override
    public int getItemCount() {
        // Example: 3 records give 3 + 1 + 0 = 4 items, at positions 0 to 3.
        return mDataList.size()+headCount+footCount;
    }

    /**
     * @return 返回需要展示的数据集的 item 数目（footer 和 header 除外）
     */
    private int getBodySize() {
        return mDataList.size();
    }

    /**
     * @Description 判断当前 position 是不是 header
     */
    private boolean isHead(int position){
        // With headCount 1, only position 0 is a header.
        return headCount != 0 && position < headCount;
    }

    /**
     * 判断当前 position 是不是 footer
     * 如果 footCount 不等于 0，且 position 大于等于数据集的 item 数加上 header 数，
     * 那么就可以确定是 footer
     */
    private boolean isFoot(int position){
        return footCount != 0 && position >= getBodySize() + headCount;
    }

    /**
     * @Description: 通过 isHead(position) 与 isFoot(position)，
     * 判断出当前 position 属于哪种类型，然后在onCreateViewHolder方法中生成相对应的 ViewHolder。
     * 先判断 position 是否在 header 范围之内；
     * 如果不是，判断是否在 footer 范围之内；如果还不是的话，那么就是数据集中的 item。
     */
    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so position 0 stays a header even for an empty list, where
        // the item count is 1.
        if (isHead(position)) {
            return HEAD_TYPE;
        }else if (isFoot(position)) {
            return FOOT_TYPE;
        }else {
            return BODY_TYPE;
        }
    }

    public void setHeaderMileageMode(boolean mMileageUse) {}

    static class BodyViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout clContainer;
        ImageView ivCategory;
        TextView tvTitle;
        TextView tvDuration;
        TextView tvPerkm;
        TextView tvDate;
        TextView tvTime;

        public BodyViewHolder(View itemView) {
            super(itemView);
            clContainer = itemView.findViewById(R.id.cl_item_sport_root);
            ivCategory = itemView.findViewById(R.id.iv_item_sport_category);
            tvTitle = itemView.findViewById(R.id.tv_item_sport_title);
            tvDuration = itemView.findViewById(R.id.tv_item_sport_duration_value);
            tvPerkm = itemView.findViewById(R.id.tv_item_sport_perkm_value);
            tvDate = itemView.findViewById(R.id.tv_item_sport_date);
            tvTime = itemView.findViewById(R.id.tv_item_sport_time);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clContainer;
        TextView tvValue;
        TextView tvUnit;
        TextView tvCount;
        ImageView ivTransfer;

        public HeadViewHolder(View itemView) {
            super(itemView);
            clContainer = itemView.findViewById(R.id.cl_item_header_sport_container);
            tvValue = itemView.findViewById(R.id.tv_item_header_sport_value);
            tvUnit = itemView.findViewById(R.id.tv_item_header_sport_unit);
            tvCount = itemView.findViewById(R.id.tv_item_header_sport_count);
            ivTransfer = itemView.findViewById(R.id.iv_item_header_sport_transfer);
        }
    }
}
