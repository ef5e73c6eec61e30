package tencent.im.oidb.cmd0xa22;

/**
 * Holder for the 0xa22 (bean and heart balance) message types; it is never instantiated.
 */
public final class cmd0xa22
{
  private cmd0xa22() {}
}
