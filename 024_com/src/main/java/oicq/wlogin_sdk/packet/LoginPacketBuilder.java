/*
 * Serializes a login request into bytes. A fixed list of tags is turned into RegTLV buffers, using
 * the caller's arguments and the RequestConfig constants. The buffers that carry content are
 * packed into a body prefixed by their count, and the body is encrypted with the caller's key. A
 * clear header with the uin, appId, request type and header data is written ahead of the encrypted
 * body, and the whole byte sequence is handed to the inherited buildPacket, whose output is
 * returned. If encryption returns null or anything in the try throws, the method returns null.
 */
package oicq.wlogin_sdk.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import oicq.wlogin_sdk.request.RequestConfig;
import oicq.wlogin_sdk.tlv_type.RegTLV;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util;

public class LoginPacketBuilder extends PacketBase
{
  public LoginPacketBuilder()
  {
    // This inherited field is set to 16 here, while the token builder sets it to 17.
    this.waitInterval = 16;
  }

  public byte[] buildRequest(long uin, int appId, byte requestType, byte[] headerData, byte[] key, byte tlv3Flag, byte[] tlv10Data, int tlv13Value, byte[] tlv14Data, byte[] tlv18Data, byte[] tlv19Data, byte[] tlv20Data)
  {
    // TLVs are emitted in the order of this array, so the body's TLV order follows it. A tag added
    // here needs a matching case below, or it falls to the default and leaves an empty buffer that
    // the length check drops.
    int[] tags = { 2, 3, 10, 13, 14, 18, 19, 20, 23, 24, 37 };
    ArrayList tlvList = new ArrayList<>();
    int length = tags.length;
    int count = 0;
    int totalLength = 0;
    for (int index = 0; index < length; index++)
    {
      byte[] tlvBuf = new byte[0];
      switch (tags[index])
      {
        case 2:
        {
          RegTLV tlv = new RegTLV(2);
          tlv.setInt(appId);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 3:
        {
          RegTLV tlv = new RegTLV(3);
          tlv.setByte(tlv3Flag);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 10:
        {
          RegTLV tlv = new RegTLV(10);
          // The byte-array arguments are dereferenced before the try block. A null tlv10, tlv14,
          // tlv18, tlv19 or tlv20 therefore throws NullPointerException to the caller instead of
          // producing a null result.
          tlv.setData(tlv10Data, tlv10Data.length);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 13:
        {
          RegTLV tlv = new RegTLV(13);
          tlv.setInt(tlv13Value);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 14:
        {
          RegTLV tlv = new RegTLV(14);
          tlv.setData(tlv14Data, tlv14Data.length);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 18:
        {
          RegTLV tlv = new RegTLV(18);
          tlv.setData(tlv18Data, tlv18Data.length);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 19:
        {
          RegTLV tlv = new RegTLV(19);
          tlv.setData(tlv19Data, tlv19Data.length);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 20:
        {
          RegTLV tlv = new RegTLV(20);
          tlv.setData(tlv20Data, tlv20Data.length);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 23:
        {
          RegTLV tlv = new RegTLV(23);
          // Tag 23 always carries the constant byte 5, whatever the arguments are.
          tlv.setByte((byte)5);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 24:
        {
          RegTLV tlv = new RegTLV(24);
          // Tags 24 and 37 take their values from RequestConfig, not from the arguments.
          tlv.setData(RequestConfig.regTlv24Value, RequestConfig.regTlv24Value.length);
          tlvBuf = tlv.getBuf();
          break;
        }
        case 37:
        {
          RegTLV tlv = new RegTLV(37);
          tlv.setShort(RequestConfig.regTlv37Value);
          tlvBuf = tlv.getBuf();
          break;
        }
        default:
          break;
      }
      // only keep TLVs that carry a value beyond their 4-byte header
      if (tlvBuf.length > 4)
      {
        count++;
        totalLength += tlvBuf.length;
        tlvList.add(tlvBuf);
      }
    }
    // body: 2-byte TLV count followed by the TLVs
    byte[] body = new byte[totalLength + 2];
    // count is at most 11, the size of the tag array, so the short cast never truncates it.
    util.int16_to_buf(body, 0, (short)count);
    int offset = 2;
    for (int j = 0; j < count; j++)
    {
      byte[] item = (byte[])tlvList.get(j);
      System.arraycopy(item, 0, body, offset, item.length);
      offset += item.length;
    }
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(byteStream);
    byte[] result;
    try
    {
      out.writeByte(1);
      out.writeLong(uin);
      out.writeInt(appId);
      out.writeByte(requestType);
      // writeShort keeps only the low 16 bits, so the header data must be shorter than 65536 bytes
      // for this length to match. Empty header data writes 0 and no bytes.
      out.writeShort(headerData.length);
      out.write(headerData);
      // Only the TLV body is encrypted. The version byte 1, uin, appId, request type and header
      // data stay in the clear ahead of it.
      byte[] encrypted = cryptor.encrypt(body, 0, body.length, key);
      if (encrypted == null)
      {
        util.LOGI("encrypt failed", "");
        result = null;
      }
      else
      {
        out.writeShort(encrypted.length);
        out.write(encrypted);
        byte[] packet = byteStream.toByteArray();
        out.close();
        byteStream.close();
        // The layout before wrapping is the byte 1, the uin (8 bytes), the appId (4), the request
        // type (1), the header length (2), the header, the encrypted length (2) and the encrypted
        // body.
        result = buildPacket(packet);
      }
    }
    catch (Exception e)
    {
      // Any exception thrown by the writes or the encryption becomes a null result, logged with
      // the uin.
      util.LOGI("getRequest failed " + e.getMessage(), "" + uin);
      result = null;
    }
    return result;
  }
}
