/*
 * Mutable holder of start, end and elapsed times tied to a TestUtil; its private constructor
 * allows creation only from inside this class.
 */
package unnamed;

import com.tencent.mobileqq.util.TestUtil;

/**
 * 
 * 时耗计算器
 *
 */
public class TestTimingStats {
	//耗时
	public long elapsed;
	//开始
	public long startTime;
	//结束时间
	public long endTime;

	final TestUtil util;

	private TestTimingStats(TestUtil paramTestUtil) {
		this.util = paramTestUtil;
	}
}
