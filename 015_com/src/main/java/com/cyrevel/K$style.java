/*
 * Holds the single style resource ID, SmallButtonBlueNoSkin, as an integer.
 */
package com.cyrevel;

public final class K$style
{
  public static final int SmallButtonBlueNoSkin = 1996881920;
}
