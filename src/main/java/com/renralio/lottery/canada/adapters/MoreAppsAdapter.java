/*
 * Fills a list of app-promotion cards from MoreApps records, one row per list item. getView reuses
 * or inflates the card layout, writes the title and snippet text, loads the icon bytes in the
 * background and wires up the download button. A click opens the record's appUrl in a viewer
 * activity, then reports the click to two analytics clients: MoEHelper, and a Pinpoint manager
 * built from the AWSMobileClient singleton's credentials and configuration. The list given to the
 * constructor is the same one the ArrayAdapter holds, so each row reads whatever sits at its index
 * when it is drawn.
 */
package com.renralio.lottery.canada.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.MoreApps;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

import java.util.List;

public class MoreAppsAdapter extends ArrayAdapter<MoreApps> {
    private final Context mContext;
    /**
     * The same list object handed to the superclass; getView indexes it directly, so any position
     * must be below its size.
     */
    private List<MoreApps> articles;

    /**
     * Static, so every adapter instance shares it; each download click replaces it with a freshly
     * built manager, and it stays null until the first click.
     */
    public static PinpointManager pinpointManager;


    public MoreAppsAdapter(Context context, List<MoreApps> objects) {
        super(context, R.layout.include_more_apps_card ,objects);
        mContext = context;
        articles = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        // A null convertView means the list has no row to recycle; otherwise the old card is
        // reused and the title, snippet and click listener below are all overwritten for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.include_more_apps_card, null);
        }

        final TextView appTitle = (TextView) convertView.findViewById(R.id.appTitle);
        final TextView appSnippet = (TextView)convertView.findViewById(R.id.appSnippet);
        final Button download = (Button)convertView.findViewById(R.id.downloadButton);



        final MoreApps article = articles.get(position);

        appTitle.setText(article.getString("appTitle"));
        appSnippet.setText(article.getString("appSnippet"));
        final String appUrl = article.getString("appUrl");

        // Both lookups read the same "appIcon" field; a record without an icon gives null here,
        // and its card hides the icon as DailyDealsAdapter does.
        ParseFile postImage = article.getParseFile("appIcon");
        ImageView picture = (ImageView) convertView.findViewById(R.id.appPicture);
        // Tagging the ImageView with the icon file is what lets the callback below recognise a
        // recycled row by reference comparison; an icon-less record leaves the tag null.
        picture.setTag(postImage);
        if (postImage == null) {
            // GONE rather than INVISIBLE, so the card collapses the space the icon would take.
            picture.setVisibility(View.GONE);
        } else {
            // Needed because a recycled row may have been hidden by an earlier record that had no
            // icon.
            picture.setVisibility(View.VISIBLE);
            ParseFile fileObject = (ParseFile) article.get("appIcon");
            // The callback may fire after this row has been recycled for another position; it
            // then returns without setting the icon.
            final View finalConvertView = convertView;
            fileObject.getDataInBackground(new GetDataCallback() {
                @Override
                public void done(byte[] data, ParseException e) {
                    if (picture.getTag() != postImage) return; // the row shows another app now
                    if (e == null) {

                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        ImageView image = (ImageView) finalConvertView.findViewById(R.id.appPicture);
                        image.setImageBitmap(bmp);


                    } else {
                        // something went wrong
                        Log.d("test","Problem load image the data.");
                    }
                }
            });
        }



        // Open the app's store page, falling back to the web store link
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Uri uri = Uri.parse(appUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the opened activity off the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK starts it as a separate task entry on each
                // click.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // ActivityNotFoundException is thrown when nothing installed can handle appUrl;
                // the catch then opens a fixed store web address that does not depend on appUrl.
                try {
                    mContext.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.renralio.redlight.allstates")));
                }

                // The attribute uses the title this row shows at click time, read back from the
                // TextView rather than from the record.
                PayloadBuilder builder = new PayloadBuilder();
                builder.putAttrString("app", appTitle.getText().toString());
                MoEHelper.getInstance(mContext).trackEvent("App Download Click", builder.build());


                // Each click builds a new PinpointManager, starts a session, records one event and
                // submits it straight away, so no manager from an earlier click is reused.
                PinpointConfiguration config = new PinpointConfiguration(mContext,AWSMobileClient.getInstance().getCredentialsProvider(),AWSMobileClient.getInstance().getConfiguration());
                pinpointManager = new PinpointManager(config);
                pinpointManager.getSessionClient().startSession();
                AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("App Download Click");
                pinpointManager.getAnalyticsClient().recordEvent(event);
                pinpointManager.getAnalyticsClient().submitEvents();

            }



        });



        return convertView;
    }
}
