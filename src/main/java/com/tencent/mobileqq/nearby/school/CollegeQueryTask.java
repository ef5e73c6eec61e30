package com.tencent.mobileqq.nearby.school;

/**
 * Asks the school-search service for the schools whose names start with the keyword. That service
 * is not rebuilt here: the query gets no answer, which the callback hears as a failure (code -1,
 * no result), as it hears a query that the network lost.
 */
public class CollegeQueryTask implements Runnable
{
	final String keyword;
	final NearbySchoolPickActivity$Callback callback;

	public CollegeQueryTask(String keyword, NearbySchoolPickActivity$Callback callback)
	{
		this.keyword = keyword;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		if (callback != null) {
			callback.onResult(-1, keyword, null);
		}
	}
}
