/*
 * Gathers ids of undeleted raw contacts for one handset model whose account_name is null or is not
 * 'g-contacts' or 'c-contacts', and uses SIM_Acount_Name_ContactDaoV2's defaults when that query
 * finds nothing. getAllEntityIdDefault appends the ids as strings to the caller's list, closes its
 * cursor and then calls groupDao.readAllGroups; queryNumberDefault returns an open cursor over the
 * same rows that the caller must close.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_9930_ContactDaoV2
  extends SIM_Acount_Name_ContactDaoV2
{
  public KUPAI_9930_ContactDaoV2(Context context)
  {
    super(context);
  }
  
  @Override
  protected void getAllEntityIdDefault(ArrayList list)
  {
    Cursor cursor = null;
    try
    {
      // Without the is null branch, rows lacking an account would be excluded, since any
      // comparison with NULL is not true in SQL.
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null, null);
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
      // Reached on both the direct and the fallback path, but not after a Throwable, since the
      // catch block only logs.
      this.groupDao.readAllGroups();
    }
    catch (Throwable e)
    {
      Plog.e("KUPAI_9930_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null, null);
    }
    catch (Throwable e)
    {
      Plog.e("KUPAI_9930_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
      cursor = null;
    }
    // On success the cursor is already at its first row; otherwise the empty cursor is closed
    // before the parent's replaces it.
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
