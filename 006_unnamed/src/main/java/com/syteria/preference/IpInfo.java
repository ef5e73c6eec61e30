/*
 * Holds one server address (four IP bytes, port, apn and a type code) and builds lists of them
 * from a JSON object whose "ips" array has ip, port and apn fields. JsonStrToIpList runs each
 * entry through StringToIP and the four-argument constructor.
 */
package com.syteria.preference;

import com.syteria.util.ByteConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpInfo
{
  /**
   * Type codes for the type field; JsonStrToIpList always assigns OPTIMUM_IP (1).
   */
  public static final int PIC_REPORT_IP = 3;
  public static final int REPORT_SERVER_IP = 2;
  public static final int OPTIMUM_IP = 1;
  public static final int BACK_SERVER_IP = 0;
  public static final String TAG_APN = "apn";
  public static final String TAG_IP = "ip";
  public static final String TAG_PORT = "port";
  public static final String TAG_IP_ARRAY = "ips";
  public int apn = 0;
  public byte[] ipBytes = new byte[4];
  public int port = 0;
  public String remark = null;
  public int type;

  public IpInfo()
  {
  }

  public IpInfo(byte[] ip, int port, int type, int apn)
  {
    this.apn = apn;
    // Copies into the preallocated 4-byte array, so a longer ip throws IndexOutOfBoundsException
    // and a shorter one leaves trailing zeros.
    System.arraycopy(ip, 0, this.ipBytes, 0, ip.length);
    this.port = port;
    this.remark = null;
    this.type = type;
  }

  public byte[] getIpBytes()
  {
    // Returns the internal array itself, so a caller's writes change this object.
    return this.ipBytes;
  }

  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder().append("apn = ").append(this.apn).append(" ip = ").append(ByteConvert.bytesToIPAddress(this.ipBytes)).append(" port = ").append(this.port).append(" type = ").append(this.type);
    return localStringBuilder.toString();
  }

  public String getIpAddress()
  {
    return ByteConvert.bytesToIPAddress(this.ipBytes);
  }

  public static List<IpInfo> JsonStrToIpList(String json)
  {
    List<IpInfo> list = new ArrayList<>();
    if ((json != null) && (json.length() >= 1))
    {
      try
      {
        JSONArray ipArray = new JSONObject(json).getJSONArray("ips");
        for (int i = 0; i < ipArray.length(); i++)
        {
          JSONObject item = ipArray.getJSONObject(i);
          byte[] ip = StringToIP(item.getString("ip"));
          int port = item.getInt("port");
          // apn arrives as a string and is parsed, so "apn":"2" gives 2; a NumberFormatException
          // from parseInt is not caught here.
          int apn = Integer.parseInt(item.getString("apn"));
          list.add(new IpInfo(ip, port, 1, apn));
        }
      }
      catch (JSONException e)
      {
        // A malformed entry stops parsing, but entries read before it stay in the returned list.
        e.printStackTrace();
      }
    }
    return list;
  }

  public static byte[] StringToIP(String ip)
  {
    byte[] bytes = null;
    if (ip != null)
    {
      String[] parts = ip.split("\\.");
      if (parts != null)
      {
        bytes = new byte[parts.length];
        for (int i = 0; i < bytes.length; i++)
          bytes[i] = (byte)Integer.parseInt(parts[i]);
      }
    }
    return bytes;
  }
}
