/*
 * Non-instantiable holder whose name prefixes the cmd0xa2d request and response message classes.
 */
package tencent.im.oidb.cmd0xa2d;

public final class cmd0xa2d
{
  private cmd0xa2d() {}
}
