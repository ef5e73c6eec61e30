/*
 * Fallback strategy for heavy-pool jobs without a strategy of their own; one shared instance
 * allowing 2 to 4 threads.
 */
package com.tencent.component.thread;

public class DefaultHeavyStrategy extends ThreadStrategy
{
	public static final ThreadStrategy sDefault = new DefaultHeavyStrategy();

	private DefaultHeavyStrategy()
	{

	}

	@Override
	public int getMinThreadCount()
	{
		return 2;
	}

	@Override
	public int getMaxThreadCount()
	{
		return 4;
	}

}
