/*
 * Three public boolean flags, all false on creation, set directly by callers.
 */
package com.jalnovik.module.pet.model;

public class WASwitchStateData {
		public boolean isHasPet = false;
	    public boolean isHided = false;
	    public boolean isStateChanged = false;
}
