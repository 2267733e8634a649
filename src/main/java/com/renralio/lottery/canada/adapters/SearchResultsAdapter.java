/*
 * Shows search results held as JSON objects, one row per object, with only the displayName value
 * written into the row's game title view. Rows are recycled when the list supplies one and
 * inflated otherwise.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsAdapter extends ArrayAdapter<JSONObject> {
    private final Context mContext;
    private final List<JSONObject> values;

    public SearchResultsAdapter(Context context, List<JSONObject> values) {
        super(context, R.layout.single_game, values);
        this.mContext = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.single_game, null);
        }

        JSONObject returnedJobObject = values.get(position);
        String gameName = null;
        // A missing or non-convertible displayName throws JSONException; the trace is printed and
        // gameName stays null, so setText gets null and the row shows empty text rather than a
        // recycled row's title.
        try {
            gameName = returnedJobObject.getString("displayName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) convertView.findViewById(R.id.gameTitle);
        textView.setText(gameName);
        return convertView;
    }
}
