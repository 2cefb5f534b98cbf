package com.dormeno.bookstore;

/**
 * Data binding variable ids of the app. The layouts declare no variables, so only the "_all" id
 * (0, which means every property) exists.
 */
public class BR {
  public static final int _all = 0;
}
