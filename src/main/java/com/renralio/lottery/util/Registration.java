/*
 * Shows a dialog asking for the user's email and location, prefilled from the stored email and the
 * static postalCode. A blank submission warns, clears the shown flag and opens the dialog again. A
 * filled one saves a UserInfo record in the background and stores the email with both flags set.
 * Declining stores whatever was typed, marks the prompt as shown and the email as not given. All
 * state goes to the default SharedPreferences under USER_EMAIL, PAST_RESULTS_EMAIL_SHOWN and
 * PAST_RESULTS_EMAIL_GIVEN.
 */
package com.renralio.lottery.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renralio.lottery.app.Activity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.UserInfo;

public class Registration {

    /**
     * Static, so its value is shared by every call and prefills the location field each time the
     * dialog opens.
     */
    public static String postalCode;

    public static void changeEmail(final Activity activity) {

        GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(activity);
        if (mGpsLocationTracker.canGetLocation()) {
        }

        String oldEmail = null;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // oldEmail stays null when no email has been stored; the second read only runs once a
        // value is known to exist.
        if (settings.getString("USER_EMAIL", null) != null) {
            oldEmail = settings.getString("USER_EMAIL", "");
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.register, null);
        alertDialog.setView(dialogView);
        final EditText email = (EditText) dialogView.findViewById(R.id.emailCapture);
        final EditText city = (EditText) dialogView.findViewById(R.id.zipCapture);
        city.setText(postalCode);
        email.setText(oldEmail);
        // With cancel disabled, back and outside taps do nothing, so the dialog closes only
        // through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(activity.getString(R.string.email_main_line));
        alertDialog.setMessage(activity.getString(R.string.email_context));

        alertDialog.setPositiveButton(activity.getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String newEmail = email.getText().toString();
                // Only an exactly empty string counts as blank; whitespace-only text is saved as
                // an email.
                if (newEmail.compareTo("") == 0) {
                    Toast.makeText(activity, R.string.email_blank, Toast.LENGTH_LONG).show();
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
                    editor.apply();
                    // Opens a fresh dialog after this one closes, so the prompt keeps returning
                    // until the user enters something or declines.
                    changeEmail(activity);
                } else {
                    // The preferences below are written right after saveInBackground is called,
                    // without waiting for or checking the save's outcome.
                    UserInfo userInfo = new UserInfo();
                    userInfo.put("main_contact", newEmail);
                    userInfo.put("user_entered_location", city.getText().toString());
                    userInfo.put("packageName", activity.getPackageName());
                    userInfo.saveInBackground();
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                    editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", true);
                    editor.putString("USER_EMAIL", newEmail);
                    editor.apply();
                    Toast.makeText(activity, R.string.receive_alerts, Toast.LENGTH_LONG).show();
                }
            }
        });

        alertDialog.setNegativeButton(activity.getString(R.string.no_to_email), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The typed text is stored as USER_EMAIL even when declining, so it becomes the
                // prefill next time, while PAST_RESULTS_EMAIL_GIVEN false records the refusal.
                String myEmail = email.getText().toString();
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", false);
                editor.putString("USER_EMAIL", myEmail);
                editor.apply();
                dialog.cancel();
            }
        });

        alertDialog.show();

    }

}
