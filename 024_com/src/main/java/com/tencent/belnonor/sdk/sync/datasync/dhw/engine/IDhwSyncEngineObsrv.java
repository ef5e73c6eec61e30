/*
 * Callback through which sync state changes arrive as a PMessage.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

public interface IDhwSyncEngineObsrv
{
	public void onSyncStateChanged(PMessage para);
}
