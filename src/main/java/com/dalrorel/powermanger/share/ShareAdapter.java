package com.dalrorel.powermanger.share;

import android.content.Context;

import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;
import com.dalrorel.powermanger.R;

import java.util.List;

/**
 * Grid adapter for ShareItem tiles. Every tile uses the gv_item_social layout.
 */
public class ShareAdapter extends d_2<ShareItem> {


    private Context context;

    public ShareAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    /**
     * titleRes must be a real string id. An unmapped platform gives 0, and getString throws for 0.
     */
    @Override
    protected void a(c_2 container, ShareItem model, int position) {
        container.d(R.id.item_img, model.iconRes);
        container.a(R.id.item_text, (CharSequence) context.getString(model.titleRes));
    }

    @Override
    protected void b(c_2 container, ShareItem model, int position) {

    }

    @Override
    protected int b(int type, ShareItem model) {
        return R.layout.gv_item_social;
    }


}
