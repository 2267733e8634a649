/*
 * Renders book cards from Books models: title, description, a cover loaded in the background from
 * a ParseFile, and a tappable area that opens the book's "bookUrl". getView binds the texts,
 * resets the picture to a placeholder and tags it with the file being fetched; the download
 * callback checks that tag before decoding, so a recycled row never shows another book's cover.
 * The click listener tries to launch a view intent, then sends a "Download More App" event through
 * MoEHelper and a "More Apps" event through a Pinpoint manager that it builds and stores in the
 * static field.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.Books;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

import java.util.List;

public class BooksAdapter extends ArrayAdapter<Books> {

    private final Context mContext;
    /**
     * Static, so it is shared by every BooksAdapter; each click replaces it with a new manager
     * built from AWSMobileClient's credentials and configuration.
     */
    public static PinpointManager pinpointManager;
    private List<Books> articles;
    public BooksAdapter(Context context, List<Books> objects){
        super(context, R.layout.include_books_card, objects);
        mContext = context;
        articles = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.include_books_card, null);
        }
        TextView appTitle = (TextView) convertView.findViewById(R.id.appTitle);
        TextView appSnippet = (TextView) convertView.findViewById(R.id.appSnippet);
        LinearLayout download = (LinearLayout) convertView.findViewById(R.id.buyBookDirect);

        Books article = articles.get(position);




        String articleTitle = article.getString("bookTitle");
        String articleDescription = article.getString("bookDescription");
        // Final so the click listener created below can capture it; each row's listener therefore
        // opens that row's own book URL.
        final String appUrl = article.getString("bookUrl");
        appTitle.setText(articleTitle);
        appSnippet.setText(articleDescription);
        // Load the thumbnail image on a separate thread


        ParseFile fileObject = (ParseFile)article.get("bookPic");
        // The callback may run after this view has been recycled for another row, so the picture
        // is tagged with the file it loads and shows the placeholder until that file arrives.
        final View finalConvertView = convertView;
        ImageView picture = (ImageView) convertView.findViewById(R.id.appPicture);
        // Reset before the load starts so a recycled row does not keep the previous book's cover
        // while this one downloads.
        picture.setImageResource(R.drawable.image_placeholder);
        // The tag records which file this row now expects; the callback compares against it by
        // reference.
        picture.setTag(fileObject);
        // A book without a cover keeps the placeholder.
        if (fileObject != null) {
            fileObject.getDataInBackground(new GetDataCallback() {

                public void done(byte[] data, ParseException e) {
                    // Example: a row bound to book A is scrolled and rebound to book B, so its tag
                    // becomes B's file; A's late callback finds the tag changed and returns,
                    // leaving B's callback to set the image.
                    if (picture.getTag() != fileObject) return; // the row shows another book now
                    if (e == null) {
                        // success, so do something with the byte data, for example set the Image.
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // If the bytes cannot be decoded, decodeByteArray returns null and
                        // setImageBitmap(null) clears the picture instead of leaving the
                        // placeholder.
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
                Uri uri = Uri.parse(appUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the opened activity off the back stack once the user leaves it;
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a separate task on each
                // tap.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    mContext.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // The retry uses a plain view intent for the same URL without the flags; if
                    // that also has no handler, the click only logs.
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appUrl)));
                    } catch (ActivityNotFoundException noViewer) {
                        Log.d("test", "No app can open the book link.");
                    }



                }

                // Analytics run after the launch attempt whether or not any app opened the link,
                // because both catch blocks absorb the failure.
                PayloadBuilder builder= new PayloadBuilder();
                // The attribute is the title shown on this row at click time, read back from the
                // text view.
                builder.putAttrString("app", appTitle.getText().toString());
                MoEHelper.getInstance(mContext).trackEvent("Download More App", builder.build());

                // A new configuration and manager are built on every tap from the shared
                // AWSMobileClient instance.
                PinpointConfiguration config = new PinpointConfiguration(
                        mContext,
                        AWSMobileClient.getInstance().getCredentialsProvider(),
                        AWSMobileClient.getInstance().getConfiguration());

                // Initialize the Pinpoint Analytics client
                pinpointManager = new PinpointManager(config);
                pinpointManager.getSessionClient().startSession();
                final AnalyticsEvent event =
                        pinpointManager.getAnalyticsClient().createEvent("More Apps");

                // The session is started before the event is recorded, and submitEvents then sends
                // the queued "More Apps" event.
                pinpointManager.getAnalyticsClient().recordEvent(event);
                pinpointManager.getAnalyticsClient().submitEvents();



            }
        });

        // The returned row carries this position's click listener and any pending cover load.
        return convertView;

    }


}
