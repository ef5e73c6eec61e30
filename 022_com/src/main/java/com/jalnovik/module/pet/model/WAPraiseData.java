/*
 * Carries one public feed key that callers set directly.
 */
package com.jalnovik.module.pet.model;

public class WAPraiseData
{

	public String mFeedKey="";

}
