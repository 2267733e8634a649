/*
 * Turns News records into list rows by recycling or inflating the news card layout and filling its
 * date, title and snippet from the record's fields. The record's articleUrl is captured when the
 * row is bound and passed as an intent extra when the card is tapped.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.controllers.NewsArticleWebViewActivity;
import com.renralio.lottery.canada.models.News;

import java.util.List;

/**
 * Backs a list of news cards; tapping a card opens its article in NewsArticleWebViewActivity.
 */
public class NewsAdapter extends ArrayAdapter<News> {
    private final Context mContext;
    private List<News> articles;

    public NewsAdapter(Context context, List<News> objects) {
        super(context, R.layout.include_news_card ,objects);
        mContext = context;
        articles = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        // A recycled row keeps its old listener until setOnClickListener below replaces it, so
        // each bind captures the current record's URL afresh.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.include_news_card, null);
        }

        final TextView date = (TextView) convertView.findViewById(R.id.date);
        final TextView title = (TextView)convertView.findViewById(R.id.title);
        final TextView snippet = (TextView)convertView.findViewById(R.id.snippet);
        final CardView cardView = (CardView)convertView.findViewById(R.id.card_view);

        // Reads from the list passed to the constructor; the position comes from the list view and
        // must be below the list's size.
        final News article = articles.get(position);

        date.setText(article.getString("date"));
        title.setText(article.getString("articleTitle"));
        snippet.setText(article.getString("articleSnippet"));
        final String articleUrl = article.getString("articleUrl");

        // The listener sits on the whole CardView, so a tap anywhere on the card counts, and the
        // receiving screen gets the link only under the key articleUrl.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article opens in the app's own article screen.
                mContext.startActivity(new Intent(mContext, NewsArticleWebViewActivity.class)
                        .putExtra("articleUrl", articleUrl));
            }
        });

        return convertView;
    }
}
