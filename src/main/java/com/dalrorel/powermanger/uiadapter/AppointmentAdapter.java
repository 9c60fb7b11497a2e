package com.dalrorel.powermanger.uiadapter;

import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;
import com.dalrorel.powermanger.MyAppointmentListActivity;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.AppointmentItemBean;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.UrlUtils;

import java.util.List;

/**
 * One row per shop booking: logo, name, address, phone and booked date.
 */
public class AppointmentAdapter extends d_2<AppointmentItemBean> {

    public AppointmentAdapter(MyAppointmentListActivity context, List<AppointmentItemBean> datas) {
        super(context, datas);
    }

    @Override
    protected void a(c_2 holder, AppointmentItemBean item, int position) {
        holder.a(R.id.dev_logo, CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(item.logo), 200, 200));
        holder.a(R.id.tv_name, (CharSequence) item.name);
        holder.a(R.id.tv_dizhi, (CharSequence) item.address);
        holder.a(R.id.tv_tel, (CharSequence) ("电话：" + item.mobile));
        holder.a(R.id.tv_date, (CharSequence) ("预约时间：" + item.date));
    }

    @Override
    protected int b(int position, AppointmentItemBean item) {
        return R.layout.appointment_item;
    }

    @Override
    protected void b(c_2 holder, AppointmentItemBean item, int position) {
    }
}
