/*
 * Logs a request's elapsed time as the difference of two Long timestamps stored as extras on the
 * task's request.
 */
package com.syteria.component.debug;

import com.syteria.business.task.QZoneTask;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZoneRequest;

public class LogTools {
	final static String TAG = LogTools.class.getName();
	
	/**
	 * 打印请求时间
	 * @param task 请求所属的任务
	 * @param msg 附加在耗时前的文字
	 * @param keys 开始与结束时间的键，至少两个
	 */
	public static void printLog(QZoneTask task, String msg, String... keys) {
		// Nothing is logged without a task or without at least two keys; any keys past the second
		// are ignored.
		if (task == null || keys == null || keys.length < 2) {
			return;
		}
		QZoneRequest request = task.request;
		if (request != null) {
			String cmd = request.getCmd();
			int reqid = request.reqId;
			// The casts throw ClassCastException if an extra holds a non-Long value.
			Long start = (Long) request.getExtra(keys[0]);
			Long end = (Long) request.getExtra(keys[1]);
			
			if (start != null && end != null) {
				// msg is placed directly before the difference with no separator. For start 1000
				// and end 1250, the line ends with "end: 1250" followed by msg and then "250".
				QZLog.i("TimeMonitor", " cmd: " + cmd + " reqId: " + reqid
                		+ " begin: " + start + " end: " + end + msg + (end - start));
			}
		}
	}
}
