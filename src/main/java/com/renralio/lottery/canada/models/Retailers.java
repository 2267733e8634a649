/*
 * Binds the Parse class Retailers to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Retailers")
public class Retailers extends ParseObject {
}
