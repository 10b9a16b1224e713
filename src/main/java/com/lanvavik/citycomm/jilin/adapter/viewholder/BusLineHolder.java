/*
 * Fills one bus line row from a BusLineDetailBean. The four TextViews are found once in the
 * constructor, and convert copies the name, line id, start station and end station into them on
 * every bind. The adapter and position arguments are not used.
 */
package com.lanvavik.citycomm.jilin.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.base.recyclerview.RecyclerItemViewId;
import com.lanvavik.citycomm.jilin.bean.BusLineDetailBean;

/**
 * 已开通线路的一行：线路名称、线路号和起止站
 */
@RecyclerItemViewId(R.layout.adapter_busline_query)
public class BusLineHolder extends ModelRecyclerAdapter.ModelViewHolder<BusLineDetailBean> {
    TextView tv_linename;
    TextView tv_lineid;
    TextView tv_startstation;
    TextView tv_endstation;

    public BusLineHolder(View itemView) {
        super(itemView);
        tv_linename = (TextView) itemView.findViewById(R.id.tv_linename);
        tv_lineid = (TextView) itemView.findViewById(R.id.tv_lineid);
        tv_startstation = (TextView) itemView.findViewById(R.id.tv_startstation);
        tv_endstation = (TextView) itemView.findViewById(R.id.tv_endstation);
    }

    @Override
    public void convert(BusLineDetailBean data, ModelRecyclerAdapter adapter, Context mContext, int position) {
        // All four fields are written on each bind, so a recycled row never keeps the previous
        // line's text.
        tv_linename.setText(data.getLinename());
        tv_lineid.setText(data.getLineid());
        tv_startstation.setText(data.getStartstation());
        tv_endstation.setText(data.getEndstation());
    }
}
