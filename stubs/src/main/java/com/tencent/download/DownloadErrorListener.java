package com.tencent.download;

/** Stands in for the maker's download SDK's error listener (com.tencent.download): told why a task failed. */
public interface DownloadErrorListener {
	void onApkFileInvalid(String key, String path);

	void onFileNotExist(String key, String path);

	void onSDCardUnMounted();

	void onStorageNotEnough(long freeSize);

	void onUrlChanged(String key, String from, String to);

	void onUrlInvalid(String url);

	void onNetWorkException(String key, String url, int error);

	void onWriteFileFail(String key, String url, String errorMsg);
}
