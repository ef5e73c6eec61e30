/*
 * Stand-in for the wallet plug-in's business layer (the payment SDK's link to its pay server,
 * which no registry serves): the name of the query service (card bin, bank lists, time seed)
 * that a screen hands BusinessLayerFactory; it names the plug-in's QueryLogic.
 */
package com.gardatec.android.qqplugin.business;

public final class RequestCommands {
	public static final String SERVICE_NAME = "com.gardatec.android.qqplugin.request.QueryLogic";
}
