/*
 * Holds a set of link constants and the same asynchronous string fetch as ConnectionsForLinks,
 * passing Ion's outcome to an OnLinkRequestFinish listener.
 */
package com.renralio.lottery.util;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class URLS {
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
        // The call returns before the response arrives; onCompleted runs later, and the listener
        // must check e before trusting result.
        Ion.with(ctx)
                .load(UrlString)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            Log.v("Res"," Result : "+result);
                            // An exception from the listener is caught and printed here, so it
                            // never reaches Ion or the caller.
                            onRequestComplete.onRequestComplete(e,result);

                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }
}
