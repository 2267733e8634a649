/*
 * Binds the Parse class LotteryGamesList to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("LotteryGamesList")
public class LotteryGamesList extends ParseObject {
}
