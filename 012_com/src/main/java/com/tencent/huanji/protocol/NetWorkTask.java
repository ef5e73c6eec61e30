/*
 * Runs one protocol request over HTTP on whatever thread executes it and reports the outcome as an
 * integer code to the listener. run() checks cancellation, connectivity and required fields. It
 * then fills the request head, packs and encodes it, and posts the bytes. It reads the body
 * through pooled buffers, then decodes and decrypts it. Finally it maps the response head's ret,
 * an HTTP status or a negative local code to notifyResult. Callers set request, net, headers,
 * listener and attachments on the public fields before run(). urlHistory and runCount accumulate
 * across repeated runs of the same task object.
 */
package com.tencent.huanji.protocol;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.protocol.environment.ProtocolEnvironment;
import com.tencent.huanji.protocol.jce.Net;
import com.tencent.huanji.protocol.jce.PkgReq;
import com.tencent.huanji.protocol.jce.PkgRsp;
import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;
import com.tencent.huanji.protocol.jce.RspHead;
import com.tencent.huanji.utils.ByteArrayPool;
import com.tencent.huanji.utils.PoolingByteArrayOutputStream;
import com.tencent.huanji.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;

public class NetWorkTask implements Runnable {
	/**
	 * Set once at construction; startTime starts at the same instant and is handed to the listener
	 * with every result.
	 */
	public final long createTime;

	/**
	 * Stays -1 unless run() finds a request and copies its head's cmdId.
	 */
	public int m_integerCmdId = -1;

	public HttpClient client;

	public HttpPost httpPost;

	public String url;

	public Request request;

	public INetWorkListener listener;

	// 运行次数
	public int runCount;

	// url记录
	public List urlHistory;
	// 错误记录
	public List errors;

	// 任务是否已被外部取消掉
	public boolean cancelled;
	/**
	 * Shared decoder that turns the raw response bytes into a PkgRsp before decryption.
	 */
	public ProtocolDecoder decoder = CommonProtocolDecoder.getInstance();
	public Net net;

	public HashMap headers;

	public List attachments;

	public long startTime;

	public int requestType;

	public NetWorkTask(HttpClient client, String url,
			int requestType) {
		// Capacity 3 is only an initial size; both lists grow if the task is run more times.
		this.urlHistory = new ArrayList(3);
		this.errors = new ArrayList(3);
		this.startTime = 0L;
		// Both timestamps get the same millisecond, so the zero assigned just above never
		// survives.
		this.createTime = this.startTime = System.currentTimeMillis();
		this.requestType = requestType;
		this.client = client;
		this.url = url;
		this.cancelled = false;
	}

	// 添加额外头信息
	public void addHeaders(HttpPost post, HashMap headerMap) {
		// A null post or map makes this a no-op; keys and values are cast to String, so a
		// non-String entry throws ClassCastException.
		if (post != null && headerMap != null) {
			Iterator iterator = headerMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				post.addHeader(((String) entry.getKey()).toString(),
						((String) entry.getValue()).toString());
			}
		}

	}

	@Override
	public void run() {
		HttpEntity httpEntity = null;
		PowerManager.WakeLock wakeLock = null;
		HttpUrlConnectionStack connectionStack = null;

		if (this.request != null)
		{
			//从请求头得到命令ID
			this.m_integerCmdId = this.request.head.cmdId;
		}
		// Incremented before the cancel and network checks, so attempts that end early still count
		// and still record their URL.
		this.runCount = ((1 + this.runCount));
		//记录本次使用的URL
		this.urlHistory.add(this.url);

		// Each early exit waits 50 ms and then reports a distinct code: -801 cancelled, -800 no
		// network, -802 missing client, URL or request.
		if (this.cancelled) //表示任务被取消
		{
			//系统休眠50毫秒
			SystemClock.sleep(50L);
			//不发送请求，通知监听者该任务已取消
			notifyResult(-801, null, null, null);
			return;
		}

		//判断是否连接网络
		if (!NetworkUtil.isNetworkActive())
		{
			SystemClock.sleep(50L);
			//不发送请求，通知监听者无网络
			notifyResult(-800, null, null, null);
			return;
		}
		if ((this.client == null) || (this.url == null) || (this.request == null))
		{
			SystemClock.sleep(50L);
			//请求参数不完整，通知监听者
			notifyResult(-802, null, null, null);
			return;
		}
		//确保网络环境信息已初始化
		if (ProtocolEnvironment.getInstance().netEnvironment == null)
			ProtocolEnvironment.getInstance().initNetWorkEnvironment();

		//创建HttpPost并设置包头
		this.httpPost = new HttpPost(this.url);
		// addHeader appends, so an extra header with the same name is added alongside these rather
		// than replacing them.
		this.httpPost.addHeader("User-Agent", "TMES/1.0.0");
		this.httpPost.addHeader("Content-Type", "application/octet-stream");
		//URL不属于该主站时才添加额外头信息
		if (!this.url.contains("portal.example"))
		{
			//将额外的头信息加入到httpPost中
			addHeaders(this.httpPost, this.headers);
		}

		HttpResponse response = null;
		try {
			// A null result from filling the head is reported as -802, the same code as missing
			// parameters.
			Request packRequest = ProtocolPackage.fillRequestHead(this.request, this.net);
			if (packRequest == null)
			{
				SystemClock.sleep(50L);
				notifyResult(-802, null, null, null);
				return;
			}
			// encryptWithPack is cleared on the filled request before it is packed.
			packRequest.head.encryptWithPack = 0;
			SoPackageResult result = ProtocolPackage.buildPkgResult(packRequest);

			if (result == null)
			{
				SystemClock.sleep(50L);
				//通知监听者没有完成协议包打包
				notifyResult(-876, null, null, null);
				return;
			}
			// 通知监听者打包失败
			if (result.errorCode != 0) {
				SystemClock.sleep(50L);
				notifyResult(result.errorCode, null, null, null);
				return;
			}

			PkgReq pkgReq = null;
			if (result.data != null && result.data instanceof PkgReq) {
				pkgReq = (PkgReq) result.data;
			}

			if (pkgReq != null && pkgReq.pkgReqHead != null) {
				int requestId = pkgReq.pkgReqHead.requestId;
			}

			if (pkgReq == null) {
				SystemClock.sleep(50L);
				notifyResult(-876, null, null, null);
				return;
			}

			byte[] requestBytes = ProtocolPackage.encodePkgReq(pkgReq);

			// 将requestBytes加入到http的entity中
			this.httpPost.setEntity(new ByteArrayEntity(requestBytes));
			// 持有WakeLock，防止请求过程中CPU休眠
			Context context = ProtocolEnvironment.getInstance().getContext();
			if (context != null) {
				// Not reference counted, so the single release in the finally block frees it no
				// matter how the request ends.
				wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(1, getClass().getSimpleName());
				wakeLock.setReferenceCounted(false);
				wakeLock.acquire();
			}

			System.currentTimeMillis();
			// Below Gingerbread the shared HttpClient sends the post; otherwise a new
			// HttpUrlConnectionStack is used for this run and cancelled in the finally block.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				response = this.client.execute(this.httpPost);
				connectionStack = null;
			} else {
				connectionStack = new HttpUrlConnectionStack();
				response = connectionStack.execute(this.httpPost);
			}

			if (response == null)	//服务器请求响应为空
			{
				notifyResult(-841, null, null, null);
				return;
			}

			XLog.d("ProtocolCost", "response.getStatusLine().getStatusCode() = " + response.getStatusLine().getStatusCode());
			// Any non-200 status is passed through as the code, e.g. a 502 reaches the listener as
			// 502.
			if (response.getStatusLine().getStatusCode() != 200)
			{
				notifyResult(response.getStatusLine().getStatusCode(), null, null, null);
				return;
			}

			//响应内容异常
			if (HttpClientUtils.isTextResponse(response))
			{
				notifyResult(-803, null, null, null);
				return;
			}

			httpEntity = response.getEntity();
			if (httpEntity == null)
			{
				notifyResult(-840, null, null, null);
				return;
			}

			PkgRsp pkgRsp;
			byte[] buffer = null;
			byte[] responseBytes = null;
			PoolingByteArrayOutputStream outputStream = null;
			try {
				outputStream = new PoolingByteArrayOutputStream(ByteArrayPool.getInstance(), (int) httpEntity.getContentLength());
				InputStream inputStream = httpEntity.getContent();
				// Reads the whole body in 2048-byte chunks from the pool until read returns -1.
				buffer = ByteArrayPool.getInstance().getBuf(2048);
				while (true) {
					int count = inputStream.read(buffer);
					if (count == -1)
						break;
					outputStream.write(buffer, 0, count);
				}

				responseBytes = outputStream.toPooledByteArray();
				pkgRsp = this.decoder.decode(responseBytes);
				if (responseBytes != null)
				{
					int length = responseBytes.length;
				}
			} finally {
				// Runs even if reading or decoding throws; that exception then falls through to
				// the outer catch blocks after the buffers are returned and the stream closed.
				if (responseBytes != null)
					ByteArrayPool.getInstance().returnBuf(responseBytes);
				if (buffer != null)
					ByteArrayPool.getInstance().returnBuf(buffer);
				if (outputStream != null)
					try {
						outputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}

			SoPackageResult rspResult = ProtocolPackage.toDecryptedResult(pkgRsp);
			// A null decrypted result, or one whose data is not a Response, is reported as -861.
			if (rspResult == null) {
				notifyResult(-861, null, null, null);
				return;
			}
			if (rspResult.errorCode == 0) {
				Response protocolResponse = null;
				if (rspResult.data != null && rspResult.data instanceof Response) {
					protocolResponse = (Response) rspResult.data;
				}
				if (protocolResponse == null) {
					notifyResult(-861, null, null, null);
				} else {
					RspHead rspHead = protocolResponse.head;
					// ret 0 gives code 0 with head and response. A nonzero ret becomes the code
					// and still carries head and response. A missing head gives -840.
					if (rspHead != null && rspHead.ret == 0) {
						notifyResult(0, null, protocolResponse.head, protocolResponse);
					} else if (rspHead != null) {
						notifyResult(rspHead.ret, null, rspHead, protocolResponse);
					} else {
						notifyResult(-840, null, null, null);
					}
				}
			} else {
				notifyResult(rspResult.errorCode, null, null, null);
			}
		}
		catch (MalformedURLException e) {
			// Each network exception type maps to its own code, from -820 to -825.
			notifyResult(-820, e, null,
					null);
		}
		catch (ConnectTimeoutException e) {
			notifyResult(-822, e, null,
					null);
		}
		catch (ConnectException e) {
			notifyResult(-824, e, null, null);
		}
		catch (SocketTimeoutException e) {
			notifyResult(-823, e, null,
					null);
		} catch (ClientProtocolException e) {
			notifyResult(-821, e, null,
					null);
		} catch (SocketException e) {
			notifyResult(-825, e, null, null);
		} catch (NoHttpResponseException e) {
			// A NoHttpResponseException triggers a probe GET on the shared client. A 200 text
			// reply is reported as -803, like a text response. Any other outcome, including a
			// failed probe, is reported as -826 with the original exception.
			HttpGet httpGet = new HttpGet(
					"http://probe.portal.example/welcome.html");
			try {
				response = this.client.execute(httpGet);
				if ((response != null)
						&& (response.getStatusLine().getStatusCode() == 200)
						&& (HttpClientUtils.isTextResponse(response))) {
					notifyResult(-803, null, null, null);
					return;
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				notifyResult(-826, e,
						null, null);
				return;
			} finally {
				// Consuming the probe entity releases its connection whether or not the probe
				// succeeded.
				if ((response != null) && (response.getEntity() != null))
					try {
						response.getEntity().consumeContent();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
			}

			notifyResult(-826, e, null,
					null);
		} catch (IOException e) {
			// Other I/O failures share -826; non-I/O exceptions get -827.
			notifyResult(-826, e, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			notifyResult(-827, e, null, null);
		} catch (Throwable t) {
			// Non-Exception throwables are wrapped because notifyResult only accepts an Exception.
			notifyResult(-827, new RuntimeException(t), null, null);
		} finally {
			// Runs on every path, including the early returns inside the try. It releases the wake
			// lock, drains the entity and cancels the connection stack.
			if ((wakeLock != null) && (wakeLock.isHeld()))
				wakeLock.release();
			if (httpEntity != null)
				try {
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (connectionStack != null)
				connectionStack.cancel();
		}
	}

	protected void notifyResult(int errorCode, Exception exception,
			RspHead rspHead, Response response) {
		// Without a listener the result is dropped; otherwise it receives the task's requestType,
		// request, startTime and attachments with the code.
		if (this.listener != null)
			this.listener.onResult(this.requestType, errorCode, this.request,
					rspHead, response, this.startTime, exception,
					this.attachments);
	}
}
