/*
 * Integer drawable identifiers whose values rise down the list, with a private constructor that
 * blocks instances. The process_dlg_icon fields are in name order, so icon_10 and icon_11 sit
 * between icon_1 and icon_2. Their values follow that order, not the numeric suffix, so the value
 * after icon_1 belongs to icon_10.
 */
package org.ixvoro.sysutillib;

public final class R$drawable
{
  public static final int blackimg = 2131230873;
  public static final int download = 2131231199;
  public static final int img_item_override_select = 2131231442;
  public static final int img_item_select = 2131231443;
  public static final int imglike = 2131231536;
  public static final int imgnew = 2131231537;
  public static final int process_dlg_anim = 2131231639;
  public static final int process_dlg_icon_0 = 2131231640;
  public static final int process_dlg_icon_1 = 2131231641;
  public static final int process_dlg_icon_10 = 2131231642;
  public static final int process_dlg_icon_11 = 2131231643;
  public static final int process_dlg_icon_2 = 2131231644;
  public static final int process_dlg_icon_3 = 2131231645;
  public static final int process_dlg_icon_4 = 2131231646;
  public static final int process_dlg_icon_5 = 2131231647;
  public static final int process_dlg_icon_6 = 2131231648;
  public static final int process_dlg_icon_7 = 2131231649;
  public static final int process_dlg_icon_8 = 2131231650;
  public static final int process_dlg_icon_9 = 2131231651;
  public static final int progress_custom_bg = 2131231652;
  public static final int res_tranparent = 2131231709;

  private R$drawable() {}
}
