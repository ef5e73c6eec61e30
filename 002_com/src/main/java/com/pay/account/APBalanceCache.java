package com.pay.account;

import com.pay.http.APBaseHttpAns;

/**
 * 
 * 查询余额的时候，需要做一个缓存处理，在缓存时间短内不会真正的发起查询请求，直接返回成功或者失败，成功就显示余额。
 *
 */
public class APBalanceCache {
	/**
	 * The fields are static, so every instance shares one cached answer and one timestamp.
	 */
	private static APBaseHttpAns cacheData;
	/**
	 * 上次缓存数据的时间
	 */
	private static long cacheTime = 0l;

	/**
	 * 保存数据缓存的时间间隔
	 */
	private int cacheValidMillis = 10000;// 默认为10秒

	/**
	 * @desc 设置返回的结果数据
	 *
	 * @param data
	 */
	public void setCacheData(APBaseHttpAns data) {
		cacheData = data;
		// The timestamp is taken when the data is stored, so the answer stays valid for
		// cacheValidMillis from that moment.
		cacheTime = System.currentTimeMillis();
	}

	/**
	 * @desc 查看当前数据是否还在缓存
	 *
	 */
	public boolean hasCacheData() {
		long timeInteval = System.currentTimeMillis() - cacheTime;

		// With cacheTime at 0, the difference is the whole current epoch time, so the check fails
		// until data is cached again.
		return timeInteval <= cacheValidMillis;
	}

	/**
	 * @desc 获取当前数据缓存
	 *
	 */
	public APBaseHttpAns getCacheData() {
		return cacheData;
	}

	/**
	 * @desc 设置缓存间隔时间
	 *
	 * @param times
	 *            缓存间隔时间 单位是毫秒
	 */
	public void setCacheTimes(int times) {
		cacheValidMillis = times;
	}

	/**
	 * @desc 获取缓存间隔时间
	 *
	 */
	public int getCacheTimes() {
		return cacheValidMillis;
	}

	/**
	 * @desc 设置请求失败时间为0
	 *
	 */
	public void setCacheFail() {
		// Resetting the time to 0 makes hasCacheData false without clearing the stored data.
		cacheTime = 0;
	}

	/**
	 * @desc 设置当前数据缓存的时间
	 *
	 * @param time
	 */
	public void setSuccTimes(long time) {
		cacheTime = time;
	}
}
