/*
 * Maps each view name to a fixed integer that layouts and code use as a lookup key. Every field is
 * a compile-time constant, so classes that read one embed its value and must be recompiled if it
 * changes.
 */
package org.ixvoro.sysutillib;

/**
 * Holds view IDs. CustomProgressDialog looks up message and spinnerImageView, so the
 * b_progress_custom layout must define both.
 */
public final class R$id
{
  public static final int FrameLayout1 = 2131296275;
  public static final int frm_container = 2131296779;
  public static final int imageBackGround = 2131296853;
  public static final int imageDownload = 2131296854;
  public static final int imageLike = 2131296857;
  public static final int imageNew = 2131296858;
  public static final int imageOverrideSelect = 2131296859;
  public static final int imgItemSelect = 2131296885;
  public static final int item_icon = 2131297010;
  public static final int item_image = 2131297013;
  public static final int item_layout = 2131297014;
  public static final int item_text = 2131297022;
  public static final int message = 2131297273;
  public static final int progressBar = 2131297420;
  public static final int spinnerImageView = 2131297648;
  public static final int textView1 = 2131297720;

  /**
   * Only the static fields are meant for use; no instance is ever created.
   */
  private R$id() {}
}
