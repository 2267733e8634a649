/*
 * Lists update notifications stored as ParseObjects; each row shows title, content, action text
 * and date, plus a button labelled with the same action text. Tapping anywhere on the row and
 * tapping the button do the same two things: record a "LotUpdate Clicked" event through the
 * Pinpoint manager held statically by BaseActivity, then open the object's "notificationClick" URL
 * with a view intent. The clicks rely on BaseActivity having set its manager before any row is
 * tapped.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.parse.ParseObject;

import java.util.List;

public class LotUpdatesAdapter extends ArrayAdapter<ParseObject> {

    private final Context mContext;
    private List<ParseObject> notifications;
    /**
     * These fields are reassigned on every bind and only hold the views of the row drawn last.
     */
    private TextView notificationTitle, notificationContent, notificationAction, notificationDate;
    private Button notificationButton;
    public static PinpointManager pinpointManager;

    public LotUpdatesAdapter(Context context, List<ParseObject> values) {
        super(context, R.layout.row_lot_updates, values);
        mContext = context;
        notifications = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.row_lot_updates, null);
        }

        // All five views are looked up again on each bind, since a recycled row stores no
        // references to them.
        notificationTitle = (TextView) convertView.findViewById(R.id.notificationTitle);
        notificationContent = (TextView) convertView.findViewById(R.id.notificationContent);
        notificationAction = (TextView) convertView.findViewById(R.id.notificationAction);
        notificationDate = (TextView) convertView.findViewById(R.id.notificationDate);
        notificationButton = (Button) convertView.findViewById(R.id.notificationActionButton);

        // Final so both listeners below can capture it; each row's listeners act on that row's own
        // notification.
        final ParseObject notification = notifications.get(position);

        notificationTitle.setText(notification.getString("notificationTitle"));
        notificationContent.setText(notification.getString("notificationContent"));
        notificationAction.setText(notification.getString("notificationAction"));
        notificationDate.setText(notification.getString("notificationDate"));
        // The action text appears twice, once as a label and once on the button.
        notificationButton.setText(notification.getString("notificationAction"));

        // The listener is replaced on every bind, so a recycled row opens its new notification
        // rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final AnalyticsEvent event =
                        BaseActivity.pinpointManager.getAnalyticsClient().createEvent("LotUpdate Clicked");

                // recordEvent queues the event and submitEvents sends it, both before the link
                // opens.
                BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

                // Open browser to view notification clicked
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getString("notificationClick")));
                // The event is recorded before the launch, so it is counted even if starting the
                // activity fails.
                mContext.startActivity(browserIntent);
            }
        });

        // The button needs its own listener because, being clickable itself, it takes its taps
        // instead of passing them on to the row's listener.
        notificationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final AnalyticsEvent event =
                        BaseActivity.pinpointManager.getAnalyticsClient().createEvent("LotUpdate Clicked");

                // Same event name as the row click, so taps on the row and on the button are
                // counted together.
                BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
                BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getString("notificationClick")));
                // Opens the same "notificationClick" URL as the row listener.
                mContext.startActivity(browserIntent);
            }
        });

        // The returned row carries both listeners for this position.
        return convertView;

    }
}
