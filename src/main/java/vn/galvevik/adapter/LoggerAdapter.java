/*
 * Feeds LoggerObject titles to a spinner-style list from a list the adapter keeps itself instead
 * of the ArrayAdapter's own storage. getCount and getItem are overridden to read dataList, so the
 * superclass's empty internal list is never used for size or lookup. getView inflates its own row
 * layout, while getDropDownView reuses the superclass's view and only replaces its text with the
 * title.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.model.LoggerObject;

public class LoggerAdapter extends ArrayAdapter<LoggerObject> {
    public List<LoggerObject> dataList;

    public LoggerAdapter(Context context, int resource, List<LoggerObject> dataList) {
        // No list goes to super, so superclass methods that add or remove items leave dataList
        // untouched.
        super(context, resource);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so neither view method is asked for a position.
        return dataList == null ? 0 : dataList.size();
    }

    public List<LoggerObject> getDataList() {
        return dataList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the view built by the superclass from the resource is a TextView; the
        // superclass text is then overwritten with the title.
        TextView dropDownView = (TextView) super.getDropDownView(position, convertView, parent);
        dropDownView.setText(dataList.get(position).getTitle());
        return dropDownView;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as is and only its title text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_spinner_schedule_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(dataList.get(position).getTitle());
        return convertView;
    }

    @Override
    public LoggerObject getItem(int position) {
        // Returns dataList's element, so the superclass's drop-down view is built from the same
        // object.
        return dataList.get(position);
    }
}
