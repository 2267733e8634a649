/*
 * Binds Questions records to question cards in a list, reusing a recycled card when the list
 * offers one and otherwise inflating a new one. Each row shows the question title and its answer
 * text followed by an ellipsis; rows here have no click handling.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.Questions;

import java.util.List;

public class QuestionsAdapter extends ArrayAdapter<Questions> {
    private final Context mContext;
    private List<Questions> articles;

    public QuestionsAdapter(Context context, List<Questions> objects) {
        super(context, R.layout.include_questions_card ,objects);
        mContext = context;
        articles = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.include_questions_card, null);
        }
        final TextView appTitle = (TextView) convertView.findViewById(R.id.questionTitle);
        final TextView appSnippet = (TextView)convertView.findViewById(R.id.questionSnippet);





        final Questions article = articles.get(position);

        appTitle.setText(article.getString("questionTitle"));
        // The ellipsis is appended unconditionally, so even a short full answer ends in "..."; if
        // getString returns null, string concatenation yields the text "null...".
        appSnippet.setText(article.getString("questionAnswer") + "...");


        return convertView;
    }
}
