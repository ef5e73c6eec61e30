/*
 * Downloads one HTTP GET response body into a numbered temporary file and reports the outcome
 * through the inherited callback. Callers set the URI and headers with setUri and setHeader before
 * doGetFile runs. doGetFile executes the request, checks the status and hands the entity to
 * addHttpBody, which saves it through saveFile and writeFile. The open file, its stream and its
 * path are fields shared by these methods. file_index advances with each file created, so repeated
 * downloads on one instance get new names.
 */
package cs.httpeng;

import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class HttpOpGetFile extends HttpCallbackBase {
	private HttpGet		http_get	= new HttpGet();

	/**
	 * A null tmp_path keeps the default directory; file_idx seeds the number in the first
	 * temporary file name.
	 */
	public HttpOpGetFile(HttpOp hopRunner, int file_idx, String tmp_path) {
		super(hopRunner);
		file_index = file_idx;
		if (tmp_path != null)
			tmp_file_path = tmp_path;
	}

	public void doGetFile() {
		HttpClient http_client = null;
		HttpResponse http_resp = null;
		Bundle data = new Bundle();
		// The bundle starts in op_failed's state, so any path that never reaches another op_
		// setter reports that state through the single doCallback in finally.
		op_failed(data);
		try {
			http_client = createHttpClient();
			// The stop flag is checked before and after the blocking execute call, so a stop
			// during connection setup skips the body entirely.
			if (hop.isNeedStop()) {
				op_stop(data);
				return;
			}
			if (http_get.getURI() == null) {
				log("doGet, http_get.getURI() == null !");
				op_uri_err(data);
				return;
			}
			http_resp = http_client.execute(http_get);
			if (hop.isNeedStop()) {
				op_stop(data);
				return;
			}
			int status = http_resp.getStatusLine().getStatusCode();
			data.putInt("status", status);
			// 206 is accepted alongside 200, so the partial body of a ranged request is saved the
			// same way.
			if ((status == HttpStatus.SC_OK)
					|| (status == HttpStatus.SC_PARTIAL_CONTENT)) {
				// HTTP 请求成功
				addHttpHeader(data, http_resp);// 应答消息头
				// op_ok is applied only when the whole body was written; a failed or interrupted
				// save leaves the earlier state in the bundle.
				if (addHttpBody(data, http_resp))// 应答消息体
					op_ok(data);
			} else {
				// On any other status the request is aborted instead of draining the body; the
				// callback fires in the finally block.
				http_get.abort();
				log("doGetFile, http_resp status = "
						+ String.valueOf(status) + " ! ");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			log("doGetFile, ClientProtocolException : " + e.toString());
		} catch (SocketException e) {
			e.printStackTrace();
			log("doGetFile, SocketException : " + e.toString());
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			log("doGetFile, SocketTimeoutException : " + e.toString());
			op_timeout(data); // 超时错误
		} catch (IOException e) {
			log("doGetFile, IOException : " + e.toString());
		} catch (Throwable e) {
			log("doGetFile, Throwable : " + e.toString());
		} finally {
			// 释放连接
			if (http_client != null) {
				http_client.getConnectionManager().shutdown();
			}
			try {
				// Clearing the stream and file_obj makes the next writeFile call open a new file
				// under the next index instead of appending to this one.
				if (fos != null) {// 文件流需单独关闭
					fos.close();
					fos = null;
				}
				if (file_obj != null) { // File 对象销毁
					file_obj = null;
				}
			} catch (IOException e) {
				log("doGetFile, " + e.getMessage());
			}
			// The stream is already closed here, so the file named by tfname is complete on disk
			// when the callback runs.
			doCallback(data);
			System.gc();
		}
	}

	private boolean addHttpBody(Bundle data, HttpResponse response) {
		boolean ret = false;
		HttpEntity body = response.getEntity();
		// 保存文件
		if (saveFile(data, body)) {
			ret = true;
			// tfname carries the path chosen by writeFile; on failure it is put as null.
			data.putString("tfname", file_pathname);
		} else {
			log("addHttpBody, save data file failed !");
			data.putString("tfname", null);
		}
		return ret;
	}

	private boolean saveFile(Bundle data, HttpEntity entity) {
		InputStream inputStream = null;
		boolean ret = true;
		int read_len = 0;// 已读进度
		// An unknown length (-1) leaves total_len negative, so the body is read until the end of
		// the stream.
		int total_len = (int) entity.getContentLength(); // 总长度
		log("saveFile, total_len = " + String.valueOf(total_len));
		try {
			inputStream = entity.getContent();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			log("saveFile, IllegalStateException : " + e.toString());
			ret = false;
		} catch (IOException e) {
			e.printStackTrace();
			log("saveFile, IOException : " + e.toString());
			ret = false;
		}

		if (inputStream != null) {
			byte[] byte_data = new byte[MAX_SAV_BUF];
			int cur_len = 0;
			// 任一读写失败即停止下载
			while (!hop.isNeedStop() && ((total_len < 0) || (read_len < total_len))) {
				try {
					// Chunks are capped at MAX_SAV_BUF and the last one at the remaining count, so
					// a known length is never read past: 10000 bytes arrive as 4096, 4096 and
					// 1808.
					if ((total_len < 0) || (total_len - read_len > MAX_SAV_BUF)) {
						cur_len = inputStream
								.read(byte_data, 0, MAX_SAV_BUF);
						writeFile(byte_data, cur_len);
						// Progress is reported before read_len grows, so each call shows the count
						// before this chunk; the doProgress after the loop reports the final
						// count.
						doProgress(total_len, read_len); // 回调下载进度
						read_len += cur_len;
					} else {
						cur_len = inputStream.read(byte_data, 0, total_len
								- read_len);
						writeFile(byte_data, cur_len);
						doProgress(total_len, read_len); // 回调下载进度
						read_len += cur_len;
					}
					// At end of stream read_len has gained -1, and writeFile skipped it because
					// len is not positive. For an unknown length this is the normal end and
					// subtracting cur_len undoes the -1, so 5000 goes to 4999 and back to 5000.
					// With a known length an early end is a failure.
					if (cur_len == -1) {
						if (total_len < 0) {
							read_len -= cur_len;
							break;
						}
						ret = false;
						log("saveFile, socket error, cur_len == -1");
						break;
					}
				} catch (ClientProtocolException e) {
					ret = false;
					log("saveFile, ClientProtocolException : "
							+ e.toString());
					break;
				} catch (SocketException e) {
					ret = false;
					log("saveFile, SocketException : " + e.toString());
					break;
				} catch (SocketTimeoutException e) {
					ret = false;
					log("saveFile, SocketTimeoutException : "
							+ e.toString());
					break;
				} catch (IOException e) {
					ret = false;
					log("saveFile, IOException : " + e.toString());
					break;
				} catch (Exception e) {
					ret = false;
					log("saveFile, Exception : " + e.toString());
					break;
				} catch (Throwable e) {
					ret = false;
					log("saveFile, Throwable : " + e.toString());
					break;
				}
			}
			byte_data = null;
			// With an unknown length total_len is negative, so only a stop request counts as an
			// interruption here; the partial file is closed and deleted.
			if (hop.isNeedStop() || (read_len < total_len)) {
				// 下载被中断，删除临时文件（缺失文件）
				ret = false;
				if (fos != null) {// 文件流需单独关闭
					try {
						fos.close();
					} catch (IOException e) {
						log("saveFile, " + e.getMessage());
					}
					fos = null;
				}
				if (file_obj != null) {
					file_obj.delete(); // 被中断，删除原始文件
				}
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				log("saveFile, in.close() failed, " + e.toString());
			}
			doProgress(total_len, read_len);
			return ret;
		} else {
			return false;
		}
	}

	private void writeFile(byte[] bytes, int len) throws IOException, Exception {
		if (file_obj == null) {
			// The name is tmp_file_path followed by df, the index and .tmp, so index 3 gives
			// df3.tmp; the index then advances for the next file.
			file_pathname = tmp_file_path + TMP_FILE_PRE_FIX + String.valueOf(file_index) + TMP_FILE_POST_FIX;
			file_index++;
			file_obj = new File(file_pathname);
			// Missing parent directories are created first. An existing file of the same name is
			// deleted, so the append-mode stream starts from an empty file.
			if (!file_obj.exists()) {
				File file_p = file_obj.getParentFile();
				file_p.mkdirs();
				file_obj.createNewFile();
				fos = new FileOutputStream(file_obj, true);
			} else {
				file_obj.delete();
				fos = new FileOutputStream(file_obj, true);
			}
		}
		if (len > 0) {
			fos.write(bytes, 0, len);
		}
	}

	public boolean setHeader(String name, String value) {
		boolean result = false;
		if (http_get != null) {
			http_get.setHeader(name, value);
			result = true;
		}

		return result;
	}

	/**
	 * A malformed URL returns false and keeps any earlier URI; if none was ever set, doGetFile
	 * reports op_uri_err.
	 */
	public boolean setUri(String url) {
		boolean result = false;
		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			log("setUri failed, " + e.toString());
			return result;
		}
		if (http_get != null) {
			http_get.setURI(uri);
			result = true;
		}

		return result;
	}

	public String getHttpTmpFname() {
		return file_pathname;
	}

	private static final String TMP_FILE_PRE_FIX	= "df";
	private static final String TMP_FILE_POST_FIX	= ".tmp";
	private static final int	MAX_SAV_BUF			= 4096;
	private String				tmp_file_path		= "/data/data/com.example.httpeng/tmp/";
	private File				file_obj			= null;
	private int					file_index			= 0;
	private String				file_pathname		= null;
	private FileOutputStream	fos					= null;
}
