package com.tencent.image;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers arguments and handles them in one batch: the first add after a batch was handled calls
 * submit, which schedules run; run hands every argument added since then, in order, to
 * run(List). Arguments added before run gets to execute join the same batch.
 */
public abstract class ArgumentsRunnable<T> implements Runnable {
	private List<T> arguments = null;

	/** Handles one batch of arguments. */
	protected abstract void run(List<T> args);

	/** Schedules run; this one runs it at once, on the calling thread. */
	protected void submit() {
		run();
	}

	/** Adds an argument; the first one of a batch submits it. */
	public final void add(T arg) {
		boolean first;
		synchronized (this) {
			first = arguments == null;
			if (first) {
				arguments = new ArrayList<T>();
			}
			arguments.add(arg);
		}
		if (first) {
			submit();
		}
	}

	@Override
	public void run() {
		List<T> args;
		synchronized (this) {
			args = arguments;
			arguments = null;
		}
		if (args != null) {
			run(args);
		}
	}
}
