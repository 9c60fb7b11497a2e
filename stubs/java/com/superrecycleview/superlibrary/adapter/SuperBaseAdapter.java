package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SuperRecyclerView's base adapter (not served by any registry here).
 * Rows are the items of {@link #mData}, one per position; the row layout id is also the view type.
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Item click: the row's view, its item and position. */
    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public final List<T> mData = new ArrayList<>();
    private OnItemClickListener listener;

    public SuperBaseAdapter(Context context, List<T> list) {
        if (list != null) mData.addAll(list);
    }

    /** Binds the item to the row. */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    /** The row layout id for this item. */
    protected abstract int getItemViewLayoutId(int position, T item);

    /** Second bind hook, run after {@link #convert(BaseViewHolder, Object, int)}. */
    protected abstract void convertExtra(BaseViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the items (none when null). */
    public void setData(List<T> list) {
        List<T> copy = list == null ? null : new ArrayList<>(list);
        mData.clear();
        if (copy != null) mData.addAll(copy);
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewLayoutId(position, mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (listener != null && p >= 0) listener.onItemClick(v, mData.get(p), p);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        convertExtra(holder, mData.get(position), position);
    }
}
