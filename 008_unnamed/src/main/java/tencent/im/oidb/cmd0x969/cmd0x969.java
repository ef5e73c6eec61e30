/*
 * Declares a final, member-less class whose private constructor prevents instantiation.
 */
package tencent.im.oidb.cmd0x969;

public final class cmd0x969
{
  private cmd0x969()
  {
  }
}
