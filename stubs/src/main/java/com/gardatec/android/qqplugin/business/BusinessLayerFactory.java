/*
 * Stand-in for the wallet plug-in's business layer factory (part of the payment SDK, which no
 * registry serves): gives the layer for a service name.
 */
package com.gardatec.android.qqplugin.business;

public class BusinessLayerFactory {
	public static BusinessLayer create(String action) {
		return new BusinessLayer(action);
	}
}
