/*
 * Backs a grid of up to nine picked photo paths for a new topic, and keeps the sentinel "-1" as a
 * trailing add tile whenever fewer than nine are held. setData, the close button and onItemDismiss
 * change the one list that getItemCount and binding read, and each change sends its matching
 * notify call. Binding sizes every tile as a square, shows the add icon or the photo, and wires
 * clicks to OnSelectPictureListener and long presses to OnStartDragListener. onItemMove reorders
 * the same list during drags, so getImgSelectList returns paths in on-screen order.
 */
package com.calbedor.plugin.topic.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.topic.Interface.ItemTouchHelperAdapter;
import com.calbedor.plugin.topic.Interface.OnStartDragListener;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.viewholder.ReleaseTopicSelectPictureViewHolder;
import com.calbedor.plugin.topic.constant.TopicConstant;
import com.calbedor.plugin.topic.util.AhPictureViewTopicUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题图片选择器
 */
public class ReleaseTopicSelectPictureAdapter extends RecyclerView.Adapter<ReleaseTopicSelectPictureViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Live backing list: photo paths in display order, plus "-1" at the end while under nine
     * photos.
     */
    private List<String> imgSelectList;
    private OnSelectPictureListener onSelectPictureListener;
    private final int imageViewWidth;
    private final int imageViewHeight;
    private final LayoutInflater inflater;
    private Context mContext;
    private OnStartDragListener onStartDragListener;

    public ReleaseTopicSelectPictureAdapter(Context mContext) {
        this.mContext = mContext;
        imgSelectList = new ArrayList<>();
        addDefaultItem(imgSelectList);
        inflater = LayoutInflater.from(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int dp53 = ScreenUtils.dpToPxInt(mContext, 53);
        // Screen width minus 53dp is split evenly across the column count; with a 1080 px screen
        // at 3x density, 53dp is 159 px, leaving 921 px to divide.
        imageViewWidth = (screenWidth - dp53) / TopicConstant.RELEASE_TOPIC_SELECT_PICTURE_COLUMN_NUM;
        // Height equals width, so every tile is square.
        imageViewHeight = imageViewWidth;
    }

    private String getItemData(int position){
        // Out-of-range positions give null, which onBindViewHolder treats as nothing to bind.
        return imgSelectList != null && imgSelectList.size() > position ? imgSelectList.get(position) : null;
    }

    /**
     * Returns a copy with the add tile taken out; List.remove(Object) drops only the first "-1".
     */
    public List<String> getImgSelectList(){
        List<String> list = new ArrayList<>(imgSelectList);
        list.remove("-1");
        return list;
    }

    /**
     * Returns the live list itself, add tile included, so changes made through it bypass the
     * notify calls.
     */
    public List<String> getAllImgList(){
        return imgSelectList;
    }

    private void removeItemData(int position){
        if (imgSelectList != null && imgSelectList.size() > position){
            imgSelectList.remove(position);
            notifyItemRemoved(position);
            // A full list has 9 photos and no "-1" tile; dropping to 8 appends the add tile again
            // at the end, and the grid is told of it.
            if (!imgSelectList.contains("-1") && imgSelectList.size() == 8) {
                imgSelectList.add("-1");
                notifyItemInserted(8);
            }
        }
    }

    /**
     * Replaces everything with the given paths, then appends the add tile only if fewer than nine
     * came in.
     */
    public void setData(ArrayList<String> selectImgPaths){
        if (imgSelectList == null) imgSelectList = new ArrayList<>();
        imgSelectList.clear();
        imgSelectList.addAll(selectImgPaths);
        addDefaultItem(imgSelectList);
        notifyDataSetChanged();
    }

    private void addDefaultItem(List<String> imgList) {
        // At nine or more photos no add tile is appended.
        if (imgList.size() < 9){
            imgList.add("-1");
        }
    }

    @Override
    public ReleaseTopicSelectPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReleaseTopicSelectPictureViewHolder(
                inflater.inflate(R.layout.topic_item_select_release_topic_picture, parent, false));
    }

    @Override public void onBindViewHolder(final ReleaseTopicSelectPictureViewHolder holder, int position) {
        final String imgPath = getItemData(position);
        // A null or empty path is skipped, and such a holder gets no sizing or listeners here.
        if (TextUtils.isEmpty(imgPath)) return;
        ViewGroup.LayoutParams layoutParams = holder.imgSelect.getLayoutParams();
        layoutParams.width = imageViewWidth;
        layoutParams.height = imageViewHeight;
        holder.imgSelect.setLayoutParams(layoutParams);
        // The add tile has no close button and shows the add icon instead of a file.
        if (TextUtils.equals(imgPath, "-1")){
            holder.btnClose.setVisibility(View.GONE);
            holder.imgSelect.setPictureResource(R.drawable.topic_icon_add_picture);
        }else {
            holder.btnClose.setVisibility(View.VISIBLE);
            LogUtil.e("--------Uri.parse(imgPath)  "+Uri.fromFile(new File(imgPath)));
            AhPictureViewTopicUtil.setRadius4Option(mContext, holder.imgSelect,
                    R.drawable.topic_default_big, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY);
            holder.imgSelect.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Paths are treated as local file paths and loaded through a file Uri.
            holder.imgSelect.setPictureURI(Uri.fromFile(new File(imgPath)));
            holder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Removes first and then reports, so the listener sees the list without the
                    // deleted path; the position is read before the removal clears it.
                    int position = holder.getAdapterPosition();
                    removeItemData(position);
                    if (onSelectPictureListener !=null) onSelectPictureListener.onDeleteImg(v, position);
                }
            });
            holder.imgSelect.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    if (onStartDragListener !=null) onStartDragListener.onStartDrag(holder);
                    // Returning false leaves the long click unconsumed after the drag is started.
                    return false;
                }
            });
        }
        holder.imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override  public void onClick(View v) {
                // Both photos and the add tile report here; imgPath is "-1" for the add tile,
                // which lets the listener tell them apart.
                if (onSelectPictureListener !=null) onSelectPictureListener.onItemClick(holder, holder.getAdapterPosition(), imgPath);
            }
        });
    }

    @Override public int getItemCount() {
        return imgSelectList == null ? 0 : imgSelectList.size();
    }


    public interface OnSelectPictureListener{
        void onItemClick(ReleaseTopicSelectPictureViewHolder holder, int position, String imgPath);

        void onDeleteImg(View v, int position);
    }

    public void setOnSelectPictureListener(OnSelectPictureListener onSelectPictureListener){
        this.onSelectPictureListener = onSelectPictureListener;
    }

    @Override public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the entry, as the grid does, so list order follows the dragged tile.
        imgSelectList.add(toPosition, imgSelectList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Drops the entry at once; unlike removeItemData, it does not append the add tile back when
     * the count falls to eight.
     */
    @Override public void onItemDismiss(int position) {
        imgSelectList.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener){
        this.onStartDragListener = onStartDragListener;
    }
}
