package com.tencent.mobileqq.transfile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A screen's handler for transfer updates. Transfer processors post Messages whose obj is the
 * FileMsg; a handler with filters set takes only updates from the processor classes it names
 * (acceptProcessor), while one without filters takes all.
 */
public class TransProcessorHandler extends Handler {
	public final Set<Class<?>> processorFilter = Collections.synchronizedSet(new HashSet<Class<?>>());

	public TransProcessorHandler() {
		super(Looper.getMainLooper());
	}

	public TransProcessorHandler(Looper looper) {
		super(looper);
	}

	public void addFilter(Class<?>... processors) {
		if (processors != null) {
			Collections.addAll(processorFilter, processors);
		}
	}

	public void removeFilter(Class<?> processor) {
		processorFilter.remove(processor);
	}

	/** Whether updates from this processor class are for this handler. */
	public boolean acceptProcessor(Class<?> processor) {
		return processorFilter.isEmpty() || processorFilter.contains(processor);
	}

	/** Posts an update from a processor, unless the filters leave it out. */
	public boolean sendUpdate(Class<?> processor, int what, FileMsg fileMsg) {
		if (!acceptProcessor(processor)) {
			return false;
		}
		return sendMessage(obtainMessage(what, fileMsg));
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
