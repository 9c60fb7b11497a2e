package com.dalrorel.powermanger.uiadapter;

import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;
import com.dalrorel.powermanger.CauseFragment;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.IncomeBean;

import java.util.List;

/**
 * One row per income order: product, quantity, order amount, the agent's income and the date.
 */
public class IncomeAdapter extends d_2<IncomeBean> {

    public IncomeAdapter(CauseFragment fragment, List<IncomeBean> datas) {
        super(fragment.getActivity(), datas);
    }

    @Override
    protected void a(c_2 holder, IncomeBean item, int position) {
        holder.a(R.id.tv_name, (CharSequence) item.pr_name);
        holder.a(R.id.tv_count, (CharSequence) ("数量：" + item.number));
        holder.a(R.id.tv_amount, (CharSequence) ("订单金额：¥" + item.or_amount));
        holder.a(R.id.tv_income, (CharSequence) ("我的收益：¥" + item.icm_amount));
        holder.a(R.id.tv_createdon, (CharSequence) item.createdon);
    }

    @Override
    protected int b(int position, IncomeBean item) {
        return R.layout.income_item;
    }

    @Override
    protected void b(c_2 holder, IncomeBean item, int position) {
    }
}
