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
import com.renralio.lottery.canada.models.DailyDeals;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

import java.util.List;

public class DailyDealsAdapter extends ArrayAdapter<DailyDeals> {


    private final Context mContext;
    private List<DailyDeals> articles;
    /**
     * Static and shared by every DailyDealsAdapter; each button tap replaces it with a fresh
     * manager.
     */
    public static PinpointManager pinpointManager;

    public DailyDealsAdapter(Context context, List<DailyDeals> objects){
        super(context, R.layout.include_daily_deals_card, objects);
        mContext = context;
        articles = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.include_daily_deals_card, null);

        }

        // Views are looked up on every bind, recycled or not, since the row stores no references
        // to them.
        TextView companyName = (TextView) convertView.findViewById(R.id.companyName);
        TextView appTitle = (TextView) convertView.findViewById(R.id.appTitle);
        TextView appSnippet = (TextView) convertView.findViewById(R.id.appSnippet);
        Button download = (Button) convertView.findViewById(R.id.downloadButton);

        DailyDeals article = articles.get(position);
        // Set before the other texts; a null "company" value shows as empty.
        String articleCompany = article.getString("company");
        companyName.setText(articleCompany);

        String articleTitle = article.getString("title");
        String articleDescription = article.getString("description");
        // Final so the button listener can capture it; each row's button opens that row's own
        // link.
        final String appUrl = article.getString("link");
        appTitle.setText(articleTitle);
        appSnippet.setText(articleDescription);
        // Load the thumbnail image on a separate thread


        ParseFile fileObject = (ParseFile)article.get("company_picture");
        final View finalConvertView = convertView;
        ImageView picture = (ImageView) finalConvertView.findViewById(R.id.appPicture);
        // Tagging happens before the null check, so a deal without a picture tags the row with
        // null, and a pending callback from the row's previous deal then finds a different tag and
        // returns.
        picture.setTag(fileObject);
        // Deals without a "company_picture" hide the image; a recycled row shows it again for
        // later deals that do have one.
        if(fileObject==null){
            ImageView image = (ImageView) finalConvertView.findViewById(R.id.appPicture);
            image.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.VISIBLE);
            // The callback may fire after the row has been reused for another deal; it then
            // returns without setting this picture.
            fileObject.getDataInBackground(new GetDataCallback() {

                public void done(byte[] data, ParseException e) {
                    // Example: the row shows deal A, then is rebound to deal B with no picture;
                    // A's callback sees a null tag instead of A's file and leaves the hidden image
                    // untouched.
                    if (picture.getTag() != fileObject) return; // the row shows another deal now
                    if (e == null) {
                        // success, so do something with the byte data, for example set the Image.
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Looked up through finalConvertView, which is the same row, so this is
                        // the same view as picture.
                        ImageView image = (ImageView) finalConvertView.findViewById(R.id.appPicture);
                        image.setImageBitmap(bmp);
                    } else {
                        // something went wrong. See the error property of the exception.
                        Log.d("test", "Problem load image the data.");
                    }
                }
            });
        }



        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored link gets the http scheme prepended, so a "link" stored as just host
                // and path opens as a web address.
                Uri uri = Uri.parse("http://"+appUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the opened page off the back stack; NEW_DOCUMENT with
                // MULTIPLE_TASK starts it as a separate task on each tap.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    mContext.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appUrl)));
                    } catch (ActivityNotFoundException noViewer) {
                        Log.d("test", "No app can open the deal link.");
                    }



                }

                // Analytics run after the launch attempt whether it succeeded or not, because the
                // catch blocks absorb the failure.
                PayloadBuilder builder= new PayloadBuilder();
                // The attribute is the title currently shown in this row, read from the text view
                // at tap time.
                builder.putAttrString("app", appTitle.getText().toString());
                MoEHelper.getInstance(mContext).trackEvent("Daily Deals Click", builder.build());

                // A new configuration and manager are built on every tap from the shared
                // AWSMobileClient instance.
                PinpointConfiguration config = new PinpointConfiguration(
                        mContext,
                        AWSMobileClient.getInstance().getCredentialsProvider(),
                        AWSMobileClient.getInstance().getConfiguration());

                // Initialize the Pinpoint Analytics client
                pinpointManager = new PinpointManager(config);
                // The session starts before the event is created and recorded, and submitEvents
                // sends it.
                pinpointManager.getSessionClient().startSession();
                final AnalyticsEvent event =
                        pinpointManager.getAnalyticsClient().createEvent("Daily Deals Click");

                pinpointManager.getAnalyticsClient().recordEvent(event);
                pinpointManager.getAnalyticsClient().submitEvents();



            }
        });

        // The returned row carries this deal's button listener and any pending picture load.
        return convertView;

    }

}
