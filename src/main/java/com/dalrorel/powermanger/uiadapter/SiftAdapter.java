/*
 * Lists BaseDateBean entries as plain name rows for HomeFragment. It uses the same pattern as the
 * other adapters, casting each item and forwarding it to typed hooks. The fragment supplies the
 * context through getActivity(), which returns null while the fragment is detached.
 */
package com.dalrorel.powermanger.uiadapter;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.HomeFragment;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.BaseDateBean;

import java.util.List;

public class SiftAdapter extends SuperBaseAdapter {

    private HomeFragment fragment;

    public SiftAdapter(HomeFragment fragment, List<BaseDateBean> datas) {
        super(fragment.getActivity(), datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (BaseDateBean) item, position);
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (BaseDateBean) item);
    }

    @Override
    protected void convertExtra(BaseViewHolder viewHolder, Object item, int position) {
        bindExtra(viewHolder, (BaseDateBean) item, position);
    }

    protected void bindItem(BaseViewHolder holder, BaseDateBean item, int position) {
        // The name is trimmed before display, so a null name throws NullPointerException during
        // binding.
        holder.setText(R.id.tv_name, item.getName().trim());
    }
    //子类可能存在额外的数据需要设置
    protected void bindExtra(BaseViewHolder holder, BaseDateBean item, int position) {

    }
    protected int getItemLayout(int position,BaseDateBean item) {
        // Every row uses sift_item regardless of position or item.
        return R.layout.sift_item;
    }
}
