/*
 * Holds an offline file's name and uuid, bound at construction to its owning processor.
 */
package com.tencent.mobileqq.transfile;

public class BuddyTransfileProcessor$OffLineFileStruct {
	String fileName;
	String fileUuid;
	final BuddyTransfileProcessor processor;

	public BuddyTransfileProcessor$OffLineFileStruct(BuddyTransfileProcessor
			processor) {
		this.processor = processor;
	}

}
