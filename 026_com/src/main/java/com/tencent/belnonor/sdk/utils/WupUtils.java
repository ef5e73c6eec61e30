/*
 * Turns encrypted byte payloads into UniPacket objects and typed results, and encrypts outgoing
 * bodies. A single payload goes through decodePacket, which decrypts it and hands the plain bytes
 * to parsePacket. readPackets instead decrypts a batch once and splits it into length-prefixed
 * records with parsePacketAt. Every method is static and no state is shared, and failures are
 * logged through Plog and appear as null or as a missing list entry.
 */
package com.tencent.belnonor.sdk.utils;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WupUtils {

	/**
	 * 
	 * 读取Wup包
	 * 
	 * @param input
	 *            数据流
	 * @return Wup响应包
	 * 
	 */
	public static UniPacket readPacket(InputStream input) {
		byte[] bytes = readAllBytes(input);
		if (bytes == null) {
			return null;
		}
		return decodePacket(bytes);
	}

	/**
	 * 
	 * 解密数据，并按每个响应包首部的长度依次解析出其中的Wup响应包
	 * 
	 * @param data
	 *            加密的数据
	 * @return Wup响应包列表
	 * 
	 */
	public static List readPackets(byte[] data) {
		// Null or empty input, or an empty decryption result, gives an empty list rather than
		// null.
		List queue = new ArrayList();
		if (data != null && data.length > 0) {
			byte[] decrypt = EncryptTool
					.decrypt(data, EncryptTool.getKey());
			if (decrypt != null && decrypt.length > 0) {
				int allBytesLen = decrypt.length;
				// usedTotal works as an out-parameter. parsePacketAt advances it by the length of
				// each record it consumes, which also makes it the start of the next record.
				AtomicInteger usedTotal = new AtomicInteger();
				usedTotal.set(0);
				do {
					int before = usedTotal.get();
					// Example: for 30 decrypted bytes whose first header reads 12, bytes 0 to 11
					// form the first packet and usedTotal becomes 12. A header of 18 at offset 12
					// then brings it to 30, which ends the loop.
					UniPacket uniPacket = parsePacketAt(decrypt,
							usedTotal.get(), usedTotal);
					// A record whose bytes fail to decode still advances usedTotal, so that record
					// is dropped and parsing continues.
					if (uniPacket != null) {
						queue.add(uniPacket);
					}
					// 长度无效时无法继续前进，停止解析
					if (usedTotal.get() == before) {
						break;
					}
				} while (usedTotal.get() < allBytesLen);
			}
		}
		return queue;
	}

	/**
	 * from the header of byte sequence parsing one packet<br>
	 * along with return the byte sequence length used.
	 */
	private static UniPacket parsePacketAt(byte[] data, int startIndex,
			AtomicInteger usedTotal) {
		UniPacket uniPacket = null;
		if (data != null && data.length > startIndex) {
			byte[] intBytes = new byte[4];
			int tempLen = data.length - startIndex;
			if (tempLen >= 4) {
				System.arraycopy(data, startIndex, intBytes, 0, 4);
				// The 4-byte big-endian length counts the header itself, since the copy starts at
				// startIndex. A zero, negative or too-long length leaves usedTotal unchanged, and
				// this stops the caller's loop.
				int packetLen = FormatTransfer
						.bigEndianBytes2Int(intBytes);
				if (packetLen > 0 && packetLen <= tempLen) {
					byte[] tempBytes = new byte[packetLen];
					System.arraycopy(data, startIndex, tempBytes, 0, packetLen);
					usedTotal.addAndGet(packetLen);
					uniPacket = parsePacket(tempBytes);
				}
			}
		}
		return uniPacket;
	}

	/**
	 * 
	 * 解析响应包中的Wup结果
	 * 
	 * 
	 * @param respBytes
	 *            响应包
	 * 
	 * @param resp
	 *            请求返回的结果对象
	 */
	public static Object getResponse(byte[] respBytes, Object resp) {
		if (respBytes == null || resp == null) {
			return null;
		}

		UniPacket packet = decodePacket(respBytes);

		if (packet == null) {
			return null;
		}

		Object respObj = null;
		try {
			// resp is the template object passed to getByClass for the value stored under the key
			// resp. An exception is logged and becomes null.
			respObj = packet.getByClass("resp", resp);
		} catch (Exception e) {
			Plog.e("WupUtils", "getResp(), " + e.toString());
			respObj = null;
		}

		if (respObj == null) {
			Plog.i("WupUtils", "getResp resp == null");
			return null;

		} else {
			return respObj;
		}
	}

	/**
	 * Works like getResponse but looks up the caller's respKey instead of the fixed key resp.
	 */
	public static Object getResponseByKey(byte[] respBytes, String respKey,
			Object resp) {
		if (respBytes == null || resp == null) {
			return null;
		}

		UniPacket packet = decodePacket(respBytes);

		if (packet == null) {
			return null;
		}

		Object respObj = null;
		try {
			respObj = packet.getByClass(respKey, resp);
		} catch (Exception e) {
			Plog.e("WupUtils", "getResp(), " + e.toString());
			respObj = null;
		}

		if (respObj == null) {
			Plog.i("WupUtils", "getResp resp == null");
			return null;

		} else {
			return respObj;
		}
	}

	/**
	 * 加密并返回byte[]
	 */
	public static byte[] encrypt(byte[] body) {
		return body == null ? null : EncryptTool.encrypt(body,
				EncryptTool.getKey());
	}

	/**
	 * 拼接后加密并返回byte[]
	 */
	public static byte[] encryptConcat(byte[] body1, byte[] body2) {
		// Example: lengths 3 and 5 give an 8-byte buffer with body2 copied at offset 3 before
		// encryption. When both are null or empty, null is returned without encrypting.
		int len1 = (body1 != null) ? body1.length : 0;
		int len2 = (body2 != null) ? body2.length : 0;
		int len = len1 + len2;
		byte[] newBytes = null;
		if (len > 0) {
			newBytes = new byte[len];
			if (len1 > 0) {
				System.arraycopy(body1, 0, newBytes, 0, len1);
			}
			if (len2 > 0) {
				System.arraycopy(body2, 0, newBytes, len1, len2);
			}
			return encrypt(newBytes);
		}
		return null;
	}

	private static byte[] readAllBytes(InputStream input) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] bytes;
		try {
			int read;
			while ((read = input.read()) != -1) {
				byteArrayOutputStream.write(read);
			}
			bytes = byteArrayOutputStream.toByteArray();

			byteArrayOutputStream.close();
			// The input is closed here on success, and in the catch path on an IOException.
			input.close();

		} catch (IOException e) {
			Plog.e("WupUtils",
					"InputStreamToBytes(), " + e.toString());
			bytes = null;
			try {
				input.close();
			} catch (IOException ignored) {
			}
		}
		return bytes;
	}

	public static UniPacket decodePacket(byte[] data) {
		// Decryption uses the key from EncryptTool.getKey(), the same key that encrypt uses.
		byte[] decrypt = EncryptTool.decrypt(data, EncryptTool.getKey());
		return parsePacket(decrypt);
	}

	private static UniPacket parsePacket(byte[] decrypt) {
		UniPacket uniPacket = new UniPacket();
		// The encoding name is set before decode is called. Any exception from decode is logged
		// and yields null.
		uniPacket.setEncodeName("UTF-8");
		try {
			uniPacket.decode(decrypt);
		} catch (Exception e) {
			Plog.e("WupUtils",
                    "getUniPacketFromDataBytes(), " + e.toString());
			uniPacket = null;
		}
		return uniPacket;
	}

}
