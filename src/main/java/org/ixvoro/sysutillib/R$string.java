/*
 * Maps each string name to a fixed integer ID used to fetch text at run time. As compile-time
 * constants, these values are copied into every class that reads them, so changing an ID means
 * rebuilding those classes.
 */
package org.ixvoro.sysutillib;

/**
 * Holds string resource IDs. dlg_processing supplies the default progress text in both activity
 * templates.
 */
public final class R$string
{
  /**
   * From here to the end, the fields run in ascending ID order, which matches the alphabetical
   * order of their names.
   */
  public static final int alert_dialog_cancel = 2131755084;
  public static final int alert_dialog_ok = 2131755085;
  public static final int dlg_processing = 2131755237;
  public static final int menu_settings = 2131755402;
  public static final int tag_app_from = 2131755615;
  public static final int tag_made_with = 2131755619;
  public static final int warning_failed_connectnet = 2131755861;
  public static final int warning_failed_download = 2131755863;
  public static final int warning_failed_save = 2131755864;
  public static final int warning_failed_wallpaper = 2131755866;
  public static final int warning_no_camera = 2131755868;
  public static final int warning_no_gallery = 2131755869;
  public static final int warning_no_image = 2131755870;
  public static final int warning_no_installed = 2131755871;
  public static final int warning_no_memory = 2131755872;
  public static final int warning_no_sd = 2131755873;
  public static final int warning_no_sdmemory = 2131755874;
  public static final int warning_weichat_no_installed = 2131755876;

  /**
   * Private, so the class serves only as a namespace for these IDs.
   */
  private R$string() {}
}
