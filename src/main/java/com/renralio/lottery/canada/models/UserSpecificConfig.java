/*
 * Binds the Parse class UserSpecificConfig to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("UserSpecificConfig")
public class UserSpecificConfig extends ParseObject {

}
