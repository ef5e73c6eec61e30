/*
 * Picks a data-access object for a sync data type. It resolves a class name from an index and
 * calls that class's getIDao(Context) reflectively. Only contacts, SMS and call log are handled.
 */
package com.tencent.belnonor.sdk.dao;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.ISyncDef;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.defines.ClassIndexResolver;
import com.tencent.belnonor.sdk.defines.DaoClassIndex;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.ReflectInvoker;

public class DataDaoFactory {

	public static IDao getDataDao(int dataType, Context context) {
		Plog.i("DataDaoFactory", "getDataDao, dataType=" + dataType
				+ " context=null :" + (context==null));
		IDao idao = null;
		String className = null;
		
		// Only these three types get a class name. For example, SYNC_DATA_MMS (0x008) leaves
		// className null, and the method returns null without any reflection.
		switch (dataType) {
		case ISyncDef.SYNC_DATA_CONTACT:
			className = ClassIndexResolver.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSContactDao.getIndex());			
			break;
		case ISyncDef.SYNC_DATA_SMS:
			className = ClassIndexResolver.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSSmsDao.getIndex());		
			break;
		case ISyncDef.SYNC_DATA_CALLLOG:
			className = ClassIndexResolver.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSCallLogDao.getIndex());		
			break;

		default:
			className = null;
			break;
		}	
		if(className != null){			
			Plog.i("DataDaoFactory", "getDataDao, className=" + className);
			// Any exception from the reflective call is logged and turned into a null result, so
			// callers must check for null.
			try{
				idao = (IDao) ReflectInvoker.invoke(className,
						"getIDao", new Object[] { context },
						new Class[] { Context.class });	
			}catch(Exception e){
				Plog.e("DataDaoFactory", "getDataDao e=" + e.toString());
				idao = null;
			}	
		}		
		return idao;
	}

}
