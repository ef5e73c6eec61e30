/*
 * Exposes one shared proxy pairing the pet UI and service interfaces; it names its module class as
 * a string and supplies no default module.
 */
package com.syteria.proxy.wacomponent;

import com.jalnovik.module.Proxy;

public class PetXXXProxy extends Proxy<IPetXXXUI, IPetXXXService> {

	public static final PetXXXProxy instance = new PetXXXProxy();

	@Override
	public com.jalnovik.module.Module<IPetXXXUI, IPetXXXService> getDefaultModule() {
		return null;
	}

	@Override
	public String getModuleClassName() {
		return "com.syteria.common.module.pet.PetXXXModule";
	}
}
