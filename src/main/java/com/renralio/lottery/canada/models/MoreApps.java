/*
 * Binds the Parse class MoreApps to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MoreApps")
public class MoreApps extends ParseObject {
}
