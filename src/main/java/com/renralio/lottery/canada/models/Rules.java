/*
 * Binds the Parse class GameRules to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("GameRules")
public class Rules extends ParseObject{

}
