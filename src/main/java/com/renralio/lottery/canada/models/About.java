/*
 * Binds the Parse class AboutInfo to a ParseObject subclass that adds no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("AboutInfo")
public class About extends ParseObject {


}
