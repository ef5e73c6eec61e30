/*
 * Ties contact storage for one handset model to a local account: queries keep undeleted rows with
 * account_name "Phone", and inserts get that name plus "Local Phone Account" as the account type.
 * getAllEntityIdDefault gathers ids from that account and uses the parent lookup when none are
 * found, while queryNumberDefault returns the same query's cursor with no fallback.
 * insertBatchIdsDefault stamps both account values onto each insert builder passed to it.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KONKA_E900_ContactDaoV2
  extends SYSContactDaoV2
{
  public KONKA_E900_ContactDaoV2(Context context)
  {
    super(context);
  }
  
  @Override
  protected void getAllEntityIdDefault(ArrayList list)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
      // A null cursor or zero rows defers to SYSContactDaoV2; the cursor is closed in the finally
      // block on every path.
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
      Plog.e("KONKA_E900_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  @Override
  protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder)
  {
    // Both values are chained onto the caller's builder and that same builder is returned, so
    // inserted rows land in the account the two queries here filter on.
    return builder.withValue("account_name", "Phone").withValue("account_type", "Local Phone Account");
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
      Plog.e("KONKA_E900_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
      cursor = null;
    }
    // Unlike the id lookup, the cursor is returned unmoved and without a parent fallback: null if
    // the query throws or the provider returns null, and possibly empty.
    return cursor;
  }
}
