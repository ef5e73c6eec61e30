/*
 * Describes a file server's addresses and keys and turns them into HTTP URLs. ipList and portList
 * are parallel lists read at ipIndex. nextIp advances that index round-robin and returns this, so
 * a call can be chained into buildUrl or getDirectUrl. buildUrl builds a URL only when isValid is
 * true, and getDirectUrl only when it is false. Each returns an empty string otherwise, or when
 * building inside its try block throws.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class BuddyTransfileProcessor$ServerInfo {
	public boolean isValid;
	public String uin;
	public List<Integer> ipList;//如果服务器Ip坏了，换另一个
	public List<Integer> portList;
	public String ukey;
	public String fileKey;
	public long fileSize;
	public String pathSuffix;//URL后缀
	public boolean isCgi;
	public String fallbackHost;
	public int ipIndex = 0;
	public boolean ipSelected = false;

	public BuddyTransfileProcessor$ServerInfo nextIp() {
		int i = ipIndex;
		ipIndex++;
		// Wraps back to 0 once past the end; for example, with a list of size 3, index 2 moves to
		// 0.
		if (ipList != null && ipIndex >= ipList.size()) {
			ipIndex = 0;
		}
		if (QLog.isColorLevel()) {
			QLog.d("c2c_file", 2, "ipIndex from " + i + " to " + ipIndex);
		}
		return this;
	}

	public String buildUrl(long rangLong, String blockMd5) {
		String urlStr = "";
		if ((isValid) && (ipIndex < ipList.size()) && (ipIndex < portList.size())) {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("http://");
				// Masking to the low 32 bits turns a negative int into its unsigned value before
				// PkgTools.int2IPNet formats it.
				long ip = ipList.get(ipIndex) & 0x00000000ffffffffL;
				long port = portList.get(ipIndex);
				sb.append(PkgTools.int2IPNet(ip));
				sb.append(":");
				sb.append(String.valueOf(port));
				// The CGI form carries uin and the caller's range. The other form carries filekey
				// and the block MD5, and ignores rangLong.
				if (this.isCgi) {
					sb.append("/cgi-bin/httpconn?htcmd=0x6ff0070&ver=5345");
					sb.append("&ukey=" + this.ukey);
					sb.append("&filesize=" + this.fileSize);
					sb.append("&uin=" + this.uin);
					sb.append("&range=" + rangLong);
				} else {
					sb.append("/?ver2");
					sb.append("&ukey=" + this.ukey);
					sb.append("&filekey=" + this.fileKey);
					sb.append("&filesize=" + this.fileSize);
					sb.append("&bmd5=" + blockMd5);
				}

				urlStr = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				if (QLog.isColorLevel()) {
					QLog.e("c2c_file", 2, "getUrlFailed");
				}
			}
		}
		return urlStr;
	}

	public String getDirectUrl() {
		String urlStr = "";
		if (!isValid) {
			try {
				boolean isUseIpList = (ipList != null && ipList.size() > 0);
				StringBuilder sb = new StringBuilder();
				sb.append("http://");
				// With no IPs, the host part is fallbackHost; pathSuffix is appended in both
				// cases.
				if (isUseIpList) {
					long ip = ipList.get(ipIndex) & 0x00000000ffffffffL;
					long port = portList.get(ipIndex);
					sb.append(PkgTools.int2IPNet(ip));
					sb.append(":");
					sb.append(String.valueOf(port));
				} else {
					sb.append(this.fallbackHost);
				}
				sb.append(this.pathSuffix);
				urlStr = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				if (QLog.isColorLevel()) {
					QLog.e("c2c_file", 2, "getUrlFailed");
				}
			}
		}
		return urlStr;
	}
}
