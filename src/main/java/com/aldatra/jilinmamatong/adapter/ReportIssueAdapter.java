/*
 * Lists reported issue entries by their advice description text. issueDataList is a separate list
 * reached only through its getter and setter; convert never reads it, so the rows shown come only
 * from the data given to the base adapter.
 */
package com.aldatra.jilinmamatong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.ReportIssueEntity;

import java.util.List;

public class ReportIssueAdapter extends BaseQuickAdapter<ReportIssueEntity, BaseViewHolder> {

    private List<ReportIssueEntity> issueDataList;

    public List<ReportIssueEntity> getIssueDataList() {
        return issueDataList;
    }

    public void setIssueDataList(List<ReportIssueEntity> issueDataList) {
        this.issueDataList = issueDataList;
    }

    public ReportIssueAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportIssueEntity item) {
        helper.setText(R.id.tv_issue_content,item.getAdvisedesc());
    }
}
