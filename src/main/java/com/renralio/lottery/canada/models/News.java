/*
 * Binds the Parse class LNews to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("LNews")
public class News extends ParseObject {
}
