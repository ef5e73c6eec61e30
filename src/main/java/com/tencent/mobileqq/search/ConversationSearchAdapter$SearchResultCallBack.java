package com.tencent.mobileqq.search;

/**
 * Told when a search of the conversation list ended; resultCode is the one the search finished
 * with (the count or state the adapter reports), after the adapter took the new results.
 */
public interface ConversationSearchAdapter$SearchResultCallBack {
	void onResult(int resultCode);
}
