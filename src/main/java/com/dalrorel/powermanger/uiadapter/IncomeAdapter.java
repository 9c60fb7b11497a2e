/*
 * Fills one income_item row per IncomeBean in a SuperRecycleView list. For each row the base
 * SuperBaseAdapter asks getItemViewLayoutId for the layout and then calls convert to set the
 * texts. Every row uses the same layout, so convertExtra has nothing to add.
 */
package com.dalrorel.powermanger.uiadapter;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.CauseFragment;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.IncomeBean;

import java.util.List;

/**
 * One row per income order: product, quantity, order amount, the agent's income and the date.
 */
public class IncomeAdapter extends SuperBaseAdapter<IncomeBean> {

    public IncomeAdapter(CauseFragment fragment, List<IncomeBean> datas) {
        // The fragment's activity becomes the context, so the fragment must be attached when the
        // adapter is built; getActivity() returns null before that.
        super(fragment.getActivity(), datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeBean item, int position) {
        holder.setText(R.id.tv_name, item.pr_name);
        holder.setText(R.id.tv_count, "数量：" + item.number);
        holder.setText(R.id.tv_amount, "订单金额：¥" + item.or_amount);
        holder.setText(R.id.tv_income, "我的收益：¥" + item.icm_amount);
        holder.setText(R.id.tv_createdon, item.createdon);
    }

    @Override
    protected int getItemViewLayoutId(int position, IncomeBean item) {
        return R.layout.income_item;
    }

    @Override
    protected void convertExtra(BaseViewHolder holder, IncomeBean item, int position) {
    }
}
