/*
 * Binds the Parse class MemberInfo to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MemberInfo")
public class UserInfo extends ParseObject{
}
