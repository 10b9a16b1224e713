/*
 * Generic RecyclerView adapter that shows a list of items with one row layout and builds row
 * holders by reflection from a holder class, reading the layout id from that class's
 * RecyclerItemViewId annotation. onCreateViewHolder inflates the row, calls the holder's View
 * constructor, binds its views with ButterKnife and sets the adapter as the row's click listener.
 * onBindViewHolder passes the item to the holder's convert and stores the position in the row tag,
 * which onClick reads back for the item listener. Every mutator changes the shared mDatas list and
 * then notifies the RecyclerView.
 */
package com.lanvavik.citycomm.jilin.base.recyclerview;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class ModelRecyclerAdapter<T> extends RecyclerView.Adapter<ModelRecyclerAdapter.ModelViewHolder> implements View.OnClickListener {

    /**
     * 上下文对象
     */
    protected Context mContext;
    /**
     * 视图布局ID
     */
    protected int mLayoutId;
    /**
     * 数据集合
     */
    protected List<T> mDatas = new ArrayList<T>();
    /**
     * ViewHolder
     */
    private Class<? extends ModelViewHolder> viewHolderClass;

    public ModelRecyclerAdapter(Class<? extends ModelViewHolder> viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
        // getAnnotation returns null when the holder class lacks RecyclerItemViewId, so this line
        // then throws NullPointerException.
        this.mLayoutId = viewHolderClass.getAnnotation(RecyclerItemViewId.class).value();
    }

    public ModelRecyclerAdapter(Class<? extends ModelViewHolder> viewHolderClass, List<T> mmDatas) {
        this.viewHolderClass = viewHolderClass;
        this.mLayoutId = viewHolderClass.getAnnotation(RecyclerItemViewId.class).value();
        // The caller's list is kept by reference, so changes made through the adapter also show up
        // in that list.
        this.mDatas = mmDatas;
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the first parent and is then passed to every convert call.
        if (mContext == null) {
            this.mContext = parent.getContext();
        }
        ModelViewHolder holder = null;
        try {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            // getConstructor finds only a public constructor that takes exactly one View.
            holder = viewHolderClass.getConstructor(View.class).newInstance(itemView);
            ButterKnife.bind(holder, itemView);
            //添加点击事件
            itemView.setOnClickListener(this);
        } catch (Exception e) {
            // Any inflation, reflection or binding failure is rethrown with the holder class name
            // attached.
            throw new IllegalStateException("Cannot create view holder " + viewHolderClass.getName(), e);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ModelViewHolder holder, int position) {
        holder.convert(mDatas.get(position), this, mContext, position);
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void add(int position, T item) {
        mDatas.add(position, item);
        notifyItemInserted(position);
        // Half a second after the insert animation, a full refresh rebinds rows so the shifted
        // tags are updated; inserting at 2 moves the old item 2 to index 3, and its tag says 2
        // until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }

    public void add(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void add(List<T> list) {
        // Copying first keeps the items when list is mDatas itself; otherwise clear would empty
        // the source before addAll. Unlike addAll, this replaces the contents.
        List<T> copy = new ArrayList<T>(list);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        // The delayed full refresh rewrites the tags of the rows after the removed one, which each
        // move down by one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }

    public void replace(int position, T mData) {
        mDatas.remove(position);

        mDatas.add(position, mData);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyDataSetChangedAdapter() {
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast relies on the Integer tag set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * define interface
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public List<T> getItems() {
        // Returns the live backing list, so edits made through it skip the notify calls.
        return mDatas;
    }

    public boolean isHeader(int position) {
        // Only position 0 counts as a header; mDatas is not consulted.
        return position == 0;
    }

    public static abstract class ModelViewHolder<T> extends RecyclerView.ViewHolder {
        public ModelViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void convert(T data, ModelRecyclerAdapter adapter, Context mContext, int position);
    }

}
