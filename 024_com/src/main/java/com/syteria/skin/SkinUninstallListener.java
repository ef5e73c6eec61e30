/*
 * Callback interface whose single method, onSkinUninstalled, takes no arguments.
 */
package com.syteria.skin;

public interface SkinUninstallListener {
	public void onSkinUninstalled();
}
