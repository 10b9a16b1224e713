/*
 * Backs a two-level expandable list of common questions. Each NormalQuestionBean is a group headed
 * by its question text, and the entries of its data list are the answer rows under it. Counts,
 * items and views all read the shared public list directly by group and child position. Changes to
 * that list therefore have to be followed by notifyDataSetChanged before the list view asks again.
 * Group and child rows reuse holders cached as each row's tag.
 */
package com.lanvavik.citycomm.jilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.NormalQuestionBean;

import java.util.List;

public class AdapterNormalQuestion extends BaseExpandableListAdapter{

	private ChildHolder childHolder;
	private GroupHolder groupHolder;
	private Context context;
	 
	public List<NormalQuestionBean> list; 
	
	public AdapterNormalQuestion(Context context, List<NormalQuestionBean> list) {
		super(); 
		this.context =context;
		this.list=list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of that group's data list, so each answer entry becomes one
		// child row.
		return list.get(groupPosition).getDatalist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getDatalist().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds reports false: an id does not stay
		// with an item if the list is reordered.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat from group to group, since only the child position is returned.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		groupHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_test_group, null);
			groupHolder=new GroupHolder();
			groupHolder.tv_depart=(TextView)convertView.findViewById(R.id.tv_depart);
			groupHolder.line=convertView.findViewById(R.id.line);
			convertView.setTag(groupHolder);
		}else{
			groupHolder=(GroupHolder)convertView.getTag();
		}
		groupHolder.tv_depart.setText(list.get(groupPosition).getQuestion());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		childHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_test_child, null);
			childHolder=new ChildHolder();
			childHolder.tv_anwser=(TextView)convertView.findViewById(R.id.tv_anwser);
			convertView.setTag(childHolder);
		}else{
			childHolder=(ChildHolder)convertView.getTag();
		}
		// Each data list entry is cast to CharSequence, so the entries must be strings or other
		// CharSequences or this throws ClassCastException.
		childHolder.tv_anwser.setText((CharSequence) list.get(groupPosition).getDatalist().get(childPosition));
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets answer rows be selected and receive child clicks.
		return true;
	}
	
	
	private class ChildHolder{
		private TextView tv_anwser;
	}
	
	private class GroupHolder{
		private TextView tv_depart;
		private View line;
	}
	
}
