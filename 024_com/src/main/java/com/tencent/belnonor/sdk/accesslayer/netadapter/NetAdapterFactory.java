/*
 * Makes an INetAdapter by reflection, so the concrete class is chosen at run time through a class
 * index and is not linked here.
 */
package com.tencent.belnonor.sdk.accesslayer.netadapter;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.ClassIndex;
import com.tencent.belnonor.sdk.defines.ClassIndexResolver;
import com.tencent.belnonor.sdk.utils.ReflectUtil;

public class NetAdapterFactory {
	public static final INetAdapter getNetAdapter()
	{
		// The class comes from ClassIndexResolver for the DHW net adapter index. The cast throws
		// at run time if the created object does not implement INetAdapter.
		return (INetAdapter)ReflectUtil.newInstance(ClassIndexResolver.resolve(ClassIndex.E_CLASS_INDEX_DHWNETADAPTER.getValue()),null,null);
	}
}
