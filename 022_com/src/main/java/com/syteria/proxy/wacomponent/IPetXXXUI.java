/*
 * Declares the UI-side contract that PetXXXProxy binds, with one operation.
 */
package com.syteria.proxy.wacomponent;

public interface IPetXXXUI {

	public void function1();
}
