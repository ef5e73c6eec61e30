/*
 * Uploads one photo as a multipart HTTP POST and reports the outcome through Android handlers.
 * Callers pick a source with setFilePath or setImageUri (each clears the other), set optional
 * album, tag and GPS fields, then call uploadAsync, which starts a thread running an
 * UploadRunnable built on this object. uploadPhoto chooses a wap-gateway, proxy or direct
 * connection from the active network, writes form fields and image bytes through MultipartWriter,
 * and readResponse reads the reply and posts message 601 or 602. The volatile connection and
 * cancelled fields are shared with cancel, which may run on another thread.
 */
package com.tencent.sc.utils;

import LBSAddrProtocol.RspGetPositionApi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.R;
import com.tencent.sc.app.ScNetTrafficUtil;
import com.tencent.sc.app.ScSettingUtil;
import com.tencent.sc.app.AccountInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;


public class PhotoUploadUtil {
	private static final String boundary = "----------7d4a6d158c9";
	Context context;
	private final String uploadUrl = "http://upload.z.qq.com:8080/upload.jsp?sid=";

	/**
	 * 1024000 bytes, which is 1000 × 1024.
	 */
	public static final long MAX_FILE_SIZE = 1024000L;

	/**
	 * Compared by checkState against whole '&'-separated tokens, ignoring case, not used as a
	 * regular expression.
	 */
	public static final String SUCESS_REGEX = "result=0";
	/**
	 * Appended only to the filename form field; the picFile part's filename uses the raw name.
	 */
	public final String fileExtension = ".jpg";

	public String filePath;
	public Uri imageUri;
	/**
	 * Written by the upload thread and read by cancel on another thread, so cancel can disconnect
	 * a transfer in progress.
	 */
	public volatile HttpURLConnection connection;

	public boolean useGps = false;
	public RspGetPositionApi position = null;

	/**
	 * Reset at the start of uploadPhoto; when set, it stops the closing boundary from being sent
	 * and silences error messages after a disconnect.
	 */
	public volatile boolean cancelled = false;
	public String photoTag = "";
	public String albumName = "";
	public String remark = "";

	/**
	 * An empty value selects the plain-album fields; a non-empty value switches uploadPhoto to the
	 * albumtype 7 fields.
	 */
	public String taotaoId = "";

	private String getFilePath() {
		return filePath;
	}

	/**
	 * uploadPhoto reads from filePath whenever it is non-null, otherwise from imageUri.
	 */
	public final void setFilePath(String filePath) {
		this.imageUri = null;
		this.filePath = filePath;
	}

	private Uri getImageUri() {
		return imageUri;
	}

	public final void setImageUri(Uri imageUri) {
		this.filePath = null;
		this.imageUri = imageUri;
	}

	private String getPhotoTag() {
		return photoTag;
	}

	public final void setPhotoTag(String photoTag) {
		this.photoTag = photoTag;
	}
    
	private String getTaotaoId() {
		return taotaoId;
	}

	/**
	 * Empty strings are ignored, so this setter cannot clear an id once set; a null argument
	 * throws NullPointerException.
	 */
	public final void setTaotaoId(String taotaoId) {
		if (taotaoId.length() > 0) {
			this.taotaoId = taotaoId;
		}
	}

	private boolean isUseGps() {
		return useGps;
	}

	public final void setPosition(RspGetPositionApi position) {
		this.position = position;
	}

	public final void setUseGps(boolean useGps) {
		this.useGps = useGps;
	}

	protected Handler uiHandler = null;

	protected Handler resultHandler = null;

	public final void uploadAsync() {
		String oldKeepAlive = null;
		try {
			// setProperty returns the previous value, or null when none was set, in which case
			// nothing is restored below and keep-alive stays off process-wide.
			oldKeepAlive = System.setProperty("http.keepAlive", "false");
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(
				new UploadRunnable(this)).start();
		// The old value is put back as soon as start() returns, independent of the worker thread's
		// progress.
		if (oldKeepAlive != null) {
			try {
				System.setProperty("http.keepAlive", oldKeepAlive);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public PhotoUploadUtil(Handler handler, Context c) {
		uiHandler = handler;
		context = c;
	}

	/**
	 * 开启GPS且有位置信息时写入位置字段
	 */
	private void appendGpsFields(MultipartWriter writer) throws IOException {
		// Writes the same four fields uploadPhoto writes inline: latitude, longitude and altitude
		// as String.valueOf text, and the road string as addr.
		if (position != null && useGps) {
			writer.writeField("gps_lat", String.valueOf(position.getStUsrLoc().getILat()));
			writer.writeField("gps_lon", String.valueOf(position.getStUsrLoc().getILon()));
			writer.writeField("gps_alt", String.valueOf(position.getStUsrLoc().getIAlt()));
			writer.writeField("addr", position.getStrRoad());
		}
	}

	/**
	 * 取消本次上传
	 */
	public final void cancel() {
		// The flag is set before disconnecting so that the SocketException the upload thread then
		// gets is treated as a cancel and returns null without an error message.
		cancelled = true;
		if (connection != null) {
			connection.disconnect();
		}
	}

	/**
	 * Returns the response body once it is read, even when checkState rejected it; returns null on
	 * cancel or any exception.
	 */
	public final String uploadPhoto(String filename, String desc, String title) {
		QLog.d("request.post", "request.post upload");
		BufferedOutputStream out = null;
		String url = null;
		String proxyHost = null;
		int proxyPort = -1;
		try {
		    // Cleared so a cancel from an earlier upload does not abort this one.
		    cancelled = false;
			String uriStr = uploadUrl + AccountInfo.sid + "&photoinfo=1&uin="+AccountInfo.uin;
			proxyHost = Proxy.getDefaultHost();
			proxyPort = Proxy.getDefaultPort();
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			int type = -1;
			NetworkInfo info = conn.getActiveNetworkInfo();
			if (info != null) {
				type = info.getType();
			}
			String strNetworkType = info != null ? info.getExtraInfo() : null;
			if ((type == ConnectivityManager.TYPE_MOBILE)
                    && (strNetworkType != null
                            && strNetworkType.endsWith("wap") && proxyHost != null && proxyPort > 0)) {
			    // wap access point: send the request to the proxy and name the real host in X-Online-Host
				final String originDomain = "http://";
				int start = originDomain.length();
				int pos = uriStr.indexOf('/', start);
				String domain;
				String partUrl;
				// No slash after the host means the rest is all host and the path is empty.
				if (pos < 0) {
					domain = uriStr.substring(start);
					partUrl = "";
				} else {
					domain = uriStr.substring(start, pos);
					partUrl = uriStr.substring(pos);
				}
				connection = (HttpURLConnection) (new URL(originDomain
						+ proxyHost + ":" + proxyPort + partUrl)
						.openConnection());
				connection.setRequestProperty("X-Online-Host", domain);
			} else if (type == ConnectivityManager.TYPE_MOBILE
                    && strNetworkType == null && proxyHost != null && proxyPort > 0) {
			    // no extra info: connect through the default proxy
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new InetSocketAddress(proxyHost, proxyPort));
				// Mobile with no extra info: the whole URL is requested through an HTTP proxy at
				// the default host and port.
				connection = (HttpURLConnection) (new URL(uriStr)
						.openConnection(proxy));
			} else {
				// Used for every other case, including non-mobile networks, no proxy, or no active
				// network (type stays -1).
				connection = (HttpURLConnection) (new URL(uriStr)
						.openConnection());
			}

			// 30 s to connect and 60 s for each read.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(60000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Q-UA", "AQC_A1_01/100083&NA/000000&ADR&NA&Android&V2");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);

			// The buffered stream is closed in the finally block, whatever the outcome.
			out = new BufferedOutputStream(connection.getOutputStream());

			MultipartWriter writer = new MultipartWriter(this, out, boundary);
			writer.writeField("filename", filename + fileExtension);
			writer.writeField("filedesc", desc);
			writer.writeField("filetag", title);

		    if (taotaoId.length() > 0) {
		        writer.writeField("albumtype", "7");
		        writer.writeField("taotao", taotaoId);
                // The tweet field mirrors the ScSettingUtil.isSycnMB setting as "true" or "false".
                if (ScSettingUtil.isSycnMB()) {
                    writer.writeField("tweet", "true");
                } else {
                    writer.writeField("tweet", "false");
                }
                if (position != null && useGps ) {
                    writer.writeField("gps_lat", String.valueOf(position.getStUsrLoc().getILat()));
                    writer.writeField("gps_lon", String.valueOf(position.getStUsrLoc().getILon()));
                    writer.writeField("gps_alt", String.valueOf(position.getStUsrLoc().getIAlt()));
                    writer.writeField("addr", position.getStrRoad());
                }
		        writer.writeField("ttype", "8");
		    } else {
		        // Without a taotao id only an empty albumid field is sent.
		        writer.writeField("albumid", "");
		    }

			// The file part header is written by hand: boundary, picFile disposition, quoted
			// filename, then a Content-Type guessed from the path's extension, falling back to
			// application/octet-stream, and a blank line before the bytes.
			if (filePath != null) {
				File imageFile = new File(filePath);
				writer.writeBoundary();
				writer.writeDisposition("picFile");
				writer.out.write("; filename=\"".getBytes("UTF-8"));
				writer.out.write(filename.getBytes("UTF-8"));
				writer.out.write('"');
				writer.out.write("\r\n".getBytes("UTF-8"));
				writer.out.write("Content-Type: ".getBytes("UTF-8"));
				String name = imageFile.getPath();
				String mime = URLConnection.guessContentTypeFromName(name);
				if (mime == null) {
					mime = "application/octet-stream";
				}
				writer.out.write(mime.getBytes("UTF-8"));
				writer.out.write("\r\n".getBytes("UTF-8"));
				writer.out.write("\r\n".getBytes("UTF-8"));
				InputStream fileInput = new FileInputStream(imageFile);
				MultipartWriter.copyStream(fileInput, writer.out);
				writer.out.write("\r\n".getBytes("UTF-8"));
			} else {
				// For a Uri the filename is the whole Uri string, the type is always
				// application/octet-stream and bytes come from the ContentResolver; a null
				// imageUri ends in the generic catch.
				Uri uri = imageUri;
				writer.writeBoundary();
				writer.writeDisposition("picFile");
				writer.out.write("; filename=\"".getBytes("UTF-8"));
				writer.out.write(uri.toString().getBytes("UTF-8"));
				writer.out.write('"');
				writer.out.write("\r\n".getBytes("UTF-8"));
				writer.out.write("Content-Type: ".getBytes("UTF-8"));
				String mime = "application/octet-stream";
				writer.out.write(mime.getBytes("UTF-8"));
				writer.out.write("\r\n".getBytes("UTF-8"));
				writer.out.write("\r\n".getBytes("UTF-8"));
				InputStream fileInput = context
						.getContentResolver().openInputStream(uri);
				MultipartWriter.copyStream(fileInput, writer.out);
				writer.out.write("\r\n".getBytes("UTF-8"));
			}

			// Checked only after the whole file is written, so a cancel skips the closing marker
			// and the response read.
			if (cancelled) {
				return null;
			}
			QLog.d("request.post", "request.post begin");
			writer.writeBoundary();
			// The closing marker is "--" after the last boundary, ending the multipart body.
			writer.out.write("--".getBytes("UTF-8"));
			writer.out.write("\r\n".getBytes("UTF-8"));
			writer.out.flush();
			QLog.d("request.post", "request.post end");

			url = readResponse();
			return url;
		} catch (SocketTimeoutException e) {
			Bundle bdl = new Bundle();
			bdl.putString("errorString", context.getString(R.string.sc_upload_net_error));
			QLog.d("request.post", "request.post SocketTimeoutException");
			// A timeout posts 602 with an errorString bundle even if cancelled, unlike the
			// SocketException case.
			Message msg = uiHandler.obtainMessage(602, 0, 0, null);
			msg.setData(bdl);
			uiHandler.sendMessage(msg);
			return null;
		} catch (SocketException e) {
			if (cancelled)
				return null;
			Bundle bdl = new Bundle();
			bdl.putString("errorString", context.getString(R.string.sc_upload_net_error));
			QLog.d("request.post", "request.post SocketException");
			Message msg = uiHandler.obtainMessage(602, 0, 0, null);
			msg.setData(bdl);
			uiHandler.sendMessage(msg);
			return null;
		} catch (Exception e) {
			// Any other failure, such as a missing file, posts a bare 602 unless cancelled.
			if (!cancelled)
				uiHandler.sendEmptyMessage(602);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
				}
			}
		}
	}

	/**
	 * mac地址字符串转换为长整数
	 */
	private static Long getMacToLong(String mac) {
		// Joins the colon-separated hex groups and parses them as base 16: "00:1A:2B" becomes
		// "001A2B", which is 6699; non-hex text or more than 16 digits throws
		// NumberFormatException.
		StringTokenizer stringtokenizer = new StringTokenizer(mac, ":");
		StringBuffer stringbuffer = new StringBuffer();
		for (; stringtokenizer.hasMoreTokens(); stringbuffer
				.append(stringtokenizer.nextToken()))
			;
		return Long.parseLong(stringbuffer.toString(), 16);
	}

	/**
	 * Returns null without touching the connection when cancelled; otherwise the connection is
	 * disconnected in the finally block after the read.
	 */
	private String readResponse() throws IOException {
		if (!cancelled) {
			InputStream in = null;
			try {
				in = connection.getInputStream();
				ByteArrayOutputStream baf = new ByteArrayOutputStream();
				int c;
				while ((c = in.read()) != -1) {
					baf.write(c);
				}

				byte[] buffer = baf.toByteArray();
				// Bytes are decoded with the platform default charset.
				String s = new String(buffer);

				// The traffic counter gets the response body length in bytes.
				ScNetTrafficUtil.trafficStatuts(buffer.length, 1);
				// Success sends 601 to both handlers that are set; failure sends 602 to uiHandler
				// only.
				if (checkState(s)) {
					if (uiHandler != null) {
						uiHandler.sendEmptyMessage(601);
					}
					if (resultHandler != null) {
						resultHandler.sendEmptyMessage(601);
					}
				} else {
					if (uiHandler != null) {
						uiHandler.sendEmptyMessage(602);
					}
				}
				try {
					baf.close();
				} catch (IOException e) {
				}
				return s;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				connection.disconnect();
			}
		}
		return null;
	}

	private static boolean checkState(String s) {
		// Example: "a=1&result=0\n" trims to "a=1&result=0", splits into "a=1" and "result=0", and
		// returns true; "result=01" returns false.
		s = s.trim();
                String[] res = s.split("&");
                if (res != null && res.length > 0) {
                    for (int ii = 0; ii < res.length; ii++){
                        if (res[ii].equalsIgnoreCase(SUCESS_REGEX)) {
                            return true;
                        } 
                    }
                } 
                return false;
	}

	private void setUiHandler(Handler handler) {
		this.uiHandler = handler;
	}

	/**
	 * 发送activity需要处理的消息
	 * 
	 * @param data
	 */
	private void sendBundleMessage(Bundle data) {
		// A null bundle is dropped; otherwise it travels as the obj of a message whose what is 0.
		if (data == null) {
			return;
		}

		if (uiHandler != null) {
			Message msg = uiHandler.obtainMessage(0, data);
			uiHandler.sendMessage(msg);
		}
	}

	public final void setResultHandler(final Handler resultHandler) {
		// This handler receives only the 601 success message from readResponse.
		this.resultHandler = resultHandler;
	}

}
