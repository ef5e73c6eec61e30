/*
 * Downloads an image on a background thread and passes it to a callback. doInBackground sends a
 * GET for the stored URL, adding only the String-valued entries of the headers Bundle as request
 * headers. It then reads the whole body into memory and decodes it with BitmapFactory, and
 * onPostExecute passes the URL and result on. Any exception is printed and yields a null Bitmap,
 * as does a response with no entity or bytes that don't decode.
 */
package com.tencent.open.base.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpImageDownloadAsyncTask extends HttpAsyncTask<Void, Void, Bitmap>
{
	protected String url = null;
	protected TaskCompleteCallback callback = null;
	protected Bundle headers = null;

	public HttpImageDownloadAsyncTask(String url, String referer, Bundle headers, String userAgent, TaskCompleteCallback callback)
	{
		super(referer, userAgent);
		this.url = url;
		this.callback = callback;
		this.headers = headers;
	}
	
	/**
	 * Reads 1 KB chunks until read returns -1, so a 3000-byte body takes reads of 1024, 1024 and
	 * 952 bytes.
	 */
	protected byte[] readStream(InputStream is) throws IOException {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
	    byte[] buffer = new byte[1024];
	    int readLen = 0;
	    
		do
		{
			readLen = is.read(buffer, 0, buffer.length);
			if (readLen == -1)
				break;
			
				baos.write(buffer, 0, readLen);
				baos.flush();
		} while (true); 
	
	    return baos.toByteArray();
    }

	@Override
	protected Bitmap doInBackground(Void... params) {
		InputStream is = null;
        Bitmap b = null;
        HttpClient client = new DefaultHttpClient();
	    try {
	        // the request URL is the one passed to the constructor
	        HttpGet getRequest = new HttpGet(url);
	        
	        if(headers != null) {
	        	for(String key : headers.keySet()) {
	        		Object value = headers.get(key);
	        		if(value instanceof String) {
	        			getRequest.addHeader(key, (String)value);
	        		}
	        	}
	        }
	        
	        HttpResponse getResponse = client.execute(getRequest);
	        HttpEntity getResponseEntity = getResponse.getEntity();

	        if (getResponseEntity != null)
	        {
	        	is = getResponseEntity.getContent();
            	
        		byte[] data = null;
        		if (null != (data = readStream(is))) {
         			// decodeByteArray returns null for bytes that are not an image, so b stays
         			// null.
         			b = BitmapFactory.decodeByteArray(data, 0, data.length);                            
        		}
	        }
	    } catch (Exception e) {
	    	e.printStackTrace();
        } finally {
        	if (null != is) {
        		try {
        			is.close();
        		} catch (IOException e) {
        		}
        	}
        }
	    
	    return b;
	}

	/**
	 * Runs on the UI thread, and the callback may be absent.
	 */
	@Override
	protected void onPostExecute(Bitmap result)
	{
		if(callback != null)
			callback.onTaskComplete(url, result);
	}
}
