/*
 * Shows lottery tips as cards in a list view, reusing or inflating a tip card for each position
 * and filling its title, description, date line and URL from the tip's named fields.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.LotteryTips;

import java.util.List;

public class TipsAdapter extends ArrayAdapter<LotteryTips> {

	private final Context mContext;
    /**
     * This is the same list handed to the superclass; getView reads from it directly.
     */
    private List<LotteryTips> articles;

	public TipsAdapter(Context context, List<LotteryTips> objects) {
		super(context, R.layout.include_tip_card, objects);
		this.mContext = context;
        articles = objects;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// Inflating only when no recycled view is passed in keeps the list from building a new
		// card for every row it shows.
		if (view == null) {

			view = LayoutInflater.from(mContext).inflate(
					R.layout.include_tip_card, null);
		}

		TextView appTitle = (TextView) view.findViewById(R.id.tipTitle);
		TextView appSnippet = (TextView) view.findViewById(R.id.tipSnippet);
		TextView tipDate = (TextView) view.findViewById(R.id.tipDate);
		TextView tipUrl = (TextView) view.findViewById(R.id.tipUrl);

		// Fields are read by key. The date line is the localized "added" string, a space, and then
		// the stored dateAdded text.
		LotteryTips info = articles.get(position);
        appTitle.setText(info.getString("tipName"));
        appSnippet.setText(info.getString("tipDescription"));
        tipDate.setText(mContext.getString(R.string.added) + " " + info.getString("dateAdded"));

        String url = info.getString("tipUrl");
		tipUrl.setText(url);

		return view;
	}
}
