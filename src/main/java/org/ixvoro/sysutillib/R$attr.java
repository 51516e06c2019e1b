/*
 * Integer attribute identifiers. The private constructor prevents instances.
 */
package org.ixvoro.sysutillib;

public final class R$attr
{
  public static final int res_fiterDividerWidth = 2130969084;
  public static final int sysutil_dividerWidth = 2130969145;

  private R$attr() {}
}
