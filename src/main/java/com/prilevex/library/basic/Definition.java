/*
 * Five final boolean constants, all true, that are inlined at compile time wherever they are read.
 */
package com.prilevex.library.basic;

public class Definition {
  public final static boolean SHOW_LEVEL_1 = true;

  public final static boolean SHOW_LEVEL_2 = true;

  public final static boolean SHOW_LEVEL_3 = true;

  public final static boolean SHOW_LEVEL_4 = true;

  public final static boolean SHOW_LEVEL_5 = true;
}
