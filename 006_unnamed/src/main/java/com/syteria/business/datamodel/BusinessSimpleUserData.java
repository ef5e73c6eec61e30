package com.syteria.business.datamodel;

import android.content.ContentValues;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.BusinessSimpleUserDataDbCreator;

/**
 * A user as the permission lists keep one: uin and nickname, a row of the block and exclude
 * tables.
 */
public class BusinessSimpleUserData extends DbCacheData {

    public static final DbCacheData$DbCreator<BusinessSimpleUserData> DB_CREATOR = new BusinessSimpleUserDataDbCreator();

    public long uin;
    public String nickname;

    public BusinessSimpleUserData(long uin, String nickname) {
        this.uin = uin;
        this.nickname = nickname;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("uin", uin);
        values.put("nickname", nickname);
    }
}
