/*
 * Holds a user's uin, name, face id, sex and age. The fields are filled from a UserSimpleInfo,
 * from the extras of a FromServiceMsg, or from a cursor row. getValues turns them back into
 * ContentValues for storage under the same column names.
 */
package com.tencent.sc.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.mobileqq.service.profile.UserSimpleInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;

public class UserInfo extends BaseData{

	public long uin;
	public String name;
	public short faceID;
	public int sex;
	public int age;
	
	public UserInfo(){
		
	}
	public UserInfo(UserSimpleInfo info){
		this.uin = Long.valueOf(info.uin);
		this.name = info.name;
		this.faceID = info.faceId;
		this.sex = info.sex;
		this.age = info.age;
	}
	
	public UserInfo(FromServiceMsg msg){
		// Long.valueOf throws NumberFormatException if the uin extra is missing or not a number,
		// so the message must carry it.
		this.uin = Long.valueOf(msg.extraData.getString("uin"));
    	this.name = msg.extraData.getString("name");
    	this.faceID = msg.extraData.getShort("faceID");
    	this.sex = msg.extraData.getByte("sex");
    	this.age = msg.extraData.getByte("age");
	}
	
	public void readFrom(Cursor c){
		// Reads the row the cursor is already on, so the caller must position it before calling.
		int uiniIndex = c.getColumnIndex("uin");
	    int nameIndex = c.getColumnIndex("name");
	    int faceIDIndex = c.getColumnIndex("faceID");
	    int sexIndex = c.getColumnIndex("sex");
	    int ageIndex = c.getColumnIndex("age");
	    
	    this.uin = c.getLong(uiniIndex);
	    this.name = c.getString(nameIndex);
	    this.faceID = c.getShort(faceIDIndex);
	    this.sex = c.getInt(sexIndex);
	    this.age = c.getInt(ageIndex);
		
	}
	

	@Override
	public ContentValues getValues() {
		ContentValues values = new ContentValues();
		values.put("uin", uin);
		values.put("name", name);
		values.put("faceID", faceID);
		values.put("sex", sex);
		values.put("age", age);
		return values;
	}
}
