/*
 * Static helpers for stat reporting: packing stored rows into one byte array, length-prefixing
 * encoded Jce requests, computing server time from a saved offset, and checking a per-type network
 * bit mask.
 */
package com.tencent.huanji.st;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.Settings;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.protocol.ProtocolPackage;
import com.tencent.huanji.utils.CommonUtil;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class STUtils {

	
	/**
	 * 把每一行数据按"4字节长度 + 数据"的格式依次打包。
	 * 
	 * @param bytes
	 *            每一行的数据
	 * @return 打包后的数据, 出错时为null
	 */
	public static final byte[] packBytes(List bytes) {
		byte[] result = null;
		try {
			Iterator iterator = bytes.iterator();
			int length = 0;
			while (iterator.hasNext()) {
				byte[] e = (byte[]) iterator.next();
				length += e.length;
			}
			// Each row takes 4 bytes for its length plus its data; rows of 3 and 5 bytes give 16
			// bytes: length 3, three bytes, length 5, five bytes, with lengths in ByteBuffer's
			// default big-endian order.
			ByteBuffer byteBuffer = ByteBuffer.allocate(length + bytes.size() * 4); // 每个元素前加4字节的长度
			for (iterator = bytes.iterator(); iterator.hasNext();) {
				byte[] newByte = (byte[]) iterator.next();
				byteBuffer.putInt(newByte.length);
				byteBuffer.put(newByte);
			}
			result = byteBuffer.array();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 在序列化后的数据前加上4个字节的长度标识，表示实际的字节长度。
	 * 
	 * @param request
	 * @return
	 */
	public static byte[] encodeWithLength(JceStruct request) {
		byte[] cmdBytes = ProtocolPackage.encodeStruct(request);
		byte[] lenBytes = CommonUtil.intToBytes(cmdBytes.length);
		// Sized for the encoded struct plus the 4-byte length written in front of it.
		ByteArrayBuffer buffer = new ByteArrayBuffer(cmdBytes.length + 4);
		buffer.append(lenBytes, 0, lenBytes.length);
		buffer.append(cmdBytes, 0, cmdBytes.length);
		return buffer.buffer();
	}
	
	/**
	 * 获取当前服务器时间: 本机时间加上保存的服务器时间偏移。
	 * 
	 * @return
	 */
	public static final long getServerTime() {
		long timeoffset = Settings.getInstance().getServerTimeOffset();
		// The offset may be negative; it is added to local wall-clock milliseconds.
		return System.currentTimeMillis() + timeoffset;
	}
	
	public static boolean isNetworkAllowed(int mask) {
		// Defaults to true when no known network type matches.
		boolean result = true;
		if (NetworkUtil.isWifi()) {
			// Bit 1 is Wi-Fi, bit 2 is 3G and bit 4 is 2G; a mask of 3 allows Wi-Fi and 3G but not
			// 2G.
			result = ((mask & 1) == 1);
		} else if (NetworkUtil.is3G()) {
			result = ((mask & 2) == 2);
		} else if (NetworkUtil.is2G()) {
			result = ((mask & 4) == 4);
		}
		return result;
	}
}
