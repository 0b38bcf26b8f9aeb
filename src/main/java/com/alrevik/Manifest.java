/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.alrevik;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.alrevik.permission.C2D_MESSAGE";
  }
}
