/*
 * Picks one of two sync engine classes by an integer selector and builds it reflectively from a
 * class name. Both branches use the same two-argument constructor, a Context and a sync-state
 * observer. The name comes from ClassNameTable by index, and PimClassBuilder does the
 * instantiation.
 */
package com.tencent.belnonor.sdk.accesslayer;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.defines.SyncClassIndex;
import com.tencent.belnonor.sdk.utils.PimClassBuilder;

/**
 * 
 * SyncProcessorFactory 类
 */
public class SyncProcessorFactory {

	/**
	 * 获取第一代引擎
	 */
	public static final int TYPE_ENGINE_TCC = 1;

	/**
	 * 获取第二代引擎
	 */
	public static final int TYPE_ENGINE_DHW = 2;

	/**
	 * 获取同步处理器
	 * 
	 * @param context
	 *            android上下文
	 * @param syncProcessorObsv
	 *            同步状态回调
	 * @param engineDef
	 *            选择引擎
	 * @return 数据同步处理器
	 */
	public static ISyncProcessor getSyncProcessor(Context context, ISyncProcessorObsv syncProcessorObsv, int engineDef) {
		String className = null;
		Object[] initargs = null;
		Class<?>[] paraTypes = null;
		// Only 1 selects the first engine; any other value, such as 0, 2 or 3, falls through to
		// the second engine.
		if (TYPE_ENGINE_TCC == engineDef) {
			className = ClassNameTable.getSyncClassName2(SyncClassIndex.E_CLASS_INDEX_SyncProcessor.getIndex());
			initargs = new Object[] { context, syncProcessorObsv };
			// These types must match the target constructor's parameter list for the reflective
			// lookup to find it.
			paraTypes = new Class[] { Context.class, ISyncProcessorObsv.class };
		} else {
			className = ClassNameTable.getSyncClassName2(SyncClassIndex.E_CLASS_INDEX_DhwSyncProcessor.getIndex());
			initargs = new Object[] { context, syncProcessorObsv };
			paraTypes = new Class[] { Context.class, ISyncProcessorObsv.class };
		}
		// The cast assumes the named class implements ISyncProcessor; otherwise a
		// ClassCastException is thrown here.
		return (ISyncProcessor) PimClassBuilder.newInstanceFromString2(className, initargs, paraTypes);
	}

}
