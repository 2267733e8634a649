/*
 * Fetches a URL's body as a string with the Ion library and hands the outcome to an
 * OnLinkRequestFinish listener.
 */
package com.renralio.lottery.util;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class ConnectionsForLinks
{

    public static final String  DID_I_WIN = "";
    public static final String RESULT_PICK_SMART = "";
    public static final String  GRAPH_BREAKDOWN = "";
    public static final String RESULT_BY_QUICK_PICKS = "";
    public static final String LISTING_XML = "";
    private static final String PCODE_INFO = "";
    public static final String LISTING_JSON = "";

    private static final String USE_EM = "";


    public static void SendHttpPostRequest(Context ctx,String UrlString,OnLinkRequestFinish onRequestComplete)
    {
        Log.v("url",UrlString);
        // Ion runs the request asynchronously and this method returns at once; the result only
        // arrives later in onCompleted, so callers must do their follow-up work in the listener.
        Ion.with(ctx)
                .load(UrlString)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            Log.v("Res"," Result : "+result);
                            // The listener receives Ion's exception and body unchanged and must
                            // check e before using result; anything the listener throws is caught
                            // and printed below rather than reaching the caller.
                            onRequestComplete.onRequestComplete(e,result);

                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }
}
