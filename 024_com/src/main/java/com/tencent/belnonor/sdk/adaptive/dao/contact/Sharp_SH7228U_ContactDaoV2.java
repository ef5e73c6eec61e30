/*
 * Contact DAO for one device model that recognises three fixed group names as default groups. It
 * also supplies a placeholder name field, with the text 未命名, for contacts that carry no N field.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

/**
 *夏普 SH7228U 特有的联系人DAO
 * 
 */
public class Sharp_SH7228U_ContactDaoV2 extends SYSContactDaoV2{

	public Sharp_SH7228U_ContactDaoV2(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Only sets the shared hasDefaultGroup flag and never clears it, so one match keeps it true
	 * for later calls. A null groupName matches none of the three names.
	 */
	@Override
	protected void isHasDefaultGroup(String groupName) {
		if("家人".equals(groupName) || "同事".equals(groupName) || "朋友".equals(groupName)){
			hasDefaultGroup = true;
		}
	}
	// 已有姓名字段时返回 null，否则返回一个名为“未命名”的姓名字段
	@Override
	protected EntityProperty getRecordOfName(IEntity entity,EntityProperty Property,EntityProperty dataSet){ 
	    // Scans the entity's properties from the first one and returns null as soon as a key of N
	    // is found. The entity's position is left where the scan stopped. A null or empty entity
	    // goes straight to building the placeholder.
	    if (entity != null && (entity.moveToFirst())) {
	    	while(!entity.isAfterLast()){
	    		EntityProperty pt =entity.getCurrentValue();
	    		String nameKey = pt.getPart(0);
	    		if(nameKey.equals("N")){
	    			return null;
	    		}
	    		entity.moveToNext();
	    	}
	    }
		// The placeholder stores the key N in part 0 and the text 未命名 in part 2.
		EntityProperty name = new EntityProperty();
		name.appendPart(0, "N");
		name.appendPart(2, "未命名");
		return name;
	}
}
