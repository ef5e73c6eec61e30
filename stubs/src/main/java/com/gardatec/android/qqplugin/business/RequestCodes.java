/*
 * Stand-in for the wallet plug-in's business layer (the payment SDK's link to its pay server,
 * which no registry serves): the name of the wallet service (wallet_gate, bank cards, records)
 * that a screen hands BusinessLayerFactory; it names the plug-in's WalletUrlBuilder.
 */
package com.gardatec.android.qqplugin.business;

public final class RequestCodes {
	public static final String SERVICE_NAME = "com.gardatec.android.qqplugin.request.WalletUrlBuilder";
	/** The transaction records query of the wallet service (TransRecordsActivity). */
	public static final String TRANS_RECORDS = "com.gardatec.android.qqplugin.request.WalletUrlBuilder.trans_records";
}
