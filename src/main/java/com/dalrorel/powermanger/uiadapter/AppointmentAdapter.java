/*
 * Binds each AppointmentItemBean to the appointment_item layout. The logo is loaded from a resized
 * absolute url, and the name, address, phone and date are set as text. The phone and date get
 * fixed labels. Every row shares one layout.
 */
package com.dalrorel.powermanger.uiadapter;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.MyAppointmentListActivity;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.AppointmentItemBean;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.UrlUtils;

import java.util.List;

/**
 * One row per shop booking: logo, name, address, phone and booked date.
 */
public class AppointmentAdapter extends SuperBaseAdapter<AppointmentItemBean> {

    public AppointmentAdapter(MyAppointmentListActivity context, List<AppointmentItemBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppointmentItemBean item, int position) {
        // The stored logo path first goes through UrlUtils.withDomain, then through
        // CommonUtils.buildResizedImageUrl at 200 by 200.
        holder.setImageURI(R.id.dev_logo, CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(item.logo), 200, 200));
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_dizhi, item.address);
        // String concatenation turns a null mobile or date into the text "null" after the label.
        holder.setText(R.id.tv_tel, "电话：" + item.mobile);
        holder.setText(R.id.tv_date, "预约时间：" + item.date);
    }

    @Override
    protected int getItemViewLayoutId(int position, AppointmentItemBean item) {
        // The position and item are ignored, so every row uses the same layout.
        return R.layout.appointment_item;
    }

    @Override
    protected void convertExtra(BaseViewHolder holder, AppointmentItemBean item, int position) {
    }
}
