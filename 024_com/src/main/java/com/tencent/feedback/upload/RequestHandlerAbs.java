/*
 * Sends binary request bodies by HTTP POST and returns the response bytes, through one
 * process-wide handler that getDefault creates and setRequestServer can replace. The structured
 * request wraps a RequestPackage in a UniPacket and sends it. It takes the server URL from the
 * upload strategy and the network name from the connectivity service, then calls the byte-level
 * request. That request runs a bounded loop of attempts and hand-followed redirects, reports each
 * attempt to an optional lifecycle handler, and reads the body only on status 200. Failures at
 * each stage are logged and give null instead of throwing.
 */
package com.tencent.feedback.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.qq.jce.wup.UniPacket;
import com.tencent.feedback.common.ELog;
import com.tencent.feedback.common.strategy.StrategyHolder;

import common.RequestPackage;
import common.ResponsePackage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public abstract class RequestHandlerAbs {
    
    /**
     * These callbacks fire around each HTTP attempt. onRequest comes before sending, with the URL,
     * body size and network name. onResponse comes after, with the body length, -1 when the length
     * is unknown or zero, or 0 when the attempt threw.
     */
    public static interface RequestLifecycleHandler {
        public void onRequest(String url, long size, String requestName);
        public void onResponse(long contentlengh);
    }

	public abstract ResponsePackage request(RequestPackage req, RequestLifecycleHandler handler);
	
	public abstract byte[] request(String url, byte[] data, String requestName, RequestLifecycleHandler handler);
	
	/**
	 * The first call builds a RequestHandlerImp on the application context, and later calls return
	 * that same instance. It is synchronized on the class together with setRequestServer, so the
	 * two cannot interleave.
	 */
	public synchronized static RequestHandlerAbs getDefault(Context con)
	{
		if(instance == null)
		{
			instance = new RequestHandlerImp(con.getApplicationContext());
		}
		
		return instance;
	}
	
	/**
	 * Replaces the shared handler that getDefault returns. Passing null makes the next getDefault
	 * call build a fresh RequestHandlerImp.
	 */
	public synchronized static void setRequestServer(RequestHandlerAbs request)
	{
		instance = request;
	}
	
	protected static RequestHandlerAbs instance = null;
	
	/**
	 * Codes 301, 302, 303 and 307 count as redirects. The client's own redirect handling is
	 * switched off, so request follows these itself.
	 */
	protected boolean isRedirect(int code)
	{
	    return code == HttpURLConnection.HTTP_MOVED_PERM 
            || code == HttpURLConnection.HTTP_MOVED_TEMP 
            || code == HttpURLConnection.HTTP_SEE_OTHER
            || code == 307;
	}
	
	public static class RequestHandlerImp extends RequestHandlerAbs
	{
	    /**
	     * Timeouts are in milliseconds: 10 s to read and 30 s to connect.
	     */
	    protected final int ReadTimeOut = 10 * 1000;
	    protected final int ConnectTimeOut = 30 * 1000;
	    protected final int SocketBufferSize = 2000;
	    
        /**
         * Both limits bound the attempt loop, which stops as soon as either counter reaches 2.
         */
        protected final int MaxRetryTimes = 2;
        
        protected final int MaxRedirectTimes = 2;
	    
        protected Context mContext;
        
        protected ConnectivityManager mCnnManager;

		public RequestHandlerImp(Context con)
		{
			mContext = con.getApplicationContext();
			mCnnManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		
		@Override
		public ResponsePackage request(RequestPackage req, RequestLifecycleHandler handler) 
		{
			ELog.debug("do request");
			ResponsePackage re = null;
			if(req == null)
			{
				ELog.error("RequestPackage should not null !");
				return null;
			}
			
			String url = StrategyHolder.getStrategyHolder(mContext).getUploadStrategy(mContext).getUploadServer();
			
			if(url == null || url.trim().length() <= 0)
			{
				ELog.error("mServerAddress should not null !");
				return null;
			}
			
			// A null name means there is no active network, so nothing is sent. The name also
			// decides later whether a WAP proxy is used.
			String requestName = getNetworkName();
			if(requestName == null)
			{
				ELog.error("no activity network, return !");
				return null;
			}
			
			ELog.debug("RequestPacket:\n" + req.toString());
			UniPacket pkg = new UniPacket();
			pkg.setRequestId(1);
			pkg.setServantName("servanname");
			pkg.setFuncName("funcName");
			// The request travels under the key "detail", and the response is read back from the
			// same key.
			pkg.put("detail", req);
			
			byte[] data = request(url, pkg.encode(), requestName, handler);
			
			if(data == null)
			{
				ELog.error("response datas is null");
				return null;
			}
			
			UniPacket pkgResponse = new UniPacket();
			pkgResponse.decode(data);
			Object obj = pkgResponse.get("detail");
			
			// isInstance also rejects null, so a response without a "detail" entry returns null
			// here.
			if(!ResponsePackage.class.isInstance(obj))
			{
				ELog.error("received response is not ResponsePackage !");
				return null;
			}
			
			ELog.debug("covert to ResponsePackage");
			re = ResponsePackage.class.cast(obj);
			
			return re;
		}

		@Override
		public byte[] request(String url, byte[] data, String requestName, RequestLifecycleHandler handler) 
		{
		    ELog.debug("do request start " + url);
			
			byte[] reback = null;
			
			InputStream is = null;
			ByteArrayOutputStream baos = null;
			StatusLine statusLine = null;
			
			ByteArrayEntity bae = null;
			HttpPost post = null;
			HttpResponse res = null;
			
			int statuCode = -1;
			HttpEntity entity = null;
			
			DefaultHttpClient httpClient = null;
			
			try
			{
				int ti = 0;
				int ri = 0;
				
				// A null body is sent as an empty entity and reported to the handler as size 0.
				long sendSize = data == null ? 0 : data.length;
				
                ELog.debug("send bytes[] length:" + sendSize);
				
				if(data != null)
				{
				    bae = new ByteArrayEntity(data);
				}
				else if(data == null)
				{
				    bae = new ByteArrayEntity("".getBytes());
				}
			    
			    HttpParams httpParams = new BasicHttpParams();
			    HttpConnectionParams.setConnectionTimeout(httpParams, ConnectTimeOut);
			    HttpConnectionParams.setSoTimeout(httpParams, ReadTimeOut);
			    HttpConnectionParams.setSocketBufferSize(httpParams, SocketBufferSize);
			    
			    // Redirects are followed by hand in the loop below, so each hop counts against
			    // MaxRedirectTimes and the body is attached again.
			    httpParams.setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, false);
			    
			    httpClient = new DefaultHttpClient(httpParams);
			    
			    httpClient.setHttpRequestRetryHandler(new NoRetryHandler(this));
			    
			    // Networks whose name contains "wap", in any case, go through the platform's
			    // default proxy host and port.
			    if(requestName != null && requestName.toLowerCase().contains("wap")) {
			        ELog.info("use proxy " + requestName);
			        final String proxyHost = Proxy.getDefaultHost();
			        final int proxyPort = Proxy.getDefaultPort();
			        HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
			                proxy);
			    }
			    
			    post = new HttpPost(url);
			    post.setEntity(bae);
			
    			// Example: two 500 responses raise ti to 2 and end the loop with statuCode 500.
    			// Two redirects raise ri to 2 and end the loop even though each one reset ti, so
    			// the final status is the redirect code and null is returned.
    			while(ti < this.MaxRetryTimes && ri < this.MaxRedirectTimes)
    			{
    				ELog.debug("try time " + ti);
    				ti++;
        			
        			if(handler != null) {
        			    handler.onRequest(post.getURI().toString(), sendSize, requestName);
        			}
        			
            		HttpContext context = new BasicHttpContext();
            		
            		try {
            		    res = httpClient.execute(post, context);
            		} catch(Throwable tr) {
            		    tr.printStackTrace();
            		    if(handler != null) {
            		        handler.onResponse(0);
            		    }
            		    // An attempt that throws uses up one try. res keeps the previous attempt's
            		    // response, or stays null if no attempt has returned one.
            		    continue;
            		}
            		
        			
            		HttpRequest requestReal = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            		ELog.debug("execute request:\n " + requestReal.getRequestLine().toString());
            		
        			statuCode = res.getStatusLine().getStatusCode();
        			entity = res.getEntity();
        			
                    if (handler != null) {
                        if (entity != null && entity.getContentLength() > 0) {
                            handler.onResponse(entity.getContentLength());
                        } else {
                            handler.onResponse(-1);
                        }
                    }
                    
        			if(isRedirect(statuCode))
        			{
        			    ++ri;
        			    // Without a Location header the loop ends with the redirect code in
        			    // statuCode, which leads to a null return below.
        			    Header loc = res.getFirstHeader("Location");
        			    if(loc == null) {
        			        String locats = "redirect code:" + statuCode + " Location is null! return";
        			        ELog.error(locats);
                            break;
        			    }
        			    else
        			    {
            			    String hloc = loc.getValue();
            			    
            			    String locats = "redirect code:" + statuCode + " Location" + hloc;
                            ELog.debug(locats);
                        		
            			    // The old request is aborted to release its connection before a new
            			    // POST to the given location carries the same body.
            			    post.abort();
            			    post = new HttpPost(hloc);
            			    post.setEntity(bae);
            			    // a redirect starts a new round of retries
            			    ti = 0;
        			    }
        			}
        			else
        			{
        	    		if(statuCode == 200)
            			{
        	    		    ELog.info("request success!");
            				break;
            			}
        	    		else
        	    		{
        	    		    // A status that is neither 200 nor a redirect retries against the
        	    		    // original url, not against any earlier redirect location.
        	    		    post.abort();
                	    	post = new HttpPost(url);
                	    	post.setEntity(bae);
        	    		}
        			}
    			} 
        		
        		if(statuCode == 200)
        		{
        		    if(entity == null)
        		    {
                        ELog.error("no response datas!");
        		    	return null;
        		    }
        		    else
        		    {
                		ELog.info("get response and read!");
                		is = new DataInputStream(entity.getContent());
                		baos = new ByteArrayOutputStream();
                		
                		int len = 0;
                		// Reads one byte at a time until the end of the stream, buffering the
                		// whole body in memory.
                		while((len = is.read()) != -1)
                		{
                			baos.write(len);
                		}
                		baos.flush();
                		reback = baos.toByteArray();
                		ELog.info("read end!");
        		    }
        		}
        		else if(statuCode != 200)
        		{
        		    statusLine = res.getStatusLine();
		    		ELog.error("request failure!" + statuCode + "\n" + (statusLine != null ? statusLine.toString() : "StatusLine == null"));
		    		return null;
        		}
			}
		    catch (Throwable e) 
			{
	            e.printStackTrace();
	            ELog.error(e.getMessage());
			}
		    finally 
			{
			    // The stream is closed and the last request aborted on every exit from the try,
			    // including the early null returns.
			    if(is != null) {
			        try 
			        {
			            is.close();
			        } 
			        catch (Throwable e) 
			        {
			            e.printStackTrace();
			            ELog.error(e.getMessage());
			        }
			    }
			    
			    if(post != null) {
			        try 
			        {
			            post.abort();
                    } 
                    catch (Throwable e) 
                    {
                        e.printStackTrace();
                        ELog.error(e.getMessage());
                    }
			    }
			}
			
			ELog.debug("do request end");
            ELog.debug("received bytes[] length:" + (reback == null ? 0 : reback.length));
			return reback;
		}
		
		/**
		 * Returns "wifi" for Wi-Fi, and otherwise the network's extra info as text, which is the
		 * string "null" when there is none. Only a missing active network gives null.
		 */
		public String getNetworkName()
		{
			NetworkInfo activityNetwork = mCnnManager.getActiveNetworkInfo();
			return activityNetwork == null ? null
					: activityNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" :  activityNetwork.getExtraInfo() + "";
		}
		
	}
}
