/*
 * Holds the single binding-resource id `_all`, fixed at 0.
 */
package com.misatia.xstd;

public class BR {
  public static final int _all = 0;
}
