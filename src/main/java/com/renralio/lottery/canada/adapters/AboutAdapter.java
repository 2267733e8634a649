/*
 * Binds a list of About records to cards in a list, one card per element, showing each record's
 * "title" and "content" strings. The list passed to the constructor is kept by reference and read
 * by position on each getView call.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.About;

import java.util.List;

public class AboutAdapter extends ArrayAdapter<About> {

    private final Context mContext;
    private List<About> articles;

    public AboutAdapter(Context context, List<About> objects){
        super(context, R.layout.include_about_card, objects);
        mContext = context;
        articles = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is and only a null convertView is inflated; both text views
        // are refilled below, so no text from the previous record remains.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.include_about_card, null);
            }
        TextView appTitle = (TextView) convertView.findViewById(R.id.appTitle);
        TextView appSnippet = (TextView) convertView.findViewById(R.id.appSnippet);

        About article = articles.get(position);
        String articleTitle = article.getString("title");
        String articleContent = article.getString("content");
        appTitle.setText(articleTitle);
        appSnippet.setText(articleContent);
        return convertView;

    }


}
