/*
 * Sends one HTTP POST, decodes the response body as a TafUniPacket and passes the decoded result
 * to the inherited callback. Callers set the URI, headers and one body through the setters before
 * doPost runs. Each body setter replaces the entity set before it, so the last call wins. doPost
 * makes its own doCallback call on each exit path, and its finally block only shuts down the
 * client's connection manager.
 */
package cs.httpeng;

import android.os.Bundle;

import com.qq.taf.jce.JceStruct;
import cs.wup.TafUniPacket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

public class HttpOpPost extends HttpCallbackBase {
	/**
	 * These are request type codes for doPost; its switch has a case only for Handshake and
	 * checkSwitch.
	 */
	private static final int	Handshake	= 2;
	private static final int	Category	= 3;
	private static final int	SoftwarePack	= 4;
	private static final int	SoftDetail		= 5;
	private static final int	CommentPack		= 6;
	private static final int	CommentAndScore	= 7;
	private static final int	checkUpdate		= 8;
	private static final int	reportSoft		= 9;
	private static final int 	checkSwitch		= 16;

	private HttpPost	http_post	= new HttpPost();

	public HttpOpPost(HttpOp hopRunner) {
		super(hopRunner);
	}

	public void doPost(int type) {
		HttpClient http_client = null;
		HttpResponse http_resp = null;
		Bundle data = new Bundle();
		// The bundle starts in op_failed's state, and only op_ok, op_stop, op_uri_err or
		// op_timeout replace it later.
		op_failed(data);
		try {
			http_client = createHttpClient();
			if (hop.isNeedStop()) {
				op_stop(data);
				// Each exit calls doCallback itself, because the finally block below only releases
				// the connection.
				doCallback(data);
				return;
			}
			if (http_post.getURI() == null) {
				log("doPost, http_post.getURI() == null !");
				op_uri_err(data);
				doCallback(data);
				return;
			}
			http_resp = http_client.execute(http_post);
			if (hop.isNeedStop()) {
				op_stop(data);
				doCallback(data);
				return;
			}
			int status = http_resp.getStatusLine().getStatusCode();
			data.putInt("status", status);
			if ((status == HttpStatus.SC_OK)
					|| (status == HttpStatus.SC_PARTIAL_CONTENT)) {
				// HTTP 请求成功
				addHttpHeader(data, http_resp);// 应答消息头

				TafUniPacket server;
				JceStruct resp = null;
				server = new TafUniPacket();
				// The whole body is read into memory and decoded before the type is examined.
				server.decode(readHttpBody(http_resp.getEntity()));
				// For a type without a case here, a successful response makes no callback.
				switch (type) {
				case Handshake:
				case checkSwitch:
					// A nonzero TAF result code still sets op_ok, but the callback then receives a
					// null resp.
					if (server.getTafResultCode() == 0) {
						resp = (JceStruct) server.get("res");
					}
					op_ok(data);
					doCallback(resp, data);

					break;
				}
			} else {
				// Failed statuses and exceptions log the error and report the failed bundle
				// through doCallback.
				http_post.abort(); // 中断消息传输
				log("doPost, http_resp status = "
						+ String.valueOf(status) + " ! ");
				doCallback(data);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			log("doGet, ClientProtocolException : " + e.toString());
			doCallback(data);
		} catch (SocketException e) {
			e.printStackTrace();
			log("doGet, SocketException : " + e.toString());
			doCallback(data);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			log("doGet, SocketTimeoutException : " + e.toString());
			op_timeout(data); // 超时错误
			doCallback(data);
		} catch (IOException e) {
			log("doGet, IOException : " + e.toString());
			doCallback(data);
		} catch (Throwable e) {
			log("doGet, Throwable : " + e.toString());
			doCallback(data);
		} finally {
			// 释放连接
			if (http_client != null) {
				http_client.getConnectionManager().shutdown();
			}
			System.gc();
		}
	}

	public boolean setHeader(String name, String value) {
		boolean result = false;
		if (http_post != null) {
			http_post.setHeader(name, value);
			result = true;
		}
		return result;
	}

	/**
	 * A malformed URL returns false and keeps any earlier URI; if none was ever set, doPost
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
		if (http_post != null) {
			http_post.setURI(uri);
			result = true;
		}

		return result;
	}

	public boolean setNameValuePairs(List<NameValuePair> nameValuePair) {
		boolean result = false;
		// An empty list returns false and keeps any earlier entity; otherwise the pairs become a
		// form-encoded body.
		if (!nameValuePair.isEmpty()) {
			UrlEncodedFormEntity ufe;
			try {
				ufe = new UrlEncodedFormEntity(nameValuePair);
			} catch (UnsupportedEncodingException e) {
				log("setNameValuePairs, " + e.toString());
				return result;
			}
			if (http_post != null) {
				http_post.setEntity(ufe);
				result = true;
			}
		}
		return result;
	}

	public boolean setPostString(String postString) {
		boolean ret = false;
		// A null or empty string is rejected; otherwise the text is sent as a UTF-8 body.
		if ((postString != null) && (postString.length() != 0)) {
			if (http_post != null) {
				try {
					http_post.setEntity(new StringEntity(postString, "UTF-8"));
					ret = true;
				} catch (Exception e) {
					log("setPostString, " + e.toString());
				}
			}
		}
		return ret;
	}

	public boolean setPostBuff(byte[] postbyte) {
		boolean ret = false;
		// A null or empty array returns false and leaves the current entity in place.
		if ((postbyte != null) && (postbyte.length != 0)) {
			if (http_post != null) {
				http_post.setEntity(new ByteArrayEntity(postbyte));
				ret = true;
			}
		}
		return ret;
	}
}
