/*
 * Outcome of one download: the url and whether it succeeded.
 */
package com.tencent.qqpicshow.http;

public class FileDownloadResult {

	public String url;
	public boolean success = false;
	FileDownloadResult(boolean suc){
		success = suc;
	}
}
