/*
 * Shows FindBean entries (name, address, phone, logo and an alliance marker) in a SuperBaseAdapter
 * list. Untyped callbacks from the base adapter are cast to FindBean and forwarded to protected
 * typed hooks that subclasses can override. The FindFragment passed in supplies the context.
 */
package com.dalrorel.powermanger.uiadapter;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.FindFragment;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.FindBean;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.UrlUtils;

import java.util.List;

public class FindAdapter extends SuperBaseAdapter {

    private FindFragment fragment;

    public FindAdapter(FindFragment fragment, List<FindBean> datas) {
        // The context comes from getActivity(), which returns null when the fragment is not
        // attached to an activity.
        super(fragment.getActivity(), datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (FindBean) item, position);
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (FindBean) item);
    }

    @Override
    protected void convertExtra(BaseViewHolder viewHolder, Object item, int position) {
        bindExtra(viewHolder, (FindBean) item, position);
    }

    protected void bindItem(BaseViewHolder holder, FindBean item, int position) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_dizhi, item.address);
        holder.setText(R.id.tv_tel, "电话：" + item.mobile);
        // The logo goes through UrlUtils.withDomain and then CommonUtils.buildResizedImageUrl with
        // a 200 by 200 size, the same two-step chain the goods and order adapters use with their
        // own sizes.
        String logo = CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(item.logo), 200, 200);
        holder.setImageURI(R.id.dev_logo, logo);

        // The marker's visibility is set on every bind, true or false, so a recycled row never
        // keeps the marker from an earlier alliance item.
        holder.setVisible(R.id.v_carmember, item.isAlliance());
    }
    //子类可能存在额外的数据需要设置
    protected void bindExtra(BaseViewHolder holder, FindBean item, int position) {

    }
    protected int getItemLayout(int position,FindBean item) {
        return R.layout.find_item;
    }
}
