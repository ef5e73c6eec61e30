/*
 * Stands in for the card plug-in's native key library ("Vfuchong", the maker's, not served by any
 * registry), which hands out the keys that the maker's builds carry: the part of the local
 * settings' AES key that follows the device id, and the RSA keys that sign requests to the card
 * service and check its answers. Those keys are not here: each is empty, so the settings are
 * encrypted with the device-id part alone, and a request cannot be signed (it fails the way a
 * request fails when the service does not answer).
 */
package com.tool.sign;

public class SignNative {
	public String getAESKey() {
		return "";
	}

	public String getSignPrivate() {
		return "";
	}

	public String getSignPublic() {
		return "";
	}

	public String getPublicModulus() {
		return "";
	}

	public String getPrivateModulus() {
		return "";
	}

	public String getPrivateExponent() {
		return "";
	}
}
