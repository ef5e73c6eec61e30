package com.tencent.belnonor.sdk.utils.net;

import com.tencent.belnonor.sdk.utils.NetRequest;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.InflaterInputStream;

/**
 * Wraps one HttpURLConnection at a time; openConnection must run before get, post,
 * setRequestProperty or response reads, since those use the connection directly.
 */
public class BelnoNorHttpUtil extends HttpBase
{
	private static final String TAG = "BelnoNorHttpUtil";
	public static final int HEADER_NORMAL = 0;
	public static final int HEADER_DEFLATE = 1;
	public static final int HEADER_XML = 2;
	public static final int HEADER_MICROMSG_UPLOAD = 3;
	public static final int HEADER_MICROMSG_DOWNLOAD = 4;
	public static final int HEADER_MARKETSOFT = 5;
	public static final int HEADER_SYNC = 6;
	protected static final int RETRY_INTERVAL = 1000;
	protected static final int RETRY_COUNT = 3;
	
	/**
	 * 网络不通返回值
	 */
	public static final int NETWORK_CONNECT_REFUSE_CODE = -999;
	
	/**
	 * Matched as substrings of the exception text, so any message containing these words counts as
	 * a network failure.
	 */
	private static String NETWORK_CONNECT_REFUSE = "Connection refused";
	
	private static String NETWORK_UNKNOW_HOST = "UnknownHostException";
	
	/**
	 * 网络连接失败
	 */
	private static boolean isNetworkConnectRefuse = false;
	
	private String mUrl = null;
	private HttpURLConnection httpURLConnection = null;

	/**
	 * Set true only after every byte of the last post was written; getResponseAndRetry returns
	 * null without reading while this is false.
	 */
	protected boolean postSucceed = false;
	//当前连接类型
	private int mCurrentConnectionType = HEADER_NORMAL;
	
	public BelnoNorHttpUtil()
	{
		init();
	}

	public BelnoNorHttpUtil(final String url)
	{
		// Runs init first so the user agent is set before any header method reads it.
		this();
		setUrl(url);
		// 默认不需要长连接
		System.setProperty("http.keepAlive", "false");
	}
	
	public void close()
	{
		if (null != httpURLConnection)
		{
			httpURLConnection.disconnect();
			httpURLConnection = null;
		}
	}
	

	/**
	 * 以"get"方式请求
	 */
	public void get() throws ProtocolException
	{
		try
		{
			httpURLConnection.setRequestMethod("GET");
		}
		catch (Exception e)
		{
			Plog.e(TAG, "get(), " + e.toString());
			throw e;
		}
	}

	public int getCurrentConnectionType() {
		return mCurrentConnectionType;
	}
	
	/**
	 * 拿到http请求response
	 */
	private byte[] getResponse(final ProgressListener listener) throws IOException
	{
		byte[] __bytes = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		InputStream is = null;
		if (null != httpURLConnection)
		{
			int __contentLength = httpURLConnection.getContentLength();
			try
			{
				String encoding = httpURLConnection.getHeaderField("Transfer-Encoding");
				// Inflates when the connection was opened as HEADER_DEFLATE or the server labels
				// the transfer as deflate.
				if (mDeflate || (encoding != null && "deflate".equalsIgnoreCase(encoding)))
				{
					Plog.i(TAG, "getResponse begin inflate");
					is = new InflaterInputStream(httpURLConnection.getInputStream());
				}
				else
				{
					Plog.i(TAG, "getResponse not inflate");
					is = httpURLConnection.getInputStream();
				}
				baos = new ByteArrayOutputStream();
				dos = new DataOutputStream(baos);
				int __kBytes = 1024, __readBytes = 0, __totalBytes = 0;
				byte[] __buffer = new byte[__kBytes];
				if (null != listener)
				{
					listener.onProgress(false, 0, __contentLength);
				}
				// Progress passed on each read is the count before that read, so a 3000-byte body
				// reports 0, 0, 1024 and 2048, never 3000.
				while ((__readBytes = is.read(__buffer, 0, __kBytes)) != -1)
				{
					// 进度为本次读取之前已读取的字节数
					if (null != listener)
					{
						listener.onProgress(false, __totalBytes, __contentLength);
					}
					dos.write(__buffer, 0, __readBytes);
					__totalBytes += __readBytes;
				}
				__bytes = baos.toByteArray();
			}
			catch (Exception e)
			{
				Plog.e(TAG, "getResponse Exception= " + e.toString());
				throw e;
			}
			finally
			{
				if (null != is)
				{
					is.close();
				}
				if (null != dos)
				{
					dos.close();
				}
				if (null != baos)
				{
					baos.close();
				}
			}
		}
		return __bytes;
	}

	/**
	 * 以"post"方式请求
	 */
	private final void post(final byte[] data, final ProgressListener listener) throws IOException
	{
		if (null == httpURLConnection)
		{
			Plog.v(TAG, "post(), null == httpURLConnection");
			return;
		}
		if (null == data)
		{
			Plog.v(TAG, "post(), null == data");
			return;
		}
		postSucceed = false;
		OutputStream output = null;
		try
		{
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setDoInput(true);
			// 此时为post
			httpURLConnection.setRequestMethod("POST");
			// Fixed-length streaming needs the exact byte count and must be set before
			// getOutputStream.
			httpURLConnection.setFixedLengthStreamingMode(data.length);
			httpURLConnection.setUseCaches(false);

			output = httpURLConnection.getOutputStream();

			int temp = 1024;
			int size = 0;

			if (null != listener)
			{
				// The first progress call uses 1024 as max, not the data length.
				listener.onProgress(false, 0, temp);
			}

			while (size < data.length)
			{
				// Shrinks the last piece so the write never runs past the array; 2500 bytes go as
				// 1024, 1024, 452.
				if ((size + temp) > data.length)
				{
					temp = data.length - size;
				}
				output.write(data, size, temp);
				output.flush();

				size += temp;
				if (null != listener)
				{
					listener.onProgress(false, size, data.length);
				}
			}

			postSucceed = true;

		}
		catch (SocketTimeoutException e)
		{
			Plog.e(TAG, "post():" + e.toString());
			throw e;

		}
		finally
		{
			if (null != output)
			{
				output.close();
			}
		}
	}

	/**
	 * 以"post"方式请求
	 */
	public void post(final byte[] data) throws IOException
	{
		post(data, null);
	}

	/**
	 * 以"post"方式请求，并循环发送至返回成功
	 */
	public int postAndRetry(final byte[] data)
	{
		return postAndRetry(data, null);
	}

	/**
	 * 以"post"方式请求，并循环发送至返回成功
	 * 
	 * @param count
	 *            累加重试的次数
	 */
	public int postAndRetry(final byte[] data, AtomicInteger count)
	{
		int result = 0;
		int i = 0;

		this.setCancelling(false);
		for (i = 0; i < RETRY_COUNT; i++)
		{
			try
			{
				post(data);
			}
			catch (Exception e)
			{
				// A refused connection or unknown host ends retrying at once, leaving count
				// unchanged.
				if(isNetworkConnectRefuse(e.toString())){
					return NETWORK_CONNECT_REFUSE_CODE;
				}
				
				Plog.e(TAG, "postAndRetry(), post Exception:" + e.toString());
			}
			
			// Read even after a failed post; with no connection the code is 400.
			result = getResposeCode();
			
			if(result == NETWORK_CONNECT_REFUSE_CODE){
				return result;
			}
			
			Thread.currentThread();

			// The last attempt keeps its connection open so the caller can read the response.
			if (result == HttpURLConnection.HTTP_OK || i + 1 >= RETRY_COUNT || this.isCancelling())
			{
				break;
			}

			// Each retry drops the old connection and reopens with the same header type, since a
			// used connection cannot post again.
			close();
			try
			{
				Thread.sleep(RETRY_INTERVAL);
			}
			catch (InterruptedException e)
			{
				Plog.e(TAG, "postAndRetry(), retry thread " + e.toString());
				break;
			}

			try
			{
				// A failed reopen is only logged; the next post then sees no connection and does
				// nothing.
				openConnection(getCurrentConnectionType());
			}
			catch (Exception e)
			{
				Plog.e(TAG, "postAndRetry(), " + e.toString());
			}
		}

		if (null != count)
		{
			count.addAndGet(i);
		}
		this.setCancelling(false);
		return result;
	}
	
	private void setDeflateHeaderInfo()
	{
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
		httpURLConnection.setRequestProperty("Accept-Encoding", "deflate");
		httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
		// 设置以长连接的方式访问服务器
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setNormalHeaderInfo()
	{
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
		httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
		// 设置以长连接的方式访问服务器
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	/**
	 * Sets the request property.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void setRequestProperty(final String key, final String value)
	{
		httpURLConnection.setRequestProperty(key, value);
	}

	private void setSynHeaderInfo()
	{
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);

		// 将此协议头的值设置为wbxml，并指定服务器端返回的数据类型如上
		httpURLConnection.setRequestProperty("Content-Type", "application/vnd.syncml+wbxml");
		httpURLConnection.setRequestProperty("Accept", "application/vnd.syncml+wbxml");
		// 设置以长连接的方式访问服务器
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setXmlHeaderInfo()
	{
		// 设置请求的头
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
		httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		// 将此协议头的值设置为wbxml
		httpURLConnection.setRequestProperty("Content-Type", "application/vnd.syncml+wbxml");
		// 设置以长连接的方式访问服务器
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setMicroMsgAttDownloadHeaderInfo()
	{
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
		httpURLConnection.setRequestProperty("Accept-Encoding", "qzip");
		// 设置以长连接的方式访问服务器
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setMicroMsgAttUploadHeaderInfo()
	{
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
		// 设置以长连接的方式访问服务器
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private final void init()
	{
		mUserAgent = "qqppim android";
		NetRequest.init();
	}

	/**
	 * 打开连接
	 */
	public void openConnection(final int connectionType) throws IOException
	{
		Plog.v(TAG, "openConnection = " + connectionType);
		try
		{
			// Uses mUrl as it stands now, so setRequestParams must run before this call to affect
			// the request.
			URL url = new URL(mUrl);

			httpURLConnection = handleConnection(httpURLConnection, url);

		}
		catch (IOException e)
		{
			Plog.e(TAG, "openConnection(), " + e.toString());
			throw e;
		}

		// Reset each time so the inflate choice only follows this connection's type.
		mDeflate = false;
		switch (connectionType)
		{
		case HEADER_DEFLATE:
			mDeflate = true;
			setDeflateHeaderInfo();
			break;
		case HEADER_MICROMSG_DOWNLOAD:
			setMicroMsgAttDownloadHeaderInfo();
			break;
		case HEADER_MICROMSG_UPLOAD:
			setMicroMsgAttUploadHeaderInfo();
			break;
		case HEADER_NORMAL:
			setNormalHeaderInfo();
			break;
		case HEADER_XML:
			setXmlHeaderInfo();
			break;
		case HEADER_MARKETSOFT:
			setMarketSoftHeaderInfo();
			break;
		case HEADER_SYNC:
			setSynHeaderInfo();
			break;

		// Unknown types get normal headers but are still stored as the current type.
		default:
			setNormalHeaderInfo();
			break;
		}
		setCurrentConnectionType(connectionType);
	}

	private void setMarketSoftHeaderInfo()
	{
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
		httpURLConnection.setRequestProperty("Accept", "*/*");
		httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
	}

	
	/**
	 * 获取http的响应消息
	 */
	public byte[] getResponse() throws IOException
	{
		return getResponse(null);
	}

	/**
	 * 获取http的响应消息,并循环发送至返回成功
	 */
	public byte[] getResponseAndRetry() {
		byte[] response = null;
		this.setCancelling(false);
		if (!postSucceed) {
			return response;
		}

		for (int i = 0; i < RETRY_COUNT; i++) {
			try {
				response = getResponse();
			} catch (Exception e) {
				Plog.e(TAG, "getResponseAndRetry(), " + e.toString());
				// 强制抛出异常, 是返回null
				response = null;
			}

			if (response != null || this.isCancelling()) {
				break;
			}

			try {
				Thread.sleep(RETRY_INTERVAL);
			} catch (InterruptedException e) {
				Plog.e(TAG, "getResponseAndRetry(), retry thread "
						+ e.toString());
				break;
			}
		}

		this.setCancelling(false);
		return response;
	}

	/**
	 * Unlike getResponse, inflates only when the server names deflate; the mDeflate flag is
	 * ignored and the caller owns closing the stream.
	 */
	public InputStream getInputStreamResponse() throws IOException {
		Plog.i(
				TAG,
				"getInputStreamResponse(), encoding:"
						+ httpURLConnection.getHeaderField("Transfer-Encoding"));

		try {
			InputStream __is = null;

			String encoding = httpURLConnection
					.getHeaderField("Transfer-Encoding");
			if (encoding != null && "deflate".equalsIgnoreCase(encoding)) {
				Plog.i(TAG, "begin inflate");
				__is = new InflaterInputStream(httpURLConnection
						.getInputStream());
			} else {
				__is = httpURLConnection.getInputStream();
			}

			return __is;
		} catch (IOException e) {
			Plog.e(TAG, "getResponse(), error:" + e.getMessage());
			throw e;
		}
	}

	/**
	 * 获取响应状态码
	 */
	public int getResposeCode() {
		// Stays 400 when no connection is open or the read fails for any reason other than a
		// refused connection.
		int result = HttpURLConnection.HTTP_BAD_REQUEST;
		try {
			if (null != httpURLConnection) {
				result = httpURLConnection.getResponseCode();
			}
		} catch (IOException e) {
			Plog.e(TAG, "getResposeCode(), " + e.toString());
			
			if(isNetworkConnectRefuse(e.toString())){
				result = NETWORK_CONNECT_REFUSE_CODE;
			}

		}
		return result;
	}

	private boolean isNetworkConnectRefuse(String errorDesc){
		if(errorDesc != null){
			if(errorDesc.length() > 0){
				if(errorDesc.contains(NETWORK_CONNECT_REFUSE) || errorDesc.contains(NETWORK_UNKNOW_HOST)){
					setNetworkConnectRefuse(true);
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * 设置当前连接方式
	 */
	public void setCurrentConnectionType(int connectionType) {
		this.mCurrentConnectionType = connectionType;
	}
	
	/**
	 * 设置Http请求的url
	 */
	public void setUrl(final String url)
	{
		this.mUrl = url;
	}

	/**
	 * 设置http请求的相关属性参数
	 */
	public void setRequestParams(Map params) {

		String result = "";
		for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			String strKey = (String) element.getKey();
			Object strObj = element.getValue();
			// Uses the platform default charset for encoding, and a null value throws.
			result += "&" + strKey + "="
					+ URLEncoder.encode(strObj.toString());
		}

		if (!"".equals(result)) {

			if (mUrl != null) {
				if (mUrl.indexOf("?") < 0) {
					result = result.replaceFirst("&", "?");
				}
				mUrl += result;
			}
		}

		Plog.i(TAG, "setRequestParams(), url=" + mUrl);

	}
	
	/**
	 * 网络连接失败
	 */
	/**
	 * Posts data to url, with retries, and returns the response body; the last HTTP status goes to
	 * httpStatusCode. Null when no answer came back.
	 */
	public static byte[] sendHttpData(byte[] data, String url, AtomicInteger httpStatusCode) {
		BelnoNorHttpUtil http = new BelnoNorHttpUtil(url);
		try {
			http.openConnection(HEADER_NORMAL);
			int code = http.postAndRetry(data);
			if (httpStatusCode != null) {
				httpStatusCode.set(code);
			}
			return code == HttpURLConnection.HTTP_OK ? http.getResponse() : null;
		} catch (Exception e) {
			Plog.e(TAG, "sendHttpData(), " + e.toString());
			return null;
		} finally {
			http.close();
		}
	}

	public static boolean isNetworkConnectRefuse() {
		return isNetworkConnectRefuse;
	}

	public static void setNetworkConnectRefuse(boolean isConnectRefuse){
		isNetworkConnectRefuse = isConnectRefuse;
	}
	
	public HttpURLConnection getHttpURLConnection()
	{
		return httpURLConnection;
	}

}
