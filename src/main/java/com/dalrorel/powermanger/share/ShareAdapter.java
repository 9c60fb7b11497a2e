/*
 * Binds each ShareItem to one grid cell using layout gv_item_social, filling in its icon and title
 * from resource ids.
 */
package com.dalrorel.powermanger.share;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.dalrorel.powermanger.R;

import java.util.List;

public class ShareAdapter extends SuperBaseAdapter<ShareItem> {


    private Context context;

    /**
     * Takes a raw List; ShareDialog passes the List<ShareItem> built by ShareItem.buildItems.
     */
    public ShareAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareItem item, int position) {
        // Both ids come from ShareItem.buildItems, which gives 0 for an unmapped platform.
        // getString(0) throws Resources.NotFoundException, so every content needs one of the four
        // platforms.
        holder.setImageResource(R.id.item_img, item.iconRes);
        holder.setText(R.id.item_text, context.getString(item.titleRes));
    }

    @Override
    protected void convertExtra(BaseViewHolder holder, ShareItem item, int position) {

    }

    @Override
    protected int getItemViewLayoutId(int position, ShareItem item) {
        return R.layout.gv_item_social;
    }


}
