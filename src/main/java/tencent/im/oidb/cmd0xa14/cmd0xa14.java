package tencent.im.oidb.cmd0xa14;

/**
 * Holder for the 0xa14 (chat time check) message types; it is never instantiated.
 */
public final class cmd0xa14
{
  private cmd0xa14() {}
}
