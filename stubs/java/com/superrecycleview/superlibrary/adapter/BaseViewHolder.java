package com.superrecycleview.superlibrary.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/** Stand-in for SuperRecyclerView's view holder (not served by any registry here). */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's view with this id. */
    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    /** Loads the image at url into a SimpleDraweeView. */
    public void setImageURI(int id, String url) {
        ((SimpleDraweeView) getView(id)).setImageURI(Uri.parse(url));
    }

    public void setLayoutParams(int id, ViewGroup.LayoutParams params) {
        getView(id).setLayoutParams(params);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    /** VISIBLE when true, else GONE. */
    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }
}
