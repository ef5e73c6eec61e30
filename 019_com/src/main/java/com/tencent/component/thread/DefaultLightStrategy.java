/*
 * Fallback strategy for light-pool jobs without a strategy of their own, allowing 2 to 6 threads
 * at execute priority 4.
 */
package com.tencent.component.thread;

public class DefaultLightStrategy extends ThreadStrategy
{
	public static final ThreadStrategy sDefault = new DefaultLightStrategy();
	@Override
	public int getMinThreadCount() {
		return 2;
	}

	@Override
	public int getMaxThreadCount() {
		return 6;
	}
	@Override
	public int getExecutePriority()
	{
		return 4;
	}
}
