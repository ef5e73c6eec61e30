package com.tencent.biz.qqstory.model.lbs;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager 9: the device's location for the story feature. setInterval starts asking for fixes;
 * each fix or failure is told to the listeners then added.
 */
public class LbsManager implements TencentLocationListener {
	/** Told each fix (error 0) or failure (location null). */
	public interface LbsUpdateListener {
		void onLbsUpdate(TencentLocation location, int errorCode);
	}

	private final List<LbsUpdateListener> listeners = new ArrayList<LbsUpdateListener>();
	private TencentLocation lastLocation;
	private long interval;

	public void addListener(LbsUpdateListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public void removeListener(LbsUpdateListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/** Asks for a fix every intervalMs. */
	public void setInterval(long intervalMs) {
		interval = intervalMs;
		TencentLocationManager.getInstance(BaseApplicationImpl.getApplication()).requestLocationUpdates(intervalMs, this);
	}

	public TencentLocation getLastLocation() {
		return lastLocation;
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		if (error == ERROR_OK && location != null)
			lastLocation = location;
		List<LbsUpdateListener> told;
		synchronized (listeners) {
			told = new ArrayList<LbsUpdateListener>(listeners);
		}
		for (LbsUpdateListener l : told)
			l.onLbsUpdate(error == ERROR_OK ? location : null, error);
	}
}
