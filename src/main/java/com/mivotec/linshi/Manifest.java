/*
 * Holds the push-service permission name as a constant string for the application.
 */
package com.mivotec.linshi;

public final class Manifest {
  public static final class permission {
    public static final String linshi = "getui.permission.GetuiService.com.zimi.linshi";
  }
}
