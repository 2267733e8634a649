/*
 * Callback that receives the exception, if any, and the body text of a finished link request.
 */
package com.renralio.lottery.util;

public interface OnLinkRequestFinish{

    void onRequestComplete(Exception e, String result);

}
