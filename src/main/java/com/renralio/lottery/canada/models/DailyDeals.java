/*
 * Binds the Parse class DailyDeals to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("DailyDeals")
public class DailyDeals extends ParseObject {
}
