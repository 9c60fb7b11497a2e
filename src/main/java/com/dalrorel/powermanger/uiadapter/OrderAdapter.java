/*
 * Renders OrderItemBean orders in a SuperBaseAdapter list and routes the row buttons back to the
 * owning OrderFragment. The common fields are bound first. The combination of status and or_isuse
 * then decides which timestamp replaces the order time, whether the payment method shows, and
 * whether the cancel and pay buttons appear. Clicks call fragment.cancelOrder or fragment.payOrder
 * with the row's item, so the fragment carries out those actions.
 */
package com.dalrorel.powermanger.uiadapter;

import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.OrderFragment;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.OrderItemBean;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;
import com.dalrorel.powermanger.util.UrlUtils;

import java.util.List;

public class OrderAdapter extends SuperBaseAdapter {

    private OrderFragment fragment;

    public OrderAdapter(OrderFragment fragment, List<OrderItemBean> datas) {
        super(fragment.getContext(), datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (OrderItemBean) item, position);
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (OrderItemBean) item);
    }

    @Override
    protected void convertExtra(BaseViewHolder viewHolder, Object item, int position) {
        bindExtra(viewHolder, (OrderItemBean) item, position);
    }

    protected void bindItem(BaseViewHolder holder, final OrderItemBean item, int position) {
        String logo = UrlUtils.withDomain(item.getPr_logo());
        // 150dp is converted to pixels through the fragment's activity on every bind and used for
        // the resized image request.
        int imgSize = DensityUtil.getInstance().dip2px(this.fragment.getActivity(), 150.0F);
        logo = CommonUtils.buildResizedImageUrl(logo,imgSize,imgSize);

        holder.setImageURI(R.id.sdv_pic, logo);

        TextView tv_payway = (TextView) holder.getView(R.id.tv_payway);
        tv_payway.setText("支付方式："+item.getPaywayStr());
        // The payment method starts hidden and is shown only in the paid and used branches below,
        // so a recycled row always starts from the same state.
        tv_payway.setVisibility(View.GONE);

        holder.setText(R.id.tv_name, item.getPr_name());
        holder.setText(R.id.tv_amount, "￥" + item.getOr_amount());
        holder.setText(R.id.tv_count, "数量:" + item.getNumber());
        holder.setText(R.id.tv_status, item.getStytleStatus());
        holder.setText(R.id.tv_createdon, "下单时间:" + item.getCreatedon());

        // Both values are compared by calling equals on them, so a null status or or_isuse throws
        // NullPointerException. Only status "0" with or_isuse "0" shows the action bar; for
        // example, status "2" with or_isuse "1" shows the use date and the payment method instead.
        if (item.getStatus().equals("0") && item.getOr_isuse().equals("0")) {
            holder.setVisible(R.id.ll_del, true);

            // Listeners are set again on each bind and capture the final item, so a recycled row
            // calls back with the order it currently shows.
            holder.setOnClickListener(R.id.btn_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.cancelOrder(item);
                }
            });

            holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.payOrder(item);
                }
            });
        } else if (item.getStatus().equals("2") && item.getOr_isuse().equals("0")) {
            // Paid but unused: the time line shows the payment date instead of the creation date.
            holder.setText(R.id.tv_createdon, "付款时间:" + item.getPaydate());
            tv_payway.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.ll_del, false);
        } else if (item.getStatus().equals("2") && item.getOr_isuse().equals("1")) {
            holder.setText(R.id.tv_createdon, "使用时间:" + item.getOr_usedate());
            tv_payway.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.ll_del, false);
        } else if(item.getStatus().equals("4") && item.getOr_isuse().equals("0")){
            // Cancelled: the time line shows the cancel time and the payment method stays hidden.
            holder.setText(R.id.tv_createdon, "取消时间:" + item.getCanceldate());
            holder.setVisible(R.id.ll_del, false);
        } else {
            // Any other combination keeps the creation time and hides the buttons.
            holder.setVisible(R.id.ll_del, false);
        }
    }
    //子类可能存在额外的数据需要设置
    protected void bindExtra(BaseViewHolder holder, OrderItemBean item, int position) {

    }
    protected int getItemLayout(int position,OrderItemBean item) {
        return R.layout.layout_order_item;
    }
}
