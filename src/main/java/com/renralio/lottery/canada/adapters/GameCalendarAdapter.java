/*
 * Lists draw days, one row per string in days, each showing the trimmed day next to the same draw
 * time and ticket cutoff text. Those two strings are passed once to the constructor and shared by
 * every row.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralio.lottery.canada.R;

import java.util.ArrayList;

public class GameCalendarAdapter extends ArrayAdapter<String> {

    private final Context mContext;
    private TextView favorites;
    private ArrayList<String> drawDays;
    private TextView drawDay;
    private TextView drawTime;
    private TextView ticketCutOff;
    /**
     * Public and read on every bind, so changing it affects rows drawn afterwards but not rows
     * already shown.
     */
    public String  gameDrawTimeDay;
    public String gameTicketCutoffDay;

    public GameCalendarAdapter(Context context, ArrayList <String> days, String gameDrawTime, String gameTicketCutoff){
        super(context, R.layout.include_tips_card, days);
        mContext = context;
        drawDays = days;
        gameDrawTimeDay = gameDrawTime;
        gameTicketCutoffDay = gameTicketCutoff;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are inflated from the drawing times layout here; a recycled row keeps that layout
        // and only gets its three texts replaced.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.include_drawing_times_card, null);
        }

        // One row per list element, so a list of three days gives three rows that differ only in
        // the day text.
        String day = drawDays.get(position);
        drawDay = (TextView) convertView.findViewById(R.id.drawDate);
        ticketCutOff = (TextView) convertView.findViewById(R.id.ticketCutoff);
        drawTime = (TextView) convertView.findViewById(R.id.drawTime);

        // Only the day is trimmed; a day stored as "  Monday " shows as "Monday", while the time
        // and cutoff strings are shown as given.
        drawDay.setText(day.trim());
        ticketCutOff.setText(gameTicketCutoffDay);
        drawTime.setText(gameDrawTimeDay);


        return convertView;

    }
}
