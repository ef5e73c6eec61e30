package tencent.im.oidb.cmd0xa23;

/**
 * Holder for the 0xa23 (gift extra info) message types; it is never instantiated.
 */
public final class cmd0xa23
{
  private cmd0xa23() {}
}
