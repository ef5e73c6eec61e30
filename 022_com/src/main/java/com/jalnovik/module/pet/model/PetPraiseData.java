/*
 * Holds a feed key for a pet praise, empty rather than null by default.
 */
package com.jalnovik.module.pet.model;

public class PetPraiseData {
	public String mFeedKey = "";
}
