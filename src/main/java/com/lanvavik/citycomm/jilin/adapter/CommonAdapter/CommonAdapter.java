/*
 * Base adapter for lists with a single row layout. Each holder is created from mLayoutId through
 * ViewHolder.createViewHolder, and binding hands the item at that position to the subclass's
 * convert.
 */
package com.lanvavik.citycomm.jilin.adapter.CommonAdapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一行布局的 RecyclerView 适配器：子类在 convert 里把一条数据填进行布局。
 * 数据集合按引用保存，调用方改了集合后自己 notifyDataSetChanged。
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is below getItemCount, so get stays in range as long as the list has not
        // changed since the last notify.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before the data does and is never
        // asked to bind.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
