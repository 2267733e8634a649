package com.renralio.lottery.canada;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name is built from the application id, so it has to change whenever the flavor's
     * application id changes.
     */
    public static final String C2D_MESSAGE="com.renralio.lottery.unitedstates.delaware.permission.C2D_MESSAGE";
  }
}
