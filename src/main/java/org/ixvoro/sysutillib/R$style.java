/*
 * Integer style identifiers. Custom_Progress is the theme CustomProgressDialog.create passes to
 * the constructor.
 */
package org.ixvoro.sysutillib;

public final class R$style
{
  public static final int AppBaseTheme = 2131820559;
  public static final int AppTheme = 2131820560;
  public static final int Custom_Progress = 2131820768;

  private R$style() {}
}
