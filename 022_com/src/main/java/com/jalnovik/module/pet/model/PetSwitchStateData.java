/*
 * Carries four pet switch flags, each false until a caller sets it.
 */
package com.jalnovik.module.pet.model;

public class PetSwitchStateData {
	
	public boolean isHasPet = false;
	public boolean isHided = false;
	public boolean isStateChanged = false;
	public boolean isQuickCommentRecomendEnabled = false;
}
