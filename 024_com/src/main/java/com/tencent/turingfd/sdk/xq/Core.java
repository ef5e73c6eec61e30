/*
 * Worker thread for Cranberry.sendAndWait. It sends the payload through a request created by the
 * owner's FingerprintConfig and passes the DecodeResult back through the shared reference, waking
 * the waiter on lock. Any throwable becomes a result with code -100 and no data.
 */
package com.tencent.turingfd.sdk.xq;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class Core extends Thread {
	public final Cranberry owner;
	public final byte[] payload;
	public final AtomicBoolean cancelled;
	public final AtomicReference resultHolder;
	public final Object lock;
	public Core(Cranberry owner, byte[] payload, AtomicBoolean cancelled, AtomicReference resultHolder, Object lock) {
		this.owner = owner;
		this.payload = payload;
		this.cancelled = cancelled;
		this.resultHolder = resultHolder;
		this.lock = lock;
	}

	@Override
	public void run() {
		DecoderProvider request = Cranberry.getDeviceConfig(owner).createRequest();
		DecodeResult res = null;
		try {
			res = ((Decoder) request).send(
				3,
				payload,
				8120,
				18120
			);
		} catch (Throwable th) {
			res = DecodeResult.of(-100, new byte[0]);
		}
		// the waiting caller may already have timed out
		if (!cancelled.get()) {
			resultHolder.set(res);
			synchronized (lock) {
				lock.notify();
			}
		}
	}
}
