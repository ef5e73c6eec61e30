/*
 * Contract for a staged image download whose steps share their state through the object returned
 * by getParams.
 */
package com.tencent.mobileqq.transfile;

import mqq.app.AccountNotMatchException;

public interface DownloadSteps {
	DownloadSteps$DownloadParams getParams();
	boolean checkParams();//检查参数
	boolean compactOldData();//老数据兼容处理
	boolean downloadDirect() throws AccountNotMatchException;//下载试试能不能直接下载
	boolean downloadFile() throws InterruptedException;//转换URL并下载文件
}
