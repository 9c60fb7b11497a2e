/*
 * Lays out GoodsBean products as fixed-size square tiles in a SuperBaseAdapter list. The
 * constructor computes the tile side once from the screen width. Binding reuses that side for both
 * the image request and the image container's size. The optional SignInfo decides whether a tile
 * shows the share reward. Because it is read at bind time, rows already bound keep their old state
 * until they are bound again.
 */
package com.dalrorel.powermanger.uiadapter;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.bean.GoodsBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;
import com.dalrorel.powermanger.util.FrescoHelper;
import com.dalrorel.powermanger.util.UrlUtils;

import java.util.List;

public class GoodsAdapter extends SuperBaseAdapter {

    private Activity activity;
    private SignInfo signInfo;
    /**
     * Side of each square tile in pixels. It is fixed at construction, so it does not follow later
     * changes in screen width.
     */
    private int itemSize=0;

    public GoodsAdapter(Activity activity, List<GoodsBean> datas) {
        super(activity, datas);
        // this.activity must be assigned first because the size calculation reads it. For example,
        // a 1080px screen where dip2px maps 30dp to 90px gives (1080 - 90) / 2 = 495px per tile,
        // and the integer division drops any odd pixel.
        this.activity = activity;
        // two items per row, sharing the screen width minus 30dp
        this.itemSize = (DensityUtil.getInstance().getScreenWidth(activity) - DensityUtil.getInstance().dip2px(this.activity, 30.0F))/2;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (GoodsBean) item, position);
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (GoodsBean) item);
    }

    @Override
    protected void convertExtra(BaseViewHolder viewHolder, Object item, int position) {
        bindExtra(viewHolder, (GoodsBean) item, position);
    }

    protected void bindItem(BaseViewHolder holder, GoodsBean item, int position) {
        SimpleDraweeView thumb = (SimpleDraweeView) holder.getView(R.id.dev_logo);
        // The logo is requested at the tile side, so the decoded image matches the container sized
        // below.
        FrescoHelper.loadImage(thumb, CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(item.getLogo()),itemSize,itemSize));

        // Both layout params are replaced on every bind: the outer row wraps its content and the
        // image box is forced to an itemSize square.
        holder.setLayoutParams(R.id.rl_it, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        holder.setLayoutParams(R.id.ll_img, new LinearLayout.LayoutParams(itemSize,itemSize));

        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_price, "¥"+item.getPrice());

        // The reward line appears only when sign-in info exists and reports an agency; a null
        // signInfo hides it.
        if (this.signInfo != null && this.signInfo.isAgency()) {
            holder.setVisible(R.id.tv_share, true);
            holder.setText(R.id.tv_share, "分享回报 ¥"+item.getBackamount());
        }else{
            holder.setVisible(R.id.tv_share, false);
        }

    }
    //子类可能存在额外的数据需要设置
    protected void bindExtra(BaseViewHolder holder, GoodsBean item, int position) {

    }
    protected int getItemLayout(int position,GoodsBean item) {
        return R.layout.home_item;
    }
}
