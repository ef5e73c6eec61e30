package com.tencent.mobileqq.hotpatch;

/**
 * Marker of the hot-patch loader: classes read DO_VERIFY_CLASS in their constructor or static block
 * only so that they reference this class. The flag itself has no effect on the code that reads it.
 */
public class NotVerifyClass {
	public static boolean DO_VERIFY_CLASS = false;
}
