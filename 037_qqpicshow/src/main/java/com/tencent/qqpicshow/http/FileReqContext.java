/*
 * Handles a single GET request whose response body is streamed to a FileReqHandler, and reports
 * any failure as a null stream.
 */
package com.tencent.qqpicshow.http;

import com.tencent.snslib.statistics.TSLog;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;

public class FileReqContext extends BaseReqContext {

	public FileReqHandler fileHandler;
	private  boolean handled = false;
	
	@Override
	public void handleResponse(HttpResponse httpResponse, long cost) {
		// Only status 200 yields a stream, unzipped when gzip-encoded and closed right after the
		// handler returns, so the handler must read it within that call. Any exception ends in a
		// null delivery, which handleFile ignores if a stream was already passed on.
		try {
			if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream dataStream = httpResponse.getEntity().getContent();
				if (ScheduledExecutor.isGzipEncoding(httpResponse)) {
					dataStream = new GZIPInputStream(dataStream);
				}
				handleFile(dataStream);
				if (dataStream != null) {
					dataStream.close();
				}
			} else {
				if(httpResponse != null){
					TSLog.d("status code:" + httpResponse.getStatusLine().getStatusCode());
				}
				TSLog.d("handle response fail");
				handleFile(null);
			}
		} catch (Exception e) {
			handleFile(null);
		}
	}
	
	public FileReqContext(String url){
		method = GET;
		this.url = url;
	}
	
	// Delivers the result to the handler only once per request
	private void handleFile(InputStream inputStream){
		if(!handled){
			handled = true;
			if(fileHandler != null){
				fileHandler.handleFile(url, inputStream);
			}
		}
	}
	
	public interface FileReqHandler{
		public void handleFile(String url, InputStream stream);
	}
}
