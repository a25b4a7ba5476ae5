/*
 * Declares this module's binding property ids; the only one is zero.
 */
package com.lorverel.zhijiaoyunban;

public class BR {
  public static final int _all = 0;
}
