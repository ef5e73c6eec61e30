/*
 * Builds a sync processor for one of two engines. It resolves a class name from an index, then
 * creates the processor reflectively with the caller's Context and observer.
 */
package com.tencent.belnonor.sdk.accesslayer;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.belnonor.sdk.defines.ClassIndexResolver;
import com.tencent.belnonor.sdk.defines.SyncClassIndex;
import com.tencent.belnonor.sdk.utils.ReflectUtil;

public class SyncProcessorFactory {
	
	/**
	 * Only TYPE_ENGINE_TCC is tested below; TYPE_ENGINE_DHW or any other value selects the Dhw
	 * processor class.
	 */
	public static final int TYPE_ENGINE_TCC = 1;
	public static final int TYPE_ENGINE_DHW = 2;

	public static ISyncProcessor getSyncProcessor(Context context,
			ISyncProcessorObsv syncProcessorObsv, int engineType) {
		String clsName = null;
		if(TYPE_ENGINE_TCC == engineType) {
			clsName = ClassIndexResolver.getSyncClassName2(SyncClassIndex.E_CLASS_INDEX_SyncProcessor.getIndex());
		} else {
			clsName = ClassIndexResolver.getSyncClassName2(SyncClassIndex.E_CLASS_INDEX_DhwSyncProcessor.getIndex());
		}
		
		// The argument array and the parameter-type array must line up in the same order. The
		// result is cast, so an object of another type would throw ClassCastException.
		return (ISyncProcessor) ReflectUtil.invoke(clsName,
				new Object[] { context, syncProcessorObsv }, new Class[] {
						Context.class, ISyncProcessorObsv.class });

	}

}
