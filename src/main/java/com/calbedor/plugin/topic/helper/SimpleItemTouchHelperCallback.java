/*
 * Lets a RecyclerView reorder its items by dragging. ItemTouchHelper asks getMovementFlags whether
 * a row may move, canDropOver whether it may land on another row, and onMove to apply each step,
 * which it forwards to the adapter's onItemMove. onSelectedChanged and clearView bracket a drag,
 * telling a holder that implements ItemTouchHelperViewHolder when it is picked up and when it is
 * let go. isAddTile is checked in all three movement hooks, so the add-picture tile never moves
 * and never gets displaced.
 */
package com.calbedor.plugin.topic.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;

import com.calbedor.plugin.topic.Interface.ItemTouchHelperAdapter;
import com.calbedor.plugin.topic.Interface.ItemTouchHelperViewHolder;
import com.calbedor.plugin.topic.adapter.ReleaseTopicSelectPictureAdapter;

import java.util.List;

/**
 * 拖拽排序：drags reorder the items through ItemTouchHelperAdapter.onItemMove. Drags are started
 * by the adapter (startDrag on a long press), not by ItemTouchHelper itself; swiping is off.
 * The add-picture tile ("-1") is neither moved nor a drop target.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * In a grid a row may go in four directions, in any other layout only up and down. Swipe flags
     * are always 0.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isAddTile(viewHolder)) {
            // Zero flags mean ItemTouchHelper never picks this row up, even when the adapter calls
            // startDrag on it.
            return makeMovementFlags(0, 0);
        }
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        // Keeps a dragged picture from swapping places with the add-picture tile.
        return !isAddTile(target);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Checked again here as well, so that a move reaching onMove still cannot involve the
        // tile.
        if (isAddTile(source) || isAddTile(target)) {
            return false;
        }
        // The adapter's return value tells ItemTouchHelper whether the move took place.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state counts as selection, so the holder is told each time a drag starts.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the drag ends so the holder can undo what onItemSelected changed.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }

    /**
     * True for the add-picture tile of ReleaseTopicSelectPictureAdapter, whose path is "-1".
     */
    private boolean isAddTile(RecyclerView.ViewHolder viewHolder) {
        // Only the picture adapter has a tile, so with any other adapter every row may move.
        if (!(mAdapter instanceof ReleaseTopicSelectPictureAdapter) || viewHolder == null) {
            return false;
        }
        int position = viewHolder.getAdapterPosition();
        List<String> list = ((ReleaseTopicSelectPictureAdapter) mAdapter).getAllImgList();
        // getAdapterPosition can be −1 while the layout is changing, hence the bounds check.
        // Example: the list ["a.jpg", "-1"] at position 1 gives true.
        return list != null && position >= 0 && position < list.size()
                && TextUtils.equals(list.get(position), "-1");
    }
}
