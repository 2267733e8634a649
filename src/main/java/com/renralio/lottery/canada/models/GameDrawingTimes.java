/*
 * Binds the Parse class DrawingTimes to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("DrawingTimes")
public class GameDrawingTimes extends ParseObject {
}
