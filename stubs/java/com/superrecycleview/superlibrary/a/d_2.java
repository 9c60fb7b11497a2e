package com.superrecycleview.superlibrary.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SuperRecyclerView's base adapter (not served by any registry here; names kept).
 * Rows are the items of {@link #a}, one per position; the row layout id is also the view type.
 */
public abstract class d_2<T> extends RecyclerView.Adapter<c_2> {

    /** Item click: the row's view, its item and position. */
    public interface e_2 {
        void onItemClick(View view, Object item, int position);
    }

    public final List<T> a = new ArrayList<>();
    private e_2 listener;

    public d_2(Context context, List<T> list) {
        if (list != null) a.addAll(list);
    }

    /** Binds the item to the row. */
    protected abstract void a(c_2 holder, T item, int position);

    /** The row layout id for this item. */
    protected abstract int b(int position, T item);

    /** Second bind hook, run after {@link #a(c_2, Object, int)}. */
    protected abstract void b(c_2 holder, T item, int position);

    public void a(e_2 listener) {
        this.listener = listener;
    }

    /** Replaces the items (none when null). */
    public void a(List<T> list) {
        List<T> copy = list == null ? null : new ArrayList<>(list);
        a.clear();
        if (copy != null) a.addAll(copy);
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        a.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return a.size();
    }

    @Override
    public int getItemViewType(int position) {
        return b(position, a.get(position));
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int layout) {
        final c_2 holder = new c_2(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (listener != null && p >= 0) listener.onItemClick(v, a.get(p), p);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        a(holder, a.get(position), position);
        b(holder, a.get(position), position);
    }
}
