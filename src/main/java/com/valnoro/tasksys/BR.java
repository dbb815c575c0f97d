/*
 * Data-binding id constants, of which only _all, set to 0, is declared.
 */
package com.valnoro.tasksys;

public class BR {
  public static final int _all = 0;
}
