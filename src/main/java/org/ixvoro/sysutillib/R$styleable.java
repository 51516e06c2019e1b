/*
 * Groups attribute identifiers into arrays, and each index constant gives the position of one
 * entry in its array.
 */
package org.ixvoro.sysutillib;

public final class R$styleable
{
  /**
   * HorizontalListView_res_fiterDividerWidth = 5 selects 2130969084, the same value as
   * R$attr.res_fiterDividerWidth.
   */
  public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130968784, 2130968827, 2130969084 };
  public static final int HorizontalListView_android_divider = 1;
  public static final int HorizontalListView_android_fadingEdgeLength = 0;
  public static final int HorizontalListView_android_requiresFadingEdge = 2;
  public static final int HorizontalListView_dividerWidth = 3;
  public static final int HorizontalListView_fiterDividerWidth = 4;
  public static final int HorizontalListView_res_fiterDividerWidth = 5;
  /**
   * Shares its first three entries with HorizontalListView. Index 3 selects 2130969145, equal to
   * R$attr.sysutil_dividerWidth.
   */
  public static final int[] SYSUtil_HorizontalListView = { 16842976, 16843049, 16843685, 2130969145 };
  public static final int SYSUtil_HorizontalListView_android_divider = 1;
  public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
  public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
  public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;

  private R$styleable() {}
}
