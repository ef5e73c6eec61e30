package com.tencent.belnonor.sdk.adaptive.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.widget.EditText;

/**
 * Fallback used whenever no utils class is configured or it cannot be built; most methods return
 * their input unchanged.
 */
public class DefaultContactUtils implements SysContactUtils {

    private Context context;

    public DefaultContactUtils(Context context) {
        this.context = context;
    }

    @Override
    public Intent getOpenSysContactIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uses the legacy Contacts provider URI for the view intent.
        intent.setData(Contacts.People.CONTENT_URI);
        return intent;
    }

    @Override
    public String formatLongStrTime(String longStrTime) {
        return longStrTime;
    }

    public Cursor getSMSThreads(ContentResolver resolver, Uri uri,
                                String sortOrder) {
        Cursor cursor;
        try {
            cursor = resolver.query(uri, null, null, null, sortOrder);
        } catch (Exception e) {
            cursor = resolver.query(Uri.parse("content://sms"),
                    new String[]{"* from threads--"}, null, null, sortOrder);
        }
        return cursor;
    }

    public String[] getProjection() {
        String[] projection = {"name", "phone"};
        return projection;
    }

    public String getConversationFromCursor(Cursor c, int column1, ContentResolver resolver, int type) {
        // Reads the column at index column1; resolver and type are not used.
        return c.getString(column1);
    }

    public String paserPhoneNumber(String number) {
        return number;
    }

    public void changeInputType(EditText et) {

    }

    public String formatSimCardContactName(String name) {
        return name;
    }

    public String formatSimCardPhoneNumber(String phoneNumber) {
        return phoneNumber;
    }

    public Uri getUri() {
        // SIM card contacts URI for the icc provider.
        return Uri.parse("content://icc/adn");
    }
}
