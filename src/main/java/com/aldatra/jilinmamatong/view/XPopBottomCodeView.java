/*
 * Bottom sheet that lists special code entries for the user to pick from. The list can be given
 * before or after the popup is built: setDatas stores it and passes it to the adapter if one
 * exists, and onCreate hands the stored list to the adapter it creates. A tap selects an entry and
 * tells the listener only when the entry's type is "JYQR0001" or the current user has a non-empty
 * cert level other than "0". Any other tap opens a confirmation dialog that can open
 * RealNameCerActivity. The cancel text dismisses the sheet.
 */
package com.aldatra.jilinmamatong.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.RealNameCerActivity;
import com.aldatra.jilinmamatong.adapter.SpecialCodeSelectAdapter;
import com.aldatra.jilinmamatong.entity.SpecialCodeEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.tools.RVHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

public class XPopBottomCodeView extends BottomPopupView {

    private Context mContext;
    private TextView cancelText;
    private RecyclerView recyclerView;
    private SpecialCodeSelectAdapter mAdapter;
    public OnSpecialItemClickListener mListener;
    private List<SpecialCodeEntity> specialCodeEntityList;
    /**
     * Set to 0 by setDatas and to the tapped position by a successful tap; setDatas does not pass
     * the reset to the adapter.
     */
    private int selectIndex;

    public XPopBottomCodeView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        RVHelper.initRecyclerViewStyle(mContext, recyclerView, RecyclerView.VERTICAL);
        mAdapter = new SpecialCodeSelectAdapter(R.layout.adapter_xpop_bottom_code);
        recyclerView.setAdapter(mAdapter);
        // The list may still be null here if setDatas has not been called before the popup is
        // created.
        mAdapter.setList(specialCodeEntityList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                User user = JieApplication.instance().getmUser();
                SpecialCodeEntity specialCodeEntity = (SpecialCodeEntity) adapter.getItem(position);
                // The check short-circuits, so the user's member data is read only for other
                // types. Examples: type "JYQR0001" passes for any user, cert level "2" passes, and
                // cert level "0", an empty level or no member opens the alert.
                if (specialCodeEntity.getQrcodeType().equals("JYQR0001") || (user.getUserMember() != null && !StringTool.isEmpty(user.getUserMember().getCertlevel()) && !user.getUserMember().getCertlevel().equals("0"))) {
                    selectIndex = position;
                    mAdapter.setSelectIndex(selectIndex);
                    // A full refresh redraws every row, so the old selection loses its highlight
                    // when the new one gets it.
                    mAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.OnSpecialItemClicked(specialCodeEntity);
                    }
                } else {
                    showCerNameAlert();
                }

            }
        });

    }

    private void showCerNameAlert() {
        // Confirming opens the certification activity; this sheet stays open underneath and
        // nothing is selected.
        new XPopup.Builder(mContext).asConfirm("温馨提示", "尚未进行实名认证，需实名认证后重新拉取特种码", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                RealNameCerActivity.startActivity(mContext);
            }
        }).show();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setDatas(List<SpecialCodeEntity> list) {
        this.specialCodeEntityList = list;
        // New data moves the selection back to the first entry, while the adapter keeps its own
        // select index until the next successful tap.
        selectIndex = 0;
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }


    public void setSpecialItemClickListener(OnSpecialItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_xpop_bottom_code;
    }

    public interface OnSpecialItemClickListener {
        void OnSpecialItemClicked(SpecialCodeEntity specialCodeEntity);
    }

}
