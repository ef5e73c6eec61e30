package com.tencent.component.utils;

/**
 * The component library's lazy single instance: the first get creates it from that call's parameter,
 * later gets return the same instance whatever they pass.
 */
public abstract class Singleton<T, P> {

	private volatile T mInstance;

	protected abstract T create(P p);

	public final T get(P p) {
		if (mInstance == null) {
			synchronized (this) {
				if (mInstance == null) {
					mInstance = create(p);
				}
			}
		}
		return mInstance;
	}
}
