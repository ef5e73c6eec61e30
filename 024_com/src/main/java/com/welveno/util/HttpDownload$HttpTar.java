/*
 * State of one download that HttpDownload keys by url. thread stays null until startNextTask
 * starts the task, and cancelled plus request let a cancel stop a running transfer.
 */
package com.welveno.util;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;

public class HttpDownload$HttpTar {
	final HttpDownload owner;

	public HttpDownload$HttpTar(HttpDownload httpdownload)
	{
		super();
		owner = httpdownload;
		cancelled = false;
		downloaded = 0L;
		listeners = new HashSet();
	}

	public boolean cancelled;
	public long downloaded;
	/**
	 * A HashSet, so adding the same listener twice keeps one entry.
	 */
	public Set listeners;
	public String path;
	public HttpGet request;
	public long size;
	Thread thread;
	public String url;
}
