package com.dalrorel.powermanger.uiadapter;

import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;
import com.dalrorel.powermanger.HomeFragment;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.BaseDateBean;

import java.util.List;

public class SiftAdapter extends d_2 {

    private HomeFragment fragment;

    public SiftAdapter(HomeFragment context, List<BaseDateBean> datas) {
        super(context.getActivity(), datas);
        this.fragment = context;
    }

    @Override
    protected void a(c_2 viewHolder, Object item, int position) {
        // Every row is cast to BaseDateBean, so the list must hold only that type.
        bindItem(viewHolder, (BaseDateBean) item, position);
    }

    @Override
    protected int b(int position, Object item) {
        return getItemLayout(position, (BaseDateBean) item);
    }

    @Override
    protected void b(c_2 viewHolder, Object item, int position) {
        bindExtra(viewHolder, (BaseDateBean) item, position);
    }

    protected void bindItem(c_2 holder, BaseDateBean item, int position) {
        // Leading and trailing whitespace is trimmed before binding; a null name throws
        // NullPointerException.
        holder.a(R.id.tv_name, (CharSequence) item.getName().trim());
    }
    //子类可能存在额外的数据需要设置
    protected void bindExtra(c_2 holder, BaseDateBean item, int position) {

    }
    protected int getItemLayout(int position,BaseDateBean item) {
        return R.layout.sift_item;
    }
}
