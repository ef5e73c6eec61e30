/*
 * Changes two steps for the U8110. Group refresh only reloads groups through groupDao, and events
 * are written as rows of a Huawei-specific MIME type.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;

import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

/**
 * 华为U8110
 */
public class HW_U8110_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_U8110_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.readAllGroups();
    }

    /**
     * 去掉日期中的"-"后以华为扩展类型写入
     */
    @Override
    protected ContentProviderOperation.Builder eventToBuilder(EntityProperty part, ContentProviderOperation.Builder builder) {
        // Part 2 holds the date. Splitting on - and joining the pieces drops the dashes, so
        // 1990-05-12 becomes 19900512, while a date without dashes passes through unchanged.
        String[] ss = part.getPart(2).split("-");
        String dateString = "";
        for (String s : ss) {
            dateString += s;
        }
        // Type 3 is the value Event.TYPE_BIRTHDAY uses; the dash-free date goes into DATA1.
        return builder.withValue(Data.MIMETYPE, "vnd.android.huawei.cursor.item/google_extension").withValue(Event.TYPE, 3) // 生日
                .withValue(Data.DATA1, dateString);
    }
}
