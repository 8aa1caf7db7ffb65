package com.calbedor.plugin.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calbedor.plugin.topic.constant.C;

/**
 * Adapter with the item rows followed by one footer row. The footer row is the last position and
 * is bound from getFooter() (the load-more status, set through setFooter by LoadMoreRecyclerView).
 * H names a header type; no header row is shown.
 */
public abstract class BaseHeaderFooterAdapter<VH extends RecyclerView.ViewHolder, H, F> extends RecyclerView.Adapter<VH> {

    /**
     * View type of the item rows when a subclass does not give its own. It differs from the
     * footer's C.adapter.TYPE_FOOTER (0), from 1 and from the card types 4096-4098.
     */
    private static final int TYPE_ITEM = 2;

    private F footer;

    public F getFooter() {
        return footer;
    }

    public void setFooter(F footer) {
        this.footer = footer;
    }

    /**
     * View type of the item row at position (0 .. getAdapterItemCount() - 1).
     */
    public int getItemEntityViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return C.adapter.TYPE_FOOTER;
        }
        return getItemEntityViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == C.adapter.TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Footer or item is told by position, not by view type, as a subclass may give the first
     * row its own type even while that row is the footer of an empty list.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    /**
     * The item rows plus the footer row.
     */
    @Override
    public int getItemCount() {
        return getAdapterItemCount() + 1;
    }

    private boolean isFooterPosition(int position) {
        return position == getAdapterItemCount();
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterViewHolder(VH holder, int position);

    /**
     * Number of item rows, without the footer.
     */
    public abstract int getAdapterItemCount();
}
