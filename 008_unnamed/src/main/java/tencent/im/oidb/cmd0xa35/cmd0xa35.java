/*
 * Non-instantiable holder whose name prefixes the cmd0xa35 request and response message classes.
 */
package tencent.im.oidb.cmd0xa35;

public final class cmd0xa35
{
  private cmd0xa35() {}
}
