/*
 * Adapts contact access for one handset model that marks SIM entries in an is_sim_contact column
 * of RawContacts. Both lookups keep only undeleted rows with is_sim_contact 0 and use
 * SYSContactDaoV2's defaults when nothing comes back. The default batch add is routed to
 * addOneByOne, and group refresh is reduced to rereading groups through groupDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class KTouch_W606_ContactDaoV2
  extends SYSContactDaoV2
{
  public KTouch_W606_ContactDaoV2(Context context)
  {
    super(context);
  }
  
  @Override
  protected boolean AddOneByOneDefault(List list, List list1, int[] is)
  {
    // Passes the three arguments through unchanged and returns addOneByOne's result as the outcome
    // of the default add.
    return addOneByOne(list, list1, is);
  }
  
  @Override
  protected void getAllEntityIdDefault(ArrayList list)
  {
    Cursor cursor = null;
    try
    {
      // SIM rows are filtered in Java below, not in the selection: rows (_id 5, flag 0) and (_id
      // 6, flag 1) add only "5", and a cursor of SIM rows only skips the parent fallback and
      // leaves the list unchanged.
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id", "is_sim_contact" }, "deleted=?", new String[] { String.valueOf(0) }, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        while (!cursor.isAfterLast())
        {
          if (cursor.getInt(1) == 0) {
            list.add(cursor.getString(0));
          }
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
      Plog.e("KTouch_W606_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted=? AND is_sim_contact=?", new String[] { String.valueOf(0), String.valueOf(0) }, null);
    }
    catch (Throwable e)
    {
      Plog.e("KTouch_W606_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
      cursor = null;
    }
    // Here the SIM filter is in SQL, so a device holding only SIM contacts does get the parent's
    // cursor; a successful cursor is left on its first row.
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null) {
        cursor.close();
      }
      cursor = super.queryNumberDefault();
    }
    return cursor;
  }
  
  @Override
  protected void refreshGroupMap()
  {
    this.groupDao.readAllGroups();
  }
}
