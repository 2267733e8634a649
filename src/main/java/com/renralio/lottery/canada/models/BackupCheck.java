/*
 * Binds the Parse class BackupChecking to a ParseObject subclass with no members.
 */
package com.renralio.lottery.canada.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("BackupChecking")
public class BackupCheck extends ParseObject {

// backup checking class
}
