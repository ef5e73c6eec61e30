/*
 * Stands in for the app maker's browser core SDK (not served by any registry): the answer to a
 * page's request for the device location.
 */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
	void invoke(String origin, boolean allow, boolean retain);
}
