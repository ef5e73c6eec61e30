/*
 * Reads raw contacts for one handset model by limiting RawContacts queries to undeleted rows whose
 * account_name is "Phone", and uses the parent class's default lookups whenever that query gives
 * no rows. getAllEntityIdDefault adds row ids as strings to the caller's list and closes its own
 * cursor, while queryNumberDefault hands back an open cursor of the same ids for the caller to
 * read and close.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_U8950D_ContactDaoV2
  extends SIM_Acount_Name_ContactDaoV2
{
  public HW_U8950D_ContactDaoV2(Context context)
  {
    super(context);
    Log.d("123456", "**&&^%%$#@@!@@@@@@@@@@____________________");
  }
  
  @Override
  protected void getAllEntityIdDefault(ArrayList list)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
      // A null cursor or zero rows passes the job to the inherited lookup; the empty cursor stays
      // open until the finally block closes it.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        while (!cursor.isAfterLast())
        {
          list.add(cursor.getString(0));
          cursor.moveToNext();
        }
      }
      else
      {
        super.getAllEntityIdDefault(list);
      }
    }
    catch (Throwable e)
    {
      Plog.e("HW_U8950D_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  @Override
  protected Cursor queryNumberDefault()
  {
    Cursor cursor;
    try
    {
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
    }
    catch (Throwable e)
    {
      Plog.e("HW_U8950D_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
      cursor = null;
    }
    // On success the cursor is already on its first row; an empty one is closed before it is
    // replaced, so it is not left open.
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null) {
        cursor.close();
      }
      cursor = super.queryNumberDefault();
    }
    return cursor;
  }
}
