/*
 * Fills strategy picker rows from ParseObjects, putting each object's "strategyName" and
 * "strategy" strings into two text views. The list is kept by reference and read by position.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.parse.ParseObject;

import java.util.List;

public class AdapterSystem extends ArrayAdapter<ParseObject> {

    private final Context mContext;
    private List<ParseObject> strategies;
    /**
     * These view fields are reassigned on every getView call, so they point at the views of
     * whichever row was bound last, not at a fixed row.
     */
    private TextView strategyName;
    private TextView system;

    public AdapterSystem(Context context, List<ParseObject> values) {
        super(context, R.layout.row_select_strategy, values);
        mContext = context;
        strategies = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.row_select_strategy, null);
        }

        // Both views are looked up again on each bind, because a recycled row arrives with only
        // the views themselves and no stored references.
        strategyName = (TextView) convertView.findViewById(R.id.strategyName);
        system = (TextView) convertView.findViewById(R.id.system);


        ParseObject strategy = strategies.get(position);

        strategyName.setText(strategy.getString("strategyName"));
        system.setText(strategy.getString("strategy"));
        // Set the results into TextViews

        return convertView;

    }
}
