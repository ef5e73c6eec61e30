/*
 * Builds the network adapter reflectively from a class name looked up by index in ClassNameTable.
 */
package com.tencent.belnonor.sdk.accesslayer.netadapter;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.defines.NetAdapterClassIndex;
import com.tencent.belnonor.sdk.utils.PimClassBuilder;

public class NetAdapterFactory {


	public static final INetAdapter getNetAdapter() {
		INetAdapter netAdapter = null;

		String className = ClassNameTable
				.getNetAdapterClassName2(NetAdapterClassIndex.E_CLASS_INDEX_DHWNETADAPTER
						.getIndex());
		// No constructor arguments or parameter types are passed, so the class is created without
		// arguments.
		netAdapter = (INetAdapter) PimClassBuilder.newInstanceFromString2(
				className, null, null);

		return netAdapter;
	}

	
}
