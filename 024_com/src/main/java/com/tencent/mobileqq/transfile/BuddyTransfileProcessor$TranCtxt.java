/*
 * Bundles one transfer's caller request, left null until assigned, with freshly allocated inner
 * request, response and inner response holders and a retry counter.
 */
package com.tencent.mobileqq.transfile;

public class BuddyTransfileProcessor$TranCtxt {
	public BuddyTransfileProcessor$InnerRequest innerRequest = new BuddyTransfileProcessor$InnerRequest();
	public BuddyTransfileProcessor$Request request;
	public int retryCount = 0;
	public BuddyTransfileProcessor$Response response = new BuddyTransfileProcessor$Response();
	public BuddyTransfileProcessor$InnerResp innerResponse = new BuddyTransfileProcessor$InnerResp();

}
