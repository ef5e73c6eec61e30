/*
 * Holds a named numeric result code for protocol replies.
 */
package com.syteria.protocol;

public class ProtocolRetCodeConst
{
  public static int WEBAPP_CODE_QUN_ALBUM_NOT_FOUND = -12108;
}
