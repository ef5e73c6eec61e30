package com.tencent.mobileqq.armap;

/** Told when the network comes and goes (ScanFuInterface.addNetChangedListener). */
public interface NetChangedListener {
	void onNetAvailable();

	void onNetUnavailable();
}
