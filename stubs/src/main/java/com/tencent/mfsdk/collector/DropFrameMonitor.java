// Stands in for the Magnifier performance SDK's frame-drop monitor (not part of this build): it keeps
// which scenes are being watched and whether it runs, and measures no frames.
package com.tencent.mfsdk.collector;

import java.util.HashSet;
import java.util.Set;

/** Watches scenes (a list scrolling, a screen opening) for dropped frames. */
public class DropFrameMonitor {
	private static final DropFrameMonitor INSTANCE = new DropFrameMonitor();

	private final Set<String> scenes = new HashSet<String>();
	private boolean started;

	public static DropFrameMonitor getInstance() {
		return INSTANCE;
	}

	public synchronized void start() {
		started = true;
	}

	public synchronized void stop() {
		started = false;
		scenes.clear();
	}

	public synchronized boolean isStarted() {
		return started;
	}

	public synchronized void startMonitor(String scene) {
		if (scene != null) {
			scenes.add(scene);
		}
	}

	public synchronized void stopMonitor(String scene, boolean report) {
		scenes.remove(scene);
	}

	public void startMonitorScene(String scene) {
		startMonitor(scene);
	}

	public void stopMonitorScene(String scene, boolean report) {
		stopMonitor(scene, report);
	}

	/** A screen finished creating. */
	public void onCreateEnd() {
	}

	public synchronized boolean isMonitoring(String scene) {
		return scenes.contains(scene);
	}
}
