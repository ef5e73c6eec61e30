/*
 * Non-instantiable holder whose name prefixes the room message classes.
 */
package tencent.im.oidb.room;

public final class room
{
  private room() {}
}
