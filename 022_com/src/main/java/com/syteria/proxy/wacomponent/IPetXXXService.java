/*
 * Declares the service-side contract that PetXXXProxy binds, with one operation.
 */
package com.syteria.proxy.wacomponent;

public interface IPetXXXService {

	public void function2();
}
