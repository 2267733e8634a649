/*
 * Shows game rules as numbered cards, one per Rules model, with a step label built from the row
 * position followed by the rule's "title", and its "description" below. The list is held by
 * reference and read by position.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.Rules;

import java.util.List;

public class GameRulesAdapter extends ArrayAdapter<Rules> {

    private final Context mContext;
    private List<Rules> articles;

    public GameRulesAdapter(Context context, List<Rules> objects){
        super(context, R.layout.include_game_rules_card, objects);
        mContext = context;
        articles = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a missing row is inflated; a recycled one keeps its layout and both texts are
        // replaced below.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.include_game_rules_card, null);
        }
        TextView appTitle = (TextView) convertView.findViewById(R.id.title);
        TextView appSnippet = (TextView) convertView.findViewById(R.id.appPicture);

        Rules article = articles.get(position);
        // Positions are zero-based, so the first rule at position 0 is labelled Step 1.
        int whatStep = position+1;

        String step = "Step "+String.valueOf(whatStep)+": ";


        String articleTitle = article.getString("title");
        String articleDescription = article.getString("description");

        // The prefix already ends in ": " and another space is added, so position 2 titled "Draw"
        // shows "Step 3:  Draw".
        appTitle.setText(step+" "+articleTitle);
        appSnippet.setText(articleDescription);


        return convertView;

    }


}
