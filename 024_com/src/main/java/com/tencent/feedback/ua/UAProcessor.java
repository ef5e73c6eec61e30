package com.tencent.feedback.ua;

import com.tencent.feedback.count.CountItem;

/**
 * Takes in user action records, either stored one by one or merged as counted events by name.
 * Implementations decide whether records are buffered, uploaded or written to the database.
 */
public interface UAProcessor {

	void processUA(RDBean ua);

	/**
	 * 统计计数 <br>
	 * 
	 * 业务逻辑: <br>
	 * 这个方法将会按以下描述进行逻辑处理:<br>
	 * 1.检查本地缓存中是否有 mEN == name 以 name为事件名字的事件 <br>
	 * 2.如果有则找到原事件纪录，然后修改: <br>
	 * a. cT ++ <br>
	 * b. 其他count参数累加(包括特殊参数的ExPCT) <br>
	 * 3.前面的累加时候，同时处理: <br>
	 * a. 即时事件参数的修改 <br>
	 * b. ExCT 和ExRD <br>
	 * 4.如果不存在，则新加一个事件对象 <br>
	 * 
	 * @param name 事件名字
	 * @param success 是否成功
	 * @param elapse 事件耗费时间
	 * @param size 事件消耗流量
	 * @param countParams 其他的统计计数参数
	 */
	void processUACount(String name, boolean success, long elapse, long size, CountItem... countParams);

}
