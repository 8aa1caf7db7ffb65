/*
 * Generic RecyclerView adapter base. A subclass supplies a layout id and onBindViewHolderData, and
 * the base inflates the layout, creates the holder, binds items from dataList and wires item
 * clicks. The holder class is found by reflection: the adapter's class chain is walked for the
 * first generic superclass argument that subclasses BaseQuickViewHolder, and its View constructor
 * is called. A plain BaseQuickViewHolder is used when no such class is found or construction
 * fails. setData replaces the contents and redraws everything, while addData appends and notifies
 * only the inserted range.
 */
package com.calbedor.plugin.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.plugin.topic.Interface.OnItemClickListener;
import com.calbedor.plugin.topic.adapter.viewholder.BaseQuickViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseQuickViewHolder> extends RecyclerView.Adapter<VH> {
    public Context mContext;
    private int layoutId;
    public List<T> dataList;
    public final LayoutInflater inflater;
    public OnItemClickListener<T, VH> onItemClickListener;

    public BaseQuickAdapter(Context context, int layoutId) {
        mContext = context;
        this.layoutId = layoutId;
        dataList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 创建自定义的ViewHolder
     */
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBaseViewHolder(viewGroup, layoutId);
    }

    /**
     * 绑定自定义ViewHolder数据的统一接口
     */
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        // Positions past the end and null items are skipped, so their holder gets no data and no
        // click listener.
        if (getDataList() != null && getDataList().size() > position && getDataList().get(position) != null) {
            final T t = getDataList().get(position);
            onBindViewHolderData(vh, position, t);
            //存在item点击监听器
            if (onItemClickListener != null) {
                // The listener is attached on each bind and captures the bound item t. The
                // position is read with getAdapterPosition at click time. A listener set after
                // rows are bound only reaches rows bound later.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, vh, vh.getAdapterPosition(), t);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 具体到单个 Item 的数据绑定，由子类实现
     */
    abstract void onBindViewHolderData(VH holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener<T, VH> listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the caller's list do
     * not show here. Null data leaves an empty list.
     */
    public void setData(List<T> data) {
        if (dataList == null || data == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // With 3 items already present and 2 added, the range inserted is (3, 2). data must not be
        // null.
        int start = dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }


    protected VH createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    //通过子类声明的泛型来获得具体的ViewHolder的真实类型
    protected VH createBaseViewHolder(View view) {
        // For a subclass declared as extends BaseQuickAdapter<Bean, SomeHolder>, the first pass
        // finds SomeHolder. Deeper subclasses climb until a parameterized superclass yields a
        // holder class or the chain ends.
        Class temp = getClass();
        Class z = null;
        while (z == null && null != temp) {
            z = getInstancedGenericKClass(temp);
            temp = temp.getSuperclass();
        }
        VH k;
        // 泛型擦除会导致z为null
        if (z == null) {
            k = (VH) new BaseQuickViewHolder(view);
        } else {
            k = createGenericKInstance(z, view);
        }
        // A null from failed reflection also falls back to the plain holder.
        return k != null ? k : (VH) new BaseQuickViewHolder(view);
    }

    private VH createGenericKInstance(Class z, View view) {
        try {
            String buffer = Modifier.toString(z.getModifiers());
            // A name with "$" that is not static marks an inner class, whose constructor takes the
            // enclosing instance first. Here that instance is assumed to be this adapter's runtime
            // class.
            if (!z.getName().contains("$") || buffer.contains("static")) {
                Constructor constructor = z.getDeclaredConstructor(View.class);
                return (VH) constructor.newInstance(view);
            }
            Constructor constructor = z.getDeclaredConstructor(getClass(), View.class);
            return (VH) constructor.newInstance(this, view);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Class getInstancedGenericKClass(Class z) {
        Type type = z.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp : types) {
                // Only plain Class arguments are checked, so type variables and parameterized
                // arguments are skipped.
                if (temp instanceof Class) {
                    if (BaseQuickViewHolder.class.isAssignableFrom((Class<?>) temp)) {
                        return (Class<?>) temp;
                    }
                }
            }
        }
        return null;
    }

}
