/*
 * Base for asynchronous HTTP handlers. It builds an Apache HttpClient with fixed timeouts, buffer
 * size and redirects, plus an optional proxy, and it writes one ST_ status code into a Bundle
 * through the op_ helpers. It reads response bodies into bytes and hands headers, bodies and
 * progress to a registered InetCallback. Each delivery first asks the shared HttpOp whether a stop
 * was requested and drops the result if so. setCallback must run before results can reach anyone,
 * and proxy settings must be set before createHttpClient.
 */
package cs.httpeng;

import android.os.Bundle;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import cs.wup.TafUniPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 异步处理 回调 callback 
 * 将返回结果包装成 bundle 通过回调输出进行处理
 * 分为两类
 *   1、包体请求异步回调
 *   2、包体文件异步回调 带进度条
 */
public class HttpCallbackBase {
	private static final String tag = "HttpCallbackBase"; 
	
	/**
	 * Must be non-null before any doCallback or doProgress call, since each of them calls
	 * isNeedStop on it unconditionally.
	 */
	protected HttpOp hop = null;  /* 本身指针, 用于判定是否由外部触发了 stop 处理 */ 
	protected HttpParams params = null;    /* http 连接参数 */
	
	/* 异步状态回调 */
	public static final String HTTP_STATE  = "state";
	public static final String HTTP_STATUS = "status";
	/**
	 * op_ok through op_fil_err each write exactly one of these codes under the HTTP_STATE key, so
	 * a later op_ call on the same bundle replaces the earlier state.
	 */
	public static final int    ST_OK       = 1;
	public static final int    ST_FAILED   = 2;
	public static final int    ST_TIMEOUT  = 3;
	public static final int    ST_STOP     = 4;
	public static final int    ST_URI_ERR  = 5;
	public static final int    ST_FIL_ERR  = 6;
	
	/* http 错误 回调 */
	public static final String HTTP_ERR_MESSAGE  = "errorMsg";
	
	/* http 请求数据callback关键字 */
	public static final String HTTP_DATA  = "data";
	
	/* 临时文件重命名 标志回调 */
	public static final String HTTP_TMP_FNAME = "tfname";

	/* 回调 */
	private int  req_id            = 0;
	/**
	 * While this is null, results are silently dropped; req_id is echoed back so one receiver can
	 * tell several requests apart.
	 */
	private InetCallback req_callback = null; 
	
	/* HTTP 参数 设置 */
	public static final int   HTTP_CONNECTIONTIMEOUT = 1000*60;
	/**
	 * Both timeouts are in milliseconds, 1000*60 = 60000, i.e. one minute each.
	 */
	public static final int   HTTP_SOTIMEOUT         = 1000*60;
	/**
	 * 4*1024 = 4096 bytes.
	 */
	public static final int   HTTP_SOCKETBUFFERSIZE  = 4*1024;
	
	/* 允许 代理 访问 */
	private boolean is_use_proxy = false;
	/**
	 * Read only by createHttpClient, and only when is_use_proxy is true.
	 */
	private String  proxy_host   = null;
	private int     proxy_port   = 0;
	

	public boolean isUseProxy() {
		return is_use_proxy;
	}

	public void useProxy(boolean isUseProxy) {
		this.is_use_proxy = isUseProxy;
	}
	
	public void setProxy(String proxyHost, int proxyPort) {
		this.proxy_host = proxyHost;
		this.proxy_port = proxyPort;
	}
	

	public HttpCallbackBase( HttpOp hopRunner ) {
		super();
		this.hop  = hopRunner; /* 设置外部状态指针 */
	}
	
	/**
	 * params is created on the first call and reused afterwards. Every call re-applies the
	 * timeouts and sets redirecting back to true, so an earlier setRedirecting(false) does not
	 * survive another createHttpClient call.
	 */
	public HttpClient createHttpClient() {
		if ( params == null ) {
			//设置连接超时 和 Socket 超时 
			params = new BasicHttpParams();
		}
		HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECTIONTIMEOUT);
	    HttpConnectionParams.setSoTimeout(params, HTTP_SOTIMEOUT);
	    HttpConnectionParams.setSocketBufferSize(params, HTTP_SOCKETBUFFERSIZE);
	    //设置重定向 
	    HttpClientParams.setRedirecting(params, true);
		HttpClient ret = new DefaultHttpClient(params);
	    if ( is_use_proxy ) {
	    	// The proxy goes on the new client's own params as its default route, not into the
	    	// shared params.
	    	HttpHost proxy = new HttpHost( proxy_host, proxy_port );    
	    	ret.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	    }
	    return ret;
	}
	

	/**
	 * 是否将轨迹重定向至新的位置
	 */
	public void setRedirecting(boolean flag) {
		// params is null until createHttpClient has run, so call this after it; the next
		// createHttpClient call resets the flag to true.
		HttpClientParams.setRedirecting(params, flag);
	}

	public void setCallback( int requestID, InetCallback inetCallback) {
		this.req_id       = requestID;
		this.req_callback = inetCallback;
	}
	
	public void doCallback(Bundle obj) { 
		if ( hop.isNeedStop() ) return;
		if ( req_callback != null )
			req_callback.netCallback( req_id, obj);
    }
	
	/**
	 * 包体回调
	 * @param obj 返回包体
	 * @param exbody 附加数据
	 */
	public void doCallback(JceStruct obj, Bundle exbody) { 
		if ( hop.isNeedStop() ) return;
		if ( req_callback != null )
			req_callback.netCallback( req_id, obj, exbody);
    }
	
	public void doProgress(int total_size, int dealed_size) { 
		if ( hop.isNeedStop() ) return;
		if ( req_callback != null )
			req_callback.netFileProg( req_id, total_size, dealed_size);
    }

	protected void log(String text) {
		Log.w(tag, text+"\n");
	}
	
	protected void op_ok(Bundle data) {
		/* 操作完成 */
		data.putInt( HTTP_STATE, ST_OK );
	}
	
	protected void op_failed(Bundle data) {
		/* 操作失败 */
		data.putInt( HTTP_STATE, ST_FAILED );
	}
	
	protected void op_timeout(Bundle data) {
		/* 操作超时 */
		data.putInt( HTTP_STATE, ST_TIMEOUT );
	}
	
	protected void op_stop(Bundle data) {
		/* 用户主动停止操作 */
		data.putInt( HTTP_STATE, ST_STOP );
	}
	
	protected void op_uri_err(Bundle data) {
		/* 无效访问地址 */
		data.putInt( HTTP_STATE, ST_URI_ERR );
	}
	
	protected void op_fil_err(Bundle data) {
		/* 本地文件读写错误 */
		data.putInt( HTTP_STATE, ST_FIL_ERR );
	}
	
	/* 填充返回包头 */
	protected void addHttpHeader(Bundle data, HttpResponse response) {
		/* 接收包头填充 */
		Header[] headers = response.getAllHeaders();
		// Bundle keys are header names, so for repeated headers such as several Set-Cookie lines
		// only the last value is kept.
		int      leng = response.getAllHeaders().length;
		for (int i=0; i< leng; i++)
			data.putString(headers[i].getName(), headers[i].getValue() );
		headers = null;
		/* 处理结束扔给上层 */
        doCallback( data ); 
	}
	
	/* 读取响应包体, 返回字节流 */
	protected byte[] readHttpBody(HttpEntity entity) {
		TafUniPacket client = new TafUniPacket();
		byte[]              byte_data      = (byte[])null;
		InputStream content_stream = null;

    	// contentLength is computed but not used to size or bound the read.
    	int contentLength = (int) entity.getContentLength();
    	try {
    		content_stream = entity.getContent();  /* 获取回送消息流 */
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	// content_stream stays null when getContent threw, and the method then returns null
    	// instead of an empty array.
    	if ( content_stream == null ) {
    		log("readHttpBody, entity.getContent() is null!"); 
    		return byte_data;
    	}
    	
		/* 接收服务器端数据 */
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ch;
        try {
        	// Reads byte by byte until end of stream; an IOException partway discards whatever
        	// arrived and returns null, so a short body is treated as a failed read.
        	while ((ch = content_stream.read()) != -1) {
        		baos.write(ch);
        	}
		} catch (IOException e) {
			e.printStackTrace();
			return byte_data;
		} 
        // An empty body yields a zero-length array, not null, which lets callers tell "no content"
        // from "read failed".
        byte_data = baos.toByteArray();
        try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

        return byte_data;
	}
	
	/* 读取响应包体 并解码 */
	protected JceStruct readHttpBody(HttpEntity entity, JceStruct jce_stream) {
		JceStruct    ret           = (JceStruct)null;
		TafUniPacket client = new TafUniPacket();
		byte[]              byte_data     = (byte[])null;
		InputStream content_stream = null;

    	int contentLength = (int) entity.getContentLength();
    	try {
    		content_stream = entity.getContent();  /* 获取回送消息流 */
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	if ( content_stream == null ) {
    		log("readHttpBody, entity.getContent() is null!"); 
    		return ret;
    	}
    	
		/* 接收服务器端数据 */
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ch;
        try {
        	while ((ch = content_stream.read()) != -1) {
        		baos.write(ch);
        	}
		} catch (IOException e) {
			// Unlike the byte[] variant, a read error here is only logged, and whatever bytes
			// arrived before it still go on to be decoded.
			e.printStackTrace();
		} 
        byte_data = baos.toByteArray();
        try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        client.decode( byte_data );

        return ret;
	}
}
