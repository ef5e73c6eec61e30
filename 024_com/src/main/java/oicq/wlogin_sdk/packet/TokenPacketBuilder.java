/*
 * Serializes a token-bearing request the same way as LoginPacketBuilder, but with two extra tags,
 * 6 and 32, and with the caller's token placed in front of the clear header. If the token is null
 * or empty, nothing is built and the method logs and returns null. Otherwise the TLVs that carry
 * content are packed into a body prefixed by their count, and the body is encrypted with the key.
 * The encrypted body is appended after the token and header, and the result goes to the inherited
 * buildPacket. If encryption returns null or anything in the try throws, the result is also null.
 */
package oicq.wlogin_sdk.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import oicq.wlogin_sdk.request.RequestConfig;
import oicq.wlogin_sdk.tlv_type.RegTLV;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util;

public class TokenPacketBuilder extends PacketBase
{
  public TokenPacketBuilder()
  {
    // This inherited field is set to 17 here, while the login builder sets it to 16.
    this.waitInterval = 17;
  }

  public byte[] buildRequest(long uin, int appId, byte requestType, byte[] headerData, byte[] key, byte tlv3Flag, byte[] tlv6Data, byte[] tlv10Data, int tlv13Value, byte[] tlv14Data, byte[] tlv18Data, byte[] tlv19Data, byte[] tlv20Data, byte[] tlv32Data, byte[] token)
  {
    byte[] result;
    // The token is checked before any TLV is built, so when it is missing, null TLV arguments are
    // never touched.
    if (token != null && token.length != 0)
    {
      // The TLV order in the body follows this array. A tag without a matching case gets an empty
      // buffer, which the length check then drops.
      int[] tags = { 2, 3, 6, 10, 13, 14, 18, 19, 20, 23, 24, 32, 37 };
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
          case 6:
          {
            RegTLV tlv = new RegTLV(6);
            // The byte-array arguments are dereferenced before the try block. A null tlv6, tlv10,
            // tlv14, tlv18, tlv19, tlv20 or tlv32 therefore throws NullPointerException to the
            // caller instead of returning null.
            tlv.setData(tlv6Data, tlv6Data.length);
            tlvBuf = tlv.getBuf();
            break;
          }
          case 10:
          {
            RegTLV tlv = new RegTLV(10);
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
            tlv.setData(RequestConfig.regTlv24Value, RequestConfig.regTlv24Value.length);
            tlvBuf = tlv.getBuf();
            break;
          }
          case 32:
          {
            RegTLV tlv = new RegTLV(32);
            // Tag 32 appears only in this builder and is filled from tlv32Data.
            tlv.setData(tlv32Data, tlv32Data.length);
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
      // count is at most 13 here, the size of the tag array, so it fits the 16-bit field.
      util.int16_to_buf(body, 0, count);
      int offset = 2;
      for (int j = 0; j < count; j++)
      {
        byte[] item = (byte[])tlvList.get(j);
        System.arraycopy(item, 0, body, offset, item.length);
        offset += item.length;
      }
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(byteStream);
      try
      {
        // The token is prefixed by a single length byte. writeByte keeps only the low 8 bits, so
        // the prefix equals the length only for tokens of up to 255 bytes; a 300-byte token would
        // be announced as 44.
        out.writeByte(token.length);
        out.write(token);
        // From here on, the layout matches the login request: the byte 1, the uin, the appId, the
        // type, then the header with its 16-bit length.
        out.writeByte(1);
        out.writeLong(uin);
        out.writeInt(appId);
        out.writeByte(requestType);
        out.writeShort(headerData.length);
        out.write(headerData);
        // Only the TLV body is encrypted. The token and the header fields before it stay in the
        // clear.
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
          // The bytes handed to buildPacket start with the token length and the token, then
          // continue with the clear header, the 16-bit encrypted length and the encrypted body.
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
    }
    else
    {
      // A missing token is logged without the uin, and nothing is written.
      util.LOGI("token is null", "");
      result = null;
    }
    return result;
  }
}
