/*
 * State of one upload that HttpUpload keys by url: the file path, the uploaded and total counts,
 * the chunk size and the listener set. It also holds the thread and the HttpPost that a cancel
 * flags or aborts.
 */
package com.welveno.util;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.client.methods.HttpPost;

public class HttpUpload$HttpTar {
	final HttpUpload owner;

	public HttpUpload$HttpTar(HttpUpload httpupload)
	{
		super();
		owner = httpupload;
		cancelled = false;
		uploaded = 0L;
		listeners = new HashSet();
	}

	public long chunkSize;
	public boolean cancelled;
	public HttpPost request;
	public Set listeners;
	public String path;
	public long total;
	public Thread thread;
	public long uploaded;
	public String url;
}
