/*
 * Binds the Parse class LotteryTips to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("LotteryTips")
public class LotteryTips extends ParseObject {
}
