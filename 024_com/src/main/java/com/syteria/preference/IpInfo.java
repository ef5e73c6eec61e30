/*
 * Describes a server endpoint as four IPv4 bytes, a port, an APN id and a type tag, and builds
 * lists of them from a JSON string. JsonStrToIpList() reads the "ips" array, converts each dotted
 * address with StringToIP() and tags every parsed entry as OPTIMUM_IP.
 */
package com.syteria.preference;

import com.syteria.util.ByteConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpInfo {
	public static final String TAG_APN = "apn";
	public static final String TAG_IP = "ip";
	public static final String TAG_PORT = "port";
	public static final String TAG_IP_ARRAY = "ips";
	public int apn;
	public byte[] ipBytes;
	public int port;
	public String remark;
	public int type;
	public static final int BACK_SERVER_IP = 0;
	public static final int OPTIMUM_IP = 1;
	public static final int REPORT_SERVER_IP = 2;
	public static final int PIC_REPORT_IP = 3;

	public IpInfo() {
		this.ipBytes = new byte[4];
		this.apn = 0;
		this.port = 0;
		// type is left at 0, which equals BACK_SERVER_IP.
		this.remark = null;
	}

	private IpInfo(byte[] ip, int port, int apn) {
		this.ipBytes = new byte[4];
		this.apn = apn;
		// ip may hold at most four bytes; a shorter array leaves the trailing bytes zero.
		System.arraycopy(ip, 0, this.ipBytes, 0, ip.length);
		this.port = port;
		this.remark = null;
		this.type = OPTIMUM_IP;
	}

	private byte[] getIpBytes() {
		return this.ipBytes;
	}

	@Override
	public String toString() {
		return "apn = " + this.apn + " ip = "
				+ ByteConvert.bytesToIPAddress(this.ipBytes) + " port = "
				+ this.port + " type = " + this.type;
	}

	public final String getIp() {
		return ByteConvert.bytesToIPAddress(this.ipBytes);
	}

	public static List JsonStrToIpList(String content) {
		List lists = new ArrayList();
		// Null or empty input gives an empty list. A JSONException stops parsing but keeps entries
		// already added; a non-numeric "apn" string throws NumberFormatException, which this catch
		// does not cover.
		if ((content != null) && (content.length() > 0)) {
			try {
				JSONObject obj = new JSONObject(content);
				JSONArray arrays = obj.getJSONArray("ips");
				for (int i = 0; i < arrays.length(); ++i) {
					JSONObject obj_i = arrays.getJSONObject(i);
					byte[] ipBytes = StringToIP(obj_i.getString("ip"));
					int port = obj_i.getInt("port");
					int apn = Integer.parseInt(obj_i.getString("apn"));
					IpInfo ipInfo = new IpInfo(ipBytes, port, apn);
					lists.add(ipInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lists;
	}

	public static byte[] StringToIP(String str) {
		byte[] bs_arrays = null;
		if (str != null) {
			String[] array = str.split("\\.");
			if (array != null) {
				bs_arrays = new byte[array.length];
				int i = 0;
				while (i < bs_arrays.length) {
					bs_arrays[i] = (byte) Integer.parseInt(array[i]);
					++i;
				}
			}
		}
		return bs_arrays;
	}
}
