/*
 * Shows service groups, each with a title and a nested four-column grid of buttons drawn by
 * ServiceChildAdapter. Every bind builds a new child adapter, registers this class for its item
 * and add/delete clicks, and passes the current edit flag and group name down. Clicks then come
 * back here and are forwarded to the OnServiceItemClickListener set by
 * setServiceItemClickListener, while plain item taps are dropped in edit mode.
 */
package com.aldatra.jilinmamatong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.ServiceGroup;

import java.util.List;

public class ServiceMainAdapter extends BaseQuickAdapter<ServiceGroup, BaseViewHolder> implements OnItemChildClickListener, OnItemClickListener {


    /**
     * Each callback receives the child adapter that fired the event and the position within that
     * group's button list, not within the group list.
     */
    public interface OnServiceItemClickListener {
        void onItemClickListener(@NonNull BaseQuickAdapter<?, ?> adapter, int position);
        void deletItem(@NonNull BaseQuickAdapter<?, ?> adapter, int position);
        void addItem(@NonNull BaseQuickAdapter<?, ?> adapter, int position);
    }

    private boolean isEditStatus;

    private ServiceChildAdapter mAdapter;

    public ServiceMainAdapter(int layoutResId) {
        super(layoutResId);
    }
    public ServiceMainAdapter(int layoutResId, @Nullable List<ServiceGroup> data) {
        super(layoutResId, data);
    }

    /**
     * Redrawing all groups rebuilds every child adapter, which is how the new flag reaches the
     * nested grids.
     */
    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceGroup item) {

        TextView titleText = helper.getView(R.id.tv_title);
        // The group named 我的 hides its heading; its buttons get delete overlays in edit mode.
        if (item.getGroupname().equals("我的")) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        titleText.setText(item.getGroupname());

        RecyclerView recyclerView = helper.getView(R.id.child_recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new ServiceChildAdapter(R.layout.adapter_child_service);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(item.getButtonlist());
        // Only these two views are registered as child click targets, so onItemChildClick sees
        // just these ids.
        mAdapter.addChildClickViewIds(R.id.layout_add);
        mAdapter.addChildClickViewIds(R.id.layout_delete);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEditStatus(isEditStatus, item.getGroupname());
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.layout_add:
                if (mListener != null) {
                    mListener.addItem(adapter,position);
                }
                break;
            case R.id.layout_delete:
                if (mListener != null) {
                    mListener.deletItem(adapter,position);
                }
                break;

        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // In edit mode a tap on a button does nothing; only the add and delete overlays respond.
        if (!isEditStatus) {
            if (mListener != null) {
                mListener.onItemClickListener(adapter,position);
            }
        }
    }

    public OnServiceItemClickListener mListener;

    public void setServiceItemClickListener(OnServiceItemClickListener listener) {
        this.mListener =listener;
    }
}
