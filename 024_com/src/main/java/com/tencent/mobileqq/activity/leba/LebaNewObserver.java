/*
 * Unpacks BusinessObserver updates into typed callbacks, each payload packed in an Object[]: type
 * 0 carries loaded plugins, type 1 loaded cells and type 2 a removed plugin id. Subclasses
 * implement the three abstract methods, and other update types are ignored.
 */
package com.tencent.mobileqq.activity.leba;

import com.tencent.mobileqq.activity.leba.data.PluginInfo;
import com.tencent.mobileqq.app.BusinessObserver;

import java.util.List;

/**
 * 页面显示相关的
 */
public abstract class LebaNewObserver implements BusinessObserver {

	/**
	 * 业务返回数据处理方
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onUpdate(int type, boolean isSuccess, Object object) {
		switch (type) {
			case 0:
				if (null != object) {
					Object[] result = (Object[]) object;
					// The payload must be {list, Integer}. Any other length, or a null payload,
					// reports failure with a null list and -1.
					if (result.length == 2) {
						List<PluginInfo> plugins = null;
						if(null!=result[0]){
							 plugins = (List<PluginInfo>) result[0];
						}

						// isSuccess is passed through only for a well-formed payload; a null first
						// element arrives as a null list.
						onPluginsLoaded(isSuccess, plugins, (Integer) result[1]);
					} else {
						onPluginsLoaded(false, null, -1);
					}
				} else {
					onPluginsLoaded(false, null, -1);
				}
				break;
			case 1:
				if (null != object) {
					Object[] result = (Object[]) object;
					if (result.length == 2) {
						List<LebaCellInfo> cells = null;
						if(null!=result[0]){
							cells = (List<LebaCellInfo>) result[0];
						}
						onCellsLoaded(isSuccess, cells, (Integer) result[1]);
					} else {
						onCellsLoaded(false, null, -1);
					}
				} else {
					onCellsLoaded(false, null, -1);
				}
				break;
			case 2:
				if (null != object) {
					Object[] result = (Object[]) object;
					// Only the first element is read, as the removed plugin id; a null payload
					// produces no callback.
					onPluginRemoved((Integer) result[0]);
				}
				break;
		}
	}

	/**
	 * 插件加载完成
	 */
	public abstract void onPluginsLoaded(boolean isSuccess, List<PluginInfo> plugins,int excpetedLeba);

	/**
	 * 插件Cell加载完成
	 */
	public abstract void onCellsLoaded(boolean isSuccess, List<LebaCellInfo> cells,int excpetedLeba);

	public abstract void onPluginRemoved(int pluginId);

}
