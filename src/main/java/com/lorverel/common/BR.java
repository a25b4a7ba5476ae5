/*
 * Binding variable ids; only _all, id 0, which the mapper names back.
 */
package com.lorverel.common;

public class BR {
  public static final int _all = 0;
}
