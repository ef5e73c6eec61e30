/*
 * Callback interface that receives the id of a changed configuration item.
 */
package com.tencent.qqpim.sdk.core.config;

/**
 * 配置项变化通知接口
 *
 */

public interface ConfigListener {

	public void onChanged(int configId);
}
