/*
 * Lists raw contacts for one handset model by filtering RawContacts on deleted = 0 and
 * indicate_phone_or_sim_contact = -1, and uses SYSContactDaoV2's default lookups when that filter
 * gives a null cursor or no rows. getAllEntityIdDefault appends ids as strings to the caller's
 * list and closes its cursor; queryNumberDefault returns an open cursor of ids that the caller
 * must close.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KONKA_E5670_ContactDaoV2
  extends SYSContactDaoV2
{
  public KONKA_E5670_ContactDaoV2(Context context)
  {
    super(context);
  }
  
  @Override
  protected void getAllEntityIdDefault(ArrayList list)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND indicate_phone_or_sim_contact = ? ", new String[] { "-1" }, null);
      // Zero rows or a null cursor hands the work to the parent lookup; a Throwable from either
      // path is logged and swallowed, so the list can be left partly filled.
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
      Plog.e("KONKA_E5670_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND indicate_phone_or_sim_contact = -1", null, null);
    }
    catch (Throwable e)
    {
      Plog.e("KONKA_E5670_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
      cursor = null;
    }
    // On success the cursor is left on its first row; a failed or empty query is closed and
    // replaced by the parent's cursor.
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
