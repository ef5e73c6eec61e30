package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.interfaces.IPhoneLookup;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 系统通讯录操作SYSContactDao。<br>
 * 子类实现兼容性：
 * SYSContactDaoV1 (android 1.x上系统通讯录)
 * SYSContactDaoV2 (android 2.x上系统通讯录)
 * <br>
 */
public abstract class SYSContactDao implements IDao, IPhoneLookup {

	protected static ContentResolver contentResolver;

	private static final String TAG = "";

	protected SYSContactDao(Context context) {
		SYSContactDao.contentResolver = context.getContentResolver();

	}

	public static IDao getIDao(Context context) {

		IDao dao = AdaptiveCore.getInstance(context).getDao();
		if (dao == null) {
			Plog.w(TAG, "" + Build.MODEL);
			if (BelnoNorUtils.isSDKVersionBelow2()) {
				dao = new SYSContactDaoV1(context);
			} else {
				dao = new SYSContactDaoV2(context);
			}
			AdaptiveCore.getInstance(context).setDao(dao);

		}
		return dao;

	}
	
	/**
	 * 获取系统通讯录中联系人姓名
	 * @param phoneNo 联系人手机号数组
	 * @param map 将对应联系人的手机号和姓名提取到map里
	 */
	public static void getPeopleNames(Context context, String[] phoneNo, HashMap map) {
	
		try {
			if (BelnoNorUtils.isSDKVersionBelow2()) 
				SYSContactDaoV1.getInstance(context).getPeopleNames(phoneNo, map);
			 else  
				SYSContactDaoV2.getInstance(context).getPeopleNames(phoneNo, map);
		
		} catch (Exception e) {
			Plog.e(TAG, "" + e.toString());
			return;
		}
	
	}

	/**
	 * 获取有头像的联系人ID列表
	 * 
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract List getAllEntityIdWithPhoto();

	/**
	 * @param eId
	 *            联系人ID
	 * @return byte数组形式的联系人头像
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract byte[] getContactPhoto(String eId);

	/**
	 * @param eId
	 *            联系人ID
	 * @param pData
	 *            byte数组形式的联系人头像
	 * @return 联系人ID
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract String addContactPhoto(String eId, byte[] pData);

	/**
	 * @param eId
	 *            联系人ID
	 * @param pData
	 *            byte数组形式的联系人头像
	 * @return true:修改成功 false:修改失败
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract boolean updateContactPhoto(String eId, byte[] pData);

	/**
	 * @param photoList
	 *            photoList里面的lId eId pInfo有效信息
	 * @return true:添加成功 false:添加失败
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract boolean addContactPhotoBatch(List photoList);

	/**
	 * @param photoList
	 *            photoList里面的lId eId pInfo 删除有效信息
	 * @return true:删除成功 false:删除失败
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract boolean delContactPhotoBatch(List photoList);

	/**
	 * @desc 返回系统通讯录中联系人列表
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract List queryBatch();

	/**
	 * 
	 * @param eIdList
	 *            联系人ID集合
	 * @param eType
	 *            枚举 查询内容类型
	 */
	public abstract List queryBatch(List  eIdList, ENUM_FILTER eType);
	
	/**
	 * 查询方法
	 * @param eIdList  查询条件
	 * @param eType			枚举 查询内容类型
	 * @param batchCount	每批次查询的数量
	 * @see SYSContactDaoV1 SYSContactDaoV2
	 */
	public abstract LinkedList queryBatch(List eIdList, ENUM_FILTER eType,AtomicInteger batchCount) ;
	
	protected abstract List query(List eIdList, ENUM_FILTER eType);
	
	/**
	 * 查询联系人的 具体某些字段
	 * @param entitiesId
	 * @param filter
	 */
    public abstract IEntity[] queryBatch(String[] entitiesId, IEntity.ENUM_FILTER filter);
    
    public abstract IEntity[] queryContactsOnlyPhoto(List linkedContacts);

	public int getEmptyContactCount() {
		return 0;
	}
	
	protected String getSelectionString(String[] eIdList) {
		StringBuilder idSelection;
		int size = eIdList.length;
		idSelection = new StringBuilder();
		if (size > 1)
			idSelection.append("");
		for (int i = 0; i < size; i++) {
			idSelection.append(eIdList[i]);
			if (i != (size - 1))
				idSelection.append("");
		}
		idSelection.append("");
		return idSelection.toString();

	}
    
	protected void interpretGroupNames(String strSourceGroups,ArrayList vtDest){
		   
		  if(strSourceGroups==null||vtDest==null){
		         return;
		  }
		     	  
		  String strTmp = new String(strSourceGroups);
		 		     
	      if(strTmp ==null||strTmp.length()<=0){
	    	  return;
	      }
		        
	      int i=strTmp.indexOf("");
	      int istrLenth = strTmp.length();
	      while(i!=-1)
	      {
	    	   String str = strTmp.substring(0,i);
	    	   if(i+1<=istrLenth-1)
	    	        strTmp = strTmp.substring(i+1);
	    	   vtDest.add(str);
	    	  i=strTmp.indexOf("");
	      }
	      vtDest.add(strTmp);
	}

}
