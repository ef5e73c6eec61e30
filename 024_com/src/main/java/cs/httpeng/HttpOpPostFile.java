/*
 * Uploads a local file as one multipart/form-data part over HttpURLConnection and passes the
 * server's reply to the base class callback in a Bundle. setUri and setPostFile must run before
 * doPostFile. doPostFile checks the stop flag, opens the file, writes the part header, streams the
 * contents in chunks of up to MAX_BUF_SIZE bytes with progress callbacks, and writes the closing
 * boundary. It then reads the reply line by line and stores it under "data". The connection, the
 * streams and the buffer state are fields shared across these steps, and the connection is
 * disconnected at the end.
 */
package cs.httpeng;

import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class HttpOpPostFile extends HttpCallbackBase {
	public HttpOpPostFile(HttpOp hop) {
		super(hop);
	}

	public void doPostFile() {
		StringBuffer resp_str_buf = null;
		int total_size = 0;
		int dealt_size = 0;
		Bundle data = new Bundle();
		op_failed(data);        //预置为失败状态
		if (hop.isNeedStop()) {
			op_stop(data);
			doCallback(data);
			return;
		}
		// setPostFile must have run first: new File throws on a null path, and this line is
		// outside the try.
		file_obj = new File(file_pathname);
		if (!file_obj.exists()) {
			//文件不存在
			op_fil_err(data);               //文件错误
			doCallback(data);
			log("doPostFile, file " + file_pathname + " not exist !");
			return;
		} else {
			// Used only as the total for progress callbacks.
			total_size = (int) file_obj.length();
			try {
				//打开文件抽象流
				fis = new FileInputStream(file_obj);
				//创建连接对象
				conn = (HttpURLConnection) post_uri.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod(S_POST);
				conn.setRequestProperty(S_CONN, S_KEEP_LIVE);
				// The boundary named here must match S_BOUNDARY_BEGIN and S_BOUNDARY_END, which
				// add the leading dashes the multipart format needs.
				conn.setRequestProperty(S_CONT_TYPE, S_CONT_VALUE);

				//创建HTTP请求抽象流
				dos =
						new DataOutputStream(conn.getOutputStream());
				dos.writeBytes(S_BOUNDARY_BEGIN);
				// For key "file" and filename "a.jpg" this writes Content-Disposition: form-data;
				// name="file";filename="a.jpg" and a CRLF; the extra CRLF after it ends the part
				// headers.
				dos.writeBytes(S_FORM_KEY + key_name + S_FORM_FNAME
						+ post_filename + "\"" + S_LINE_END);
				dos.writeBytes(S_LINE_END);
				//申请缓存
				bytes_available = fis.available();
				// Each chunk is the smaller of the bytes reported available and MAX_BUF_SIZE: a
				// 10000-byte file goes out as 4096, 4096, then 1808 bytes. Once available drops to
				// 0, a read of length 0 returns 0 and the loop ends. An empty file sends no
				// content bytes.
				buffer_size = Math.min(bytes_available, MAX_BUF_SIZE);
				buffer = new byte[buffer_size];
				//读取缓存
				doProgress(total_size, dealt_size);
				bytes_read = fis.read(buffer, 0, buffer_size);
				while (bytes_read > 0) {
					dos.write(buffer, 0, buffer_size);
					dos.flush();
					dealt_size += bytes_read;
					doProgress(total_size, dealt_size);
					bytes_available = fis.available();
					buffer_size = Math.min(bytes_available, MAX_BUF_SIZE);
					bytes_read = fis.read(buffer, 0, buffer_size);
				}
				//发送结束标志
				dos.writeBytes(S_BOUNDARY_END);
				dos.writeBytes(S_LINE_END);
				//回调：成功
				op_ok(data);
				data.putByteArray("data", null);
				//dos, conn 发送结束，等待response
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				log("doPostFile, ClientProtocolException : " + e.toString());
			} catch (SocketException e) {
				e.printStackTrace();
				log("doPostFile, SocketException : " + e.toString());
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				log("doPostFile, SocketTimeoutException : " + e.toString());
				op_timeout(data); //超时错误
			} catch (IOException e) {
				log("doPostFile, IOException : " + e.toString());
			} catch (Throwable e) {
				log("doPostFile, Throwable : " + e.toString());
			} finally {
				//关闭文件相关资源：fis, file_obj, dos
				try {
					if (fis != null) { //STEP 1 : close fis
						fis.close();
						fis = null;
					}
					if (file_obj != null) { //STEP 2 : clean file_obj
						file_obj = null;
					}
					if (dos != null) { //STEP 3 : close dos
						dos.close();
						dos = null;
					}
				} catch (IOException e) {
					log("doPostFile, clean up fis, file_obj, dos failed, " + e.getMessage());
					op_failed(data);
					doCallback(data);
					return;
				}
			}
		}
		//开始等待response
		try {
			//打开 HTTP Response 的抽象流
			dis = new DataInputStream(conn.getInputStream());
			// Also reached after a send exception, because those catches only log; a failure here
			// keeps whatever result the send stage left.
			resp_str_buf = new StringBuffer();
			// readLine drops line terminators, so the stored reply is every line joined with no
			// separators.
			String resp_str = dis.readLine();
			while (resp_str != null) {
				resp_str_buf.append(resp_str);
				resp_str = dis.readLine();
			}
			// getBytes uses the platform default charset.
			data.putByteArray("data", resp_str_buf.toString().getBytes());
			op_ok(data);        //回调
			dis.close();
		} catch (IOException ioe) {
			log("doPostFile, get response failed, " + ioe.getMessage());
		} finally {
			if (dis != null) {
				dis = null;
			}
			// The callback fires before the connection is disconnected.
			doCallback(data);
			if (conn != null) { //网络连接需主动断开
				conn.disconnect();
				conn = null;
			}
			System.gc();
		}
	}

	/**
	 * A malformed string returns false and keeps the earlier URL.
	 */
	public boolean setUri(String url) {
		boolean result = false;
		try {
			post_uri = new URL(url);
			result = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			log("setUri failed, " + e.toString());
		}
		return result;
	}

	/**
	 * Stores the form field name, the filename sent to the server and the local path to read; it
	 * always returns true, and copying throws on any null argument.
	 */
	public boolean setPostFile(String key, String filename,
							   String filePathname) {
		key_name = new String(key);
		post_filename = new String(filename);
		file_pathname = new String(filePathname);
		return true;
	}


	private HttpURLConnection conn = null;
	private URL post_uri;
	private DataOutputStream dos = null;
	private FileInputStream fis;
	private DataInputStream dis = null;
	private String key_name = null;
	private String post_filename = null;
	private String file_pathname = null;
	private File file_obj;

	private int bytes_read = 0;
	private int bytes_available = 0;
	private int buffer_size = 0;
	private static final int MAX_BUF_SIZE = 4096;
	private byte[] buffer = null;
	private static final String S_BOUNDARY_BEGIN = "--80109\r\n";
	private static final String S_BOUNDARY_END = "--80109--\r\n";
	private static final String S_FORM_KEY = "Content-Disposition: form-data; name=\"";
	private static final String S_FORM_FNAME = "\";filename=\"";
	private static final String S_LINE_END = "\r\n";
	private static final String S_CONN = "Connection";
	private static final String S_KEEP_LIVE = "Keep-Alive";
	private static final String S_CONT_TYPE = "Content-Type";
	private static final String S_CONT_VALUE = "multipart/form-data;boundary=80109";
	private static final String S_POST = "POST";
}
