/*
 * Holds one global, mutable isCombine flag that starts true.
 */
package com.jalnovik.module.pet;

/**
 * Platform Configuration.
 */
public class PlatformConfig {
	
	public static boolean isCombine = true;
	

}
