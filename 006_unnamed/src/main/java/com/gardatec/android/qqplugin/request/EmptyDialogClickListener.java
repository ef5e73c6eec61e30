/*
 * Dialog click handler with an empty body; clicking runs no code.
 */
package com.gardatec.android.qqplugin.request;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}		
}
