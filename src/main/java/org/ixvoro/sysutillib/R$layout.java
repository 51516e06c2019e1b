/*
 * Integer layout identifiers. b_progress_custom is the content view that
 * CustomProgressDialog.create installs.
 */
package org.ixvoro.sysutillib;

public final class R$layout
{
  public static final int b_progress_custom = 2131492982;
  public static final int b_res_view_image_item = 2131492984;
  public static final int b_res_view_widget_selectitem = 2131492985;

  private R$layout() {}
}
