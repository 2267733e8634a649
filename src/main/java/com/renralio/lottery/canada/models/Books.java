/*
 * Binds the Parse class Books to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Books")
public class Books extends ParseObject{
}
