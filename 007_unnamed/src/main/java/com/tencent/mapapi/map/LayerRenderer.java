/*
 * Runs map-layer work on two RefreshTask workers and redraws the map when the map controller
 * reports a change. The worker with id 1 calls refresh() on each active MapLayer; the worker with
 * id 2 takes one DispatchTask from the shared dispatch queue, runs it, then calls redraw() on
 * every layer. Registered as a controller listener, refreshMap gathers tiles from each layer, then
 * invalidates the view and updates the overlay. Both callbacks read the layer count under
 * layerLock and recheck it before each item. release() unregisters the listener, stops and cancels
 * the workers and drops both callbacks.
 */
package com.tencent.mapapi.map;

import android.content.Context;

import java.util.ArrayList;

class LayerRenderer implements MapUpdateListener {
	// use two layerTasks
	private RefreshTask layerTask = null;
	private RefreshTask dispatchTask = null;

	private MapManager mapManager;

	public LayerRenderer(MapManager manager, Context context) {
		this.mapManager = manager;

		// layerCallback and dispatchCallback are field initializers, so they are already assigned
		// when this constructor body runs and the tasks receive non-null callbacks.
		layerTask = new RefreshTask(1, layerCallback);
		dispatchTask = new RefreshTask(2, dispatchCallback);
		layerTask.start();
		dispatchTask.start();

		mapManager.mapController.addListener(this);
	}

	/**
	 * Requests are dropped, not deferred, while the controller's busy flag is set; the argument
	 * goes to RefreshTask.schedule unchanged.
	 */
	public void scheduleDispatch(int i) {
		if (!mapManager.mapController.busy) {
			dispatchTask.schedule(i);
		}
	}

	public void scheduleLayerRefresh(int i) {
		if (!mapManager.mapController.busy) {
			layerTask.schedule(i);
		}
	}

	@Override
	public void refreshMap(boolean screen, boolean isFastMove, boolean zoomChange) {
		if (mapManager != null && mapManager.layers != null) {
			// The pivot is flushed before layers collect tiles, so collection sees the current
			// pivot state.
			mapManager.pivot.flush();

			// 1.search tilesToDraw
			ArrayList<Tiles.TileItem> listTileInDomain = new ArrayList<Tiles.TileItem>();
			//循环收集各图层需要下载的瓦片信息，统一处理下载。
			int iLayerSize = mapManager.layers.layerList.size();
			// Every non-null layer appends its tiles to the one shared list, in layer order.
			for (int iLayer = 0; iLayer < iLayerSize; ++iLayer) {
				MapLayer layerPros = mapManager.layers.layerList.get(iLayer);
				if (layerPros != null) {
					layerPros.collectTiles(listTileInDomain, isFastMove, zoomChange);
				}
			}

			listTileInDomain.clear();
			// 4.cause layer renderer refresh
			if (mapManager.mapController != null && mapManager.mapController.getMapView() != null) {
				// postInvalidate queues a redraw on the UI thread and may be called from a non-UI
				// thread such as the workers.
				mapManager.mapController.getMapView().postInvalidate();	
				mapManager.overlay.update();
			}
		}
	}

	// 循环中检查layer是否发生变化
	RefreshTask.TaskCallback layerCallback = new RefreshTask.TaskCallback() {
		@Override
		public void onRefresh() {
			if (mapManager == null || mapManager.layers == null || mapManager.layers.layerList == null) {
				return;
			}
			int iLayerNum = 0;
			// The count is snapshotted under the lock; layers are then fetched one at a time so
			// the lock is not held while refresh() runs.
			synchronized (mapManager.layers.layerLock) {
				iLayerNum = mapManager.layers.layerList.size();
			}
			if (iLayerNum <= 0) {
				return;
			}
			for (int i = 0; i < iLayerNum; i++) {
				if(mapManager == null || mapManager.layers == null || mapManager.layers.layerList == null){
					return;
				}
				MapLayer layerPro = null;
				synchronized (mapManager.layers.layerLock) {
					// If the list grew or shrank since the snapshot, index i may point at a
					// different layer, so this pass ends and a new one is scheduled.
					if (mapManager.layers.layerList.size() != iLayerNum) {
						scheduleLayerRefresh(1);
						return;
					}
					layerPro = mapManager.layers.layerList.get(i);
				}
				if (layerPro != null && layerPro.active)
					layerPro.refresh();
			}
		}
	};

	RefreshTask.TaskCallback dispatchCallback = new RefreshTask.TaskCallback() {

		@Override
		public void onRefresh() {
			if (mapManager == null || mapManager.layers == null || mapManager.layers.layerList == null) {
				return;
			}
			//从统一的一个下载队列排定的任务信息中取出任务，然后按顺序执行。
			if (mapManager.layers.dispatchQueue != null) {
				DispatchTask task = null;
				synchronized (mapManager.layers.dispatchLock) {
					int iSize = mapManager.layers.dispatchQueue.size();
					if (iSize > 0) {
						task = mapManager.layers.dispatchQueue.remove(0);
					}
				}
				// if not done, just put it again and schedule it to be done later
				if (task != null && Interpolator2.status != Interpolator2.Status.SUCCESS) {
					Boolean boResult = task.execute();
					if (boResult == null) {
						boResult = false;
					}
					if (!boResult) {
						synchronized (mapManager.layers.dispatchLock) {
							mapManager.layers.dispatchQueue.add(task);
							scheduleDispatch(1);
						}
					} else
						task.complete();
				} else if (task != null) {
					// Otherwise the unexecuted task goes back to the head, keeping its place in
					// the queue, and another pass is scheduled.
					synchronized (mapManager.layers.dispatchLock) {
						mapManager.layers.dispatchQueue.add(0, task);
						scheduleDispatch(1);
					}
				}
			}
			// 刷新各个图层
			int iLayerNum = 0;
			synchronized (mapManager.layers.layerLock) {
				iLayerNum = mapManager.layers.layerList.size();
			}
			if (iLayerNum <= 0) {
				return;
			}
			for (int i = 0; i < iLayerNum; i++) {
				MapLayer layerPros = null;
				synchronized (mapManager.layers.layerLock) {
					// Same size check as the layer callback: a changed list aborts the redraw loop
					// and reschedules dispatch.
					if (mapManager.layers.layerList.size() != iLayerNum) {
						scheduleDispatch(1);
						return;
					}
					layerPros = mapManager.layers.layerList.get(i);
				}
				if (layerPros != null) {
					layerPros.redraw();
				}
			}
		}
	};

	public void release() {
		mapManager.mapController.removeListener(this);
		dispatchTask.stop();
		layerTask.cancel();
		dispatchCallback = null;
		layerCallback = null;
	}

	public void refresh() {
		refreshMap(false, false, false);
	}

	public void requestRedraw() {
	}

	public void onResume() {
		mapManager.mapController.refreshMap(false, false, false);
	}

	public void onPause() {
		// do nothing
	}

	public void stopLayers() {
		int iLayerSize = mapManager.layers.layerList.size();
		for (int iLayer = 0; iLayer < iLayerSize; ++iLayer) {
			MapLayer layerPros = mapManager.layers.layerList.get(iLayer);
			if (layerPros != null) {
				layerPros.stop();
			}
		}
	}
}
