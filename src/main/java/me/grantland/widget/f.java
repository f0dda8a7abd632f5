/*
 * Holds a three-entry int array and the constant positions 0 to 2 naming its entries.
 */
package me.grantland.widget;

public final class f
{
  public static final int[] AutofitTextView = { 2130772179, 2130772180, 2130772181 };
  public static final int AutofitTextView_minTextSize = 0;
  public static final int AutofitTextView_precision = 1;
  public static final int AutofitTextView_sizeToFit = 2;
}
