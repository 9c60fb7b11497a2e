package com.superrecycleview.superlibrary.a;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/** Stand-in for SuperRecyclerView's view holder (not served by any registry here; name kept). */
public class c_2 extends RecyclerView.ViewHolder {

    public c_2(View itemView) {
        super(itemView);
    }

    /** The row's view with this id. */
    public View c(int id) {
        return itemView.findViewById(id);
    }

    /** setText. */
    public void a(int id, CharSequence text) {
        ((TextView) c(id)).setText(text);
    }

    /** Loads the image at url into a SimpleDraweeView. */
    public void a(int id, String url) {
        ((SimpleDraweeView) c(id)).setImageURI(Uri.parse(url));
    }

    public void a(int id, ViewGroup.LayoutParams params) {
        c(id).setLayoutParams(params);
    }

    public void a(int id, View.OnClickListener listener) {
        c(id).setOnClickListener(listener);
    }

    /** VISIBLE when true, else GONE. */
    public void b(int id, boolean visible) {
        c(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** setImageResource. */
    public void d(int id, int resId) {
        ((ImageView) c(id)).setImageResource(resId);
    }
}
