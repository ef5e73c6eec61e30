package tencent.im.oidb.cmd0x9fd;

/**
 * Holder for the 0x9fd (send a paid gift) message types; it is never instantiated.
 */
public final class cmd0x9fd
{
  private cmd0x9fd() {}
}
