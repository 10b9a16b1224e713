/*
 * Shows PositionResult.Pois entries in a RecyclerView, one mpweex_item_poi row each with name and
 * address, and reports the entry whose select view is tapped to an OnPoiSelectedListener.
 */
package com.belvabex.zq.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvabex.zq.R;
import com.belvabex.zq.model.PositionResult;

import java.util.ArrayList;
import java.util.List;

public class PoisAdapter extends RecyclerView.Adapter
{
  public List<PositionResult.Pois> pois = new ArrayList<>();
  public OnPoiSelectedListener listener;

  public PoisAdapter()
  {
  }

  /**
   * Replaces the list contents in place and refreshes every row; a null field is recreated first.
   */
  private void setPois(List<PositionResult.Pois> pois) {
    if (this.pois == null) {
      this.pois = new ArrayList<>();
    }
    this.pois.clear();
    this.pois.addAll(pois);
    this.notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createHolder is the only source of holders and ignores viewType.
    bindHolder((PoiViewHolder)holder, position);
  }

  @Override
  public int getItemCount() {
    return pois.size();
  }

  private void setListener(OnPoiSelectedListener listener) {
    this.listener = listener;
  }


  static final class PoiViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView addressView;
    private TextView selectView;

    public PoiViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.mName);
      addressView = (TextView) itemView.findViewById(R.id.mAddress);
      selectView = (TextView) itemView.findViewById(R.id.mSelect);
    }
  }


  private static PoiViewHolder createHolder(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View root = inflater.inflate(R.layout.mpweex_item_poi, parent, false);
    return new PoiViewHolder(root);
  }

  private void bindHolder(PoiViewHolder holder, int position) {
    final PositionResult.Pois poi = pois.get(position);
    holder.nameView.setText(poi.getName());
    holder.addressView.setText(poi.getAddress());
    // Only the select view reacts to taps, not the whole row. The listener field is read at click
    // time, so a listener assigned after binding still receives the poi captured for this row.
    holder.selectView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onSelected(poi);
        }
      }
    });
  }

  public interface OnPoiSelectedListener
  {
    void onSelected(PositionResult.Pois poi);
  }

}
