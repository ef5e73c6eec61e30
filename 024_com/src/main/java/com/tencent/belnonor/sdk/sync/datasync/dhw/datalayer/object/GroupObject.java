/*
 * A group record holding client and server ids, a prefix, a list of parts and a change kind that
 * defaults to ADD.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

public class GroupObject
{
  public String clientId = null;
  public String prefix = null;
  public ArrayList<String> parts = null;
  public int serverId = 0;
  public GroupObject$OPTYPE opType = GroupObject$OPTYPE.ADD;
  
  // CRC32 over the UTF-8 bytes of the prefix followed by every part; 0 if the encoding is unavailable
  public static long countCheckSum(String prefix, List<String> parts)
  {
    CRC32 crc = new CRC32();
    StringBuilder builder = new StringBuilder();
    if (prefix != null) {
      builder.append(prefix);
    }
    // No separator goes between the pieces, so prefix "a" with parts ["bc"] and prefix "ab" with
    // parts ["c"] both hash "abc". A null or empty list adds nothing, and a null element appends
    // the text "null".
    if ((parts != null) && (parts.size() != 0))
    {
      Iterator<String> iterator = parts.iterator();
      while (iterator.hasNext()) {
        builder.append(iterator.next());
      }
    }
    try
    {
      byte[] bytes = builder.toString().getBytes("UTF-8");
      crc.update(bytes);
      return crc.getValue();
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return 0L;
  }
  
  public long getCheckSum()
  {
    // Computed again from the current prefix and parts on every call; nothing is cached.
    return countCheckSum(prefix, parts);
  }
}
