/*
 * Holds no members and cannot be instantiated, having only a private constructor.
 */
package com.tencent.plugin.qappcenter.db;

public class QAppCenterSettings {

	private QAppCenterSettings(){}
}
