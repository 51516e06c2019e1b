/*
 * Integer color identifiers held as constants. The private constructor stops any instance from
 * being made.
 */
package org.ixvoro.sysutillib;

public final class R$color
{
  public static final int bg_brown1 = 2131099698;
  public static final int bg_fresh1 = 2131099705;
  public static final int black = 2131099724;
  public static final int white = 2131100186;

  private R$color() {}
}
