package com.selmemex.hxqclient.ui.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.entity.CategoryVoInfo;

import java.util.List;

/**
 * Left column of the classify tab: one row per top-level category; the chosen row is highlighted.
 */
public class ClassifyLeftList extends BaseAdapter {

    private Context context;
    private List<CategoryVoInfo> data;
    // ClassifyFragment first shows the sub-categories of row 1.
    private int selection = 1;

    public ClassifyLeftList(Context context, List<CategoryVoInfo> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Marks the row at position as the chosen one; the caller redraws the list.
     */
    public void setSelection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CategoryVoInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_left_list, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_left_name);
        name.setText(getItem(position).getName());
        boolean chosen = position == selection;
        convertView.setBackgroundResource(chosen ? android.R.color.white : R.color.home_left_row_bg);
        name.setTextColor(context.getResources().getColor(chosen ? R.color.home_search_bg : R.color.dark));
        return convertView;
    }
}
