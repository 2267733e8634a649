/*
 * Binds the Parse class Questions to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Questions")
public class Questions extends ParseObject {
}
