/*
 * Implemented by DhwSyncScheduler: begin and end a run, and step chapters or stanzas, each step
 * returning an int.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

public interface IDhwSyncScheduler {
	public void dramaBegin();
	public void dramaEnd();
	public int nextChaperter( PMessage c );
	public int nextStanza( PMessage s );
}
