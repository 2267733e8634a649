/*
 * Lists ParseObjects as single-line rows, filling each row's text from the object's
 * "affirmationFull" string; the list is held by reference and read by position.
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

public class AffirmSelectAdapater extends ArrayAdapter<ParseObject> {

    private List<ParseObject> affirmations;
    private final Context mContext;
    /**
     * Reassigned on every bind, so it only ever holds the text view of the last row drawn.
     */
    private TextView affirmationCategory;

    public AffirmSelectAdapater(Context context, List<ParseObject> values) {
        super(context, R.layout.row_affirm_select, values);
        mContext = context;
        affirmations = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.row_affirm_select, null);
        }

        // ParseObject.getString yields null when the key is missing or is not a string, and
        // TextView.setText(null) then shows an empty row rather than failing.
        String affirmation = affirmations.get(position).getString("affirmationFull");

        affirmationCategory = (TextView) convertView.findViewById(R.id.affirmationCategory);

        affirmationCategory.setText(affirmation);
        // Set the results into TextViews

        return convertView;

    }
}
