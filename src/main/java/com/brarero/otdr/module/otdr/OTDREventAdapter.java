/*
 * Renders a list of event records as table rows of seven text columns for an Android list view.
 * getCount sizes the list from the held list. getView inflates or reuses a row and caches its
 * views in a ViewHolder kept as the row's tag. It then copies seven event fields into the columns,
 * tints some columns red according to the event's state, and picks the row background from the
 * selection flag and the type. The adapter keeps the list it is given and reads it on every call,
 * so later changes to that list show up on the next getCount or getView.
 */
package com.brarero.otdr.module.otdr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarero.otdr.R;
import com.brarero.otdr.model.otdr.OTDREvents;

import java.util.List;

public class OTDREventAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept as the same list object passed to the constructor, not a copy.
     */
    private List<OTDREvents> data;

    public OTDREventAdapter(Context context, List<OTDREvents> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // ViewHolder is attached once; reused rows skip the view lookups.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_event_cell, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // The tag always holds a ViewHolder here, since every row this adapter inflates gets one
        // right after inflation.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.tv1.setText(data.get(position).number);
        viewHolder.tv2.setText(data.get(position).type);
        viewHolder.tv3.setText(data.get(position).distance);
        viewHolder.tv4.setText(data.get(position).loss);
        viewHolder.tv5.setText(data.get(position).attenCoofficent);
        viewHolder.tv6.setText(data.get(position).relflect);
        viewHolder.tv7.setText(data.get(position).tLoss);

        // Mark the failing columns in red depending on the event state
        if (data.get(position).state == 0) {

            viewHolder.tv4.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.tv6.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.tv7.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        else if (data.get(position).state == -1 || data.get(position).state == -2) {

            viewHolder.tv4.setBackgroundColor(context.getResources().getColor(R.color.red_fail));
            viewHolder.tv6.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.tv7.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        else if (data.get(position).state == -3) {

            viewHolder.tv4.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.tv6.setBackgroundColor(context.getResources().getColor(R.color.red_fail));
            viewHolder.tv7.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        else if (data.get(position).state == -4) {

            viewHolder.tv4.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.tv6.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.tv7.setBackgroundColor(context.getResources().getColor(R.color.red_fail));
        }
        else if (data.get(position).state == -5) {

            viewHolder.tv4.setBackgroundColor(context.getResources().getColor(R.color.red_fail));
            viewHolder.tv6.setBackgroundColor(context.getResources().getColor(R.color.red_fail));
            viewHolder.tv7.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // The selection drawable is set first so the type check below can override it.
        if (data.get(position).isSelected) {

            convertView.setBackground(context.getResources().getDrawable(R.drawable.otdr_event_selected));
        }
        else {

            convertView.setBackground(context.getResources().getDrawable(R.drawable.otdr_event));
        }

        // For type "G" the silver color replaces the drawable set just above, so such a row looks
        // the same whether or not it is selected.
        if (data.get(position).type.equals("G")) {

            convertView.setBackgroundColor(context.getResources().getColor(R.color.silver));
        }

        return convertView;
    }

    /**
     * Holds the seven column views that ButterKnife finds once per inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.tv_1)
        TextView tv1;
        @BindView(R.id.tv_2)
        TextView tv2;
        @BindView(R.id.tv_3)
        TextView tv3;
        @BindView(R.id.tv_4)
        TextView tv4;
        @BindView(R.id.tv_5)
        TextView tv5;
        @BindView(R.id.tv_6)
        TextView tv6;
        @BindView(R.id.tv_7)
        TextView tv7;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
