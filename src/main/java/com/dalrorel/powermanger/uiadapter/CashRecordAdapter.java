/*
 * Binds withdrawal records (CashItemBean) into the rows of a SuperBaseAdapter list. The base
 * adapter calls convert, getItemViewLayoutId and convertExtra with untyped items. Each of these
 * casts the item to CashItemBean and forwards it to a protected typed hook, so a subclass
 * overrides the typed hooks instead. The row binding fills in the bank, amount, fee, time and
 * status texts and computes the remitted amount. It then shows or hides the fee and remitted views
 * depending on whether the record is paid.
 */
package com.dalrorel.powermanger.uiadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.CashItemBean;
import com.dalrorel.powermanger.util.CommonUtils;

import java.math.BigDecimal;
import java.util.List;

public class CashRecordAdapter extends SuperBaseAdapter {

    /**
     * The constructor takes a raw List, so nothing checks the element type until a row is bound.
     */
    public CashRecordAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item, int position) {
        // The cast throws ClassCastException when the list holds anything other than a
        // CashItemBean.
        bindItem(viewHolder, (CashItemBean) item, position);
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (CashItemBean) item);
    }

    @Override
    protected void convertExtra(BaseViewHolder viewHolder, Object item, int position) {
        bindExtra(viewHolder, (CashItemBean) item, position);
    }

    protected void bindItem(BaseViewHolder holder, CashItemBean item, int position) {
        holder.setText(R.id.tv_bankname, "收款银行：" + item.bankname);
        holder.setText(R.id.tv_bankno, "银行卡号：" + item.bankno);
        holder.setText(R.id.tv_amount, "提现金额：¥" + item.cash);
        holder.setText(R.id.tv_fee, "手续费：¥" + item.fee);
        holder.setText(R.id.tv_createon, "提现时间：" + item.applydate);
        holder.setText(R.id.tv_status, item.getStytleStatus());

        TextView tv_remit = (TextView) holder.getView(R.id.tv_remit_amount);
        // The remitted amount is cash minus fee in exact decimals, for example "100.1" - "2.05"
        // gives "98.05". A cash or fee that is null or not numeric prints the stack trace and
        // leaves the text empty.
        try {
            tv_remit.setText("¥" + CommonUtils.trimTrailingZeros(new BigDecimal(item.cash).subtract(new BigDecimal(item.fee)).toPlainString()));
        } catch (Exception e) {
            e.printStackTrace();
            tv_remit.setText("");
        }

        // Fee and remitted amount appear only for paid records. Both branches set every toggled
        // view explicitly, because a recycled holder keeps whatever visibility the previous item
        // left on it.
        if (item.isPayed()) {
            holder.setText(R.id.tv_remark, "平台打款时间：" + item.paydate);
            holder.setVisible(R.id.tv_fee, true);
            tv_remit.setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.tv_remark, "打款需要时间，请耐心等待");
            holder.setVisible(R.id.tv_fee, false);
            tv_remit.setVisibility(View.GONE);
        }
    }
    //子类可能存在额外的数据需要设置
    protected void bindExtra(BaseViewHolder holder, CashItemBean item, int position) {

    }
    protected int getItemLayout(int position,CashItemBean item) {
        // All rows share one layout. Position and item are passed in so that a subclass can choose
        // a layout per row.
        return R.layout.cashrecord_item;
    }
}
