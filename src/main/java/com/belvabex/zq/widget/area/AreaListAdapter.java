/*
 * Shows one level of area entries as a RecyclerView list, wrapping each AreaModel in an
 * AreaModelWrapper that carries a checked flag. setData replaces the wrappers, checkByName marks
 * entries whose name matches, and getCheckedItem reads the first marked one back. Binding draws a
 * checked row with the selection icon visible and the first text color, and any other row with the
 * icon gone and the second color. Row taps go to the listener field, which the owning layout
 * assigns directly, along with the row position and model.
 */
package com.belvabex.zq.widget.area;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvabex.zq.R;
import com.belvabex.zq.model.AreaModel;
import com.belvabex.zq.model.AreaModelWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaListAdapter extends RecyclerView.Adapter {

    private Context context;
    int level = 0;
    /**
     * Assigned directly by the owner rather than through a setter; while it is null, row taps do
     * nothing.
     */
    OnItemSelectListener listener;
    List<AreaModelWrapper> wrappers;

    public AreaListAdapter(Context context, int level) {
        this.context = context;
        this.wrappers = new ArrayList<>();
        this.level = level;
    }

    /**
     * Clears before adding, so each call replaces the whole list. It does not notify, so the
     * caller must call notifyDataSetChanged for the rows to redraw.
     */
    public final void setData(List<AreaModel> data) {
        this.wrappers.clear();
        for (AreaModel areaModel : data) {
            AreaModelWrapper wrapper = new AreaModelWrapper(areaModel);
            this.wrappers.add(wrapper);
        }
    }

    /**
     * Marks every entry whose name equals name, without clearing marks left by earlier calls, and
     * returns a map with "code" and "position" keys. When several entries match, later matches
     * overwrite earlier ones, so matches at indexes 2 and 5 return position 5; when nothing
     * matches the map is empty. name must be non-null, because equals is called on it.
     */
    public final Map<String, Integer> checkByName(String name) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < this.wrappers.size(); i++) {
            AreaModel data = this.wrappers.get(i).getData();
            if (name.equals(data.getAname())) {
                this.wrappers.get(i).setCheck(true);
                map.put("code", data.getCode());
                map.put("position", i);
                // Redraws the whole list after each match so the new check mark shows.
                notifyDataSetChanged();
            }
        }
        return map;
    }

    private static AreaListAdapter.ItemViewHolder inflateItemHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpweex_item_area, parent, false);
        return new AreaListAdapter.ItemViewHolder(rootView);
    }

    private void bindItem(AreaListAdapter.ItemViewHolder holder, final int position) {
        final AreaModelWrapper wrapper = wrappers.get(position);
        holder.nameView.setText(wrapper.getData().getAname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemSelected(position, wrapper.getData());
            }
        });
        if (wrapper.isCheck()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.mpweexTextColor));
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.mpweexTextColor2));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AreaListAdapter.ItemViewHolder holder = (AreaListAdapter.ItemViewHolder) viewHolder;


        // The click listener captures the position at bind time, so a tap reports the index the
        // row had when it was last bound, together with the unwrapped model.
        AreaModelWrapper wrapper = wrappers.get(position);
        ((AreaListAdapter.ItemViewHolder) holder).nameView.setText(wrapper.getData().getAname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemSelected(position, wrapper.getData());
            }
        });
        // Both branches set the icon and the color because holders are recycled, and a row last
        // drawn as checked must be reset when it shows an unchecked entry.
        if (wrapper.isCheck()) {
            ((AreaListAdapter.ItemViewHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
            ((AreaListAdapter.ItemViewHolder) holder).nameView.setTextColor(context.getResources().getColor(R.color.mpweexTextColor));
        } else {
            ((AreaListAdapter.ItemViewHolder) holder).selectedIcon.setVisibility(View.GONE);
            ((AreaListAdapter.ItemViewHolder) holder).nameView.setTextColor(context.getResources().getColor(R.color.mpweexTextColor2));
        }

    }

    @Override
    public int getItemCount() {
        return wrappers.size();
    }


    private void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Scans in list order and returns the first checked model, or a new empty AreaModel when none
     * is checked, so callers never receive null.
     */
    public final AreaModel getCheckedItem() {
        for (AreaModelWrapper wrapper : this.wrappers) {
            if (wrapper.isCheck()) {
                return wrapper.getData();
            }
        }
        return new AreaModel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpweex_item_area, parent, false);
        return new AreaListAdapter.ItemViewHolder(rootView);

    }

    /**
     * Looks up the name text and the selection icon once per inflated row, so binding does not
     * search the view tree again.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectedIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }


    public interface OnItemSelectListener {
        /**
         * The parameter named wrapper receives the unwrapped AreaModel, not its wrapper.
         */
        void onItemSelected(int position, AreaModel wrapper);
    }

}
