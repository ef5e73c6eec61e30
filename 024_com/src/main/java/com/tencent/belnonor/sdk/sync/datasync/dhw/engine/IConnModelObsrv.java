/*
 * Asks an implementer whether it is connected, passing an AtomicInteger named reason.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import java.util.concurrent.atomic.AtomicInteger;

public interface IConnModelObsrv
{
	public boolean isConnected(AtomicInteger reason);
}
