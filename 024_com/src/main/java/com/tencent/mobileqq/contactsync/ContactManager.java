/*
 * Mirrors the locally stored phone contacts that belong to friends into the device contacts
 * provider. Each one becomes a raw contact under the fixed account type, with its mobile number as
 * the source id. getSourceContacts builds the wanted set and getRawContact reads what the provider
 * already holds for the account. updateContacts reconciles the two by queuing deletes, updates and
 * inserts, built through ContactOperations, into one list that it applies as a single batch.
 * updateQZoneFeed refreshes only the feed data rows of one raw contact, which it finds through
 * getRawIdByMobileNo. The remaining helpers map a data row or a mobile number back to a uin.
 */
package com.tencent.mobileqq.contactsync;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DataQuery;
import unnamed.RawContactQuery;

public class ContactManager {
  private static final String TAG = "ContactManager";

  /**
   * Reads the data1 column of the first row at the given URI as a mobile number and resolves it
   * through getUinByMobileNo. An empty cursor passes "" on to that lookup. Any exception is logged
   * and the method returns "".
   */
  public static String getUinByUri(Uri uri, Context context, QQAppInterface qqAppInterface) {
    String uin = "";

    String mobileNo = "";
    try {
      Cursor cursor = context.getContentResolver().query(uri,
          new String[] { "data1" }, null, null, null);

      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        mobileNo = cursor.getString(0);
      }
      cursor.close();
      uin = getUinByMobileNo(mobileNo, qqAppInterface);
    } catch (Exception e) {
      QLog.e("ContactManager", 2, e.getMessage());
    }
    return uin;
  }

  public static String getUinByMobileNo(String mobileNo, QQAppInterface qqAppInterface) {
    PhoneContactManager phoneContactManager = (PhoneContactManager)qqAppInterface.getManager(6);
    if (phoneContactManager != null) {
      PhoneContact phoneContact = phoneContactManager.getContactByMobileNo(mobileNo);
      if (phoneContact != null) {
        return phoneContact.uin;
      }
    }
    // Falls back to a direct entity lookup keyed by mobile number when the manager is absent or
    // has no match. When neither source finds a contact, the result is "".
    EntityManager entityManager = qqAppInterface.getEntityManagerFactory().createEntityManager();
    PhoneContact phoneContact = (PhoneContact)entityManager.find(PhoneContact.class, mobileNo);
    if (phoneContact != null) {
      return phoneContact.uin;
    }
    return "";
  }

  /**
   * Same query as getUinByUri without the uin lookup: returns data1 of the first row, or "" when
   * there are no rows or the query throws.
   */
  public static String getMobileNo(Uri uri, Context context) {
    String str = "";
    try {
      Cursor cursor = context.getContentResolver().query(uri,
          new String[] { "data1" }, null, null, null);

      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        str = cursor.getString(0);
      }
      cursor.close();
    } catch (Exception e) {
      QLog.e("ContactManager", 2, e.getMessage());
    }
    return str;
  }

  /**
   * Builds the wanted sync set, keyed by mobileNo: every stored PhoneContact whose uin is
   * non-empty, not "0" and reported as a friend. When two contacts share a mobile number, the one
   * iterated last wins. updateContacts empties this map as it goes, so pass it a fresh one each
   * time.
   */
  public static Map getSourceContacts(QQAppInterface qqAppInterface) {
    QLog.d("ContactManager", 2, "call getSourceContacts()");
    Map sourceContacts = new HashMap();

    EntityManager entityManager = qqAppInterface.getEntityManagerFactory().createEntityManager();

    FriendManager friendManager = (FriendManager)qqAppInterface.getManager(4);

    List phoneContacts = entityManager.findAll(PhoneContact.class);

    if (phoneContacts != null) {
      Iterator iterator = phoneContacts.iterator();
      while (iterator.hasNext()) {
        PhoneContact phoneContact = (PhoneContact)iterator.next();
        if ((!TextUtils.isEmpty(phoneContact.uin)) && (!phoneContact.uin.equals("0")) &&
            (friendManager.isFriend(phoneContact.uin))) {
          sourceContacts.put(phoneContact.mobileNo, phoneContact);
        }
      }
    } else {
      QLog.d("ContactManager", 2, "No contacts.");
    }
    QLog.d("ContactManager", 2, sourceContacts.toString());
    return sourceContacts;
  }

  /**
   * Reads every raw contact of the fixed account type and the given account name into RawContact
   * objects. Columns 0 to 3 are taken as id, source id, deleted flag and dirty flag, in that
   * order. A flag counts as true only when the stored int is exactly 1.
   */
  public static List getRawContact(Context context, Account account) {
    QLog.d("ContactManager", 2, "call getRawContact()");
    List rawContacts = new ArrayList();

    Cursor cursor = context.getContentResolver().query(RawContactQuery.CONTENT_URI,
        RawContactQuery.PROJECTION,
        "account_type='com.tencent.qq.account' AND account_name=?",
        new String[] { account.name }, null);
    try {
      while (cursor.moveToNext()) {
        long l = cursor.getLong(0);
        String sourceId = cursor.getString(1);
        boolean deleted = cursor.getInt(2) == 1;
        boolean dirty = cursor.getInt(3) == 1;
        rawContacts.add(new RawContact(l, sourceId, deleted, dirty));
      }
    } finally {
      if (cursor != null) cursor.close();
    }
    QLog.d("ContactManager", 2, rawContacts.toString());
    return rawContacts;
  }

  /**
   * Reconciles the provider with sourceContacts and mutates the map. A raw contact is kept only if
   * its source id is still a key of the map and it is not flagged deleted. Its data rows are
   * rewritten only when needUpdate is true. Every other raw contact is deleted. Duplicates resolve
   * by order: for map {A, B} and raw contacts [A, C, A], the first A is kept, C and the second A
   * are deleted, and B is inserted.
   */
  public static void updateContacts(Map sourceContacts, List rawContacts, Context contex,
      Account account, QQAppInterface qqAppInterface, boolean needUpdate) {
    ArrayList operationList = new ArrayList();
    Iterator iterator = rawContacts.iterator();
    while (iterator.hasNext()) {
      RawContact rawContact = (RawContact)iterator.next();

      String sourceId = rawContact.getSourceId();

      // Raw contacts still backed by a source contact are kept, all others are removed
      if ((!TextUtils.isEmpty(sourceId)) && (sourceContacts.containsKey(sourceId))
          && (!rawContact.isDeleted())) {
        // Removing the entry rather than reading it is what stops the insert loop below from
        // creating a second raw contact for this number.
        PhoneContact phoneContact = (PhoneContact)sourceContacts.remove(sourceId);
        if (needUpdate)
          updateRawContact(rawContact.getId(), phoneContact, contex, operationList,
              qqAppInterface);
      } else {
        deleteRawContact(rawContact.getId(), operationList);
      }
    }

    // Whatever is left in the map has no raw contact yet
    iterator = sourceContacts.values().iterator();
    while (iterator.hasNext()) {
      PhoneContact phoneContact = (PhoneContact)iterator.next();

      insertRawContact(phoneContact, account, operationList, contex, qqAppInterface);
    }
    // All changes go into one batch because data-row inserts refer to their raw contact insert by
    // its index in this same list. An empty list skips the provider call. A failure is only
    // logged, so the caller gets no signal that the sync did not apply.
    try {
      if (operationList.size() > 0)
        contex.getContentResolver().applyBatch("com.android.contacts", operationList);
    } catch (Exception e) {
      QLog.e("ContactManager", 2, "updateContacts()->applyBatch:" + e.getMessage());
    }
  }

  /**
   * Queues a delete of the whole raw contact row. The sync-adapter parameter makes the provider
   * remove the row outright rather than flag it deleted for a later sync.
   */
  private static void deleteRawContact(long rawContactId, ArrayList operationList) {
    QLog.i("ContactManager", 2, "deleteRawContact:" + rawContactId);
    operationList.add(ContentProviderOperation
        .newDelete(
            ContactOperations.addCallerIsSyncAdapterParameter(
                ContentUris.withAppendedId(
                    ContactsContract.RawContacts.CONTENT_URI, rawContactId), true)
        ).withYieldAllowed(true).build());
  }

  /**
   * First pass: walks the existing data rows, queues an update for each known mime type and
   * records which kinds were seen. Second pass: inserts every kind that was not seen. Photo rows
   * are only marked as found and never rewritten, so an avatar is set once and then kept. A feed
   * row is updated when the friend has a feed description and deleted when not. Rows of other mime
   * types are left alone.
   */
  private static void updateRawContact(long rawContactId, PhoneContact phoneContact,
      Context context, ArrayList cpoList, QQAppInterface qqAppInterface) {
    QLog.i("ContactManager", 2, "updateRawContact:" + rawContactId);

    ContactOperations operation = ContactOperations.updateExistingContact
        (context, cpoList, rawContactId);


    boolean isFoundPhone = false;
    boolean isFoundName = false;
    boolean isFoundNick = false;
    boolean isFoundPhoto = false;
    boolean isFoundChat = false;
    boolean isFoundVoiceCall = false;
    boolean isFoundVideo = false;
    boolean isFoundProfile = false;
    boolean isFoundQZoneFeed = false;

    // Update the data rows that exist; the missing kinds are inserted afterwards
    Cursor cursor = context.getContentResolver().query(DataQuery.CONTENT_URI,
        DataQuery.PROJECTION,
        "raw_contact_id=?",
        new String[] { String.valueOf(rawContactId) }, null);
    try {
      while (cursor.moveToNext()) {
        // Columns are read as 0 for the data row id and 1 for its mime type. The row URI built
        // below targets exactly that row for update or delete.
        long dataId = cursor.getLong(0);
        String mimeType = cursor.getString(1);

        Uri dataUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId);

        if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
          isFoundPhone = true;
          operation.updatePhone(phoneContact.mobileNo, dataUri);
        } else if (mimeType.equals("vnd.android.cursor.item/name")) {
          isFoundName = true;
          operation.updateName(phoneContact.name, dataUri);
        } else if(mimeType.equals("vnd.android.cursor.item/nickname")){
          isFoundNick = true;
          operation.updateNickname(phoneContact.nickName, dataUri);
        } else if (mimeType.equals("vnd.android.cursor.item/photo")) {
          isFoundPhoto = true;
        } else if (mimeType.equals("vnd.android.cursor.item/vnd.com.tencent.mobileqq.chat")) {
          isFoundChat = true;
          operation.updateChat(phoneContact.mobileNo, dataUri);
        } else if (mimeType.equals("vnd.android.cursor.item/vnd.com.tencent.mobileqq.voicecall")) {
          isFoundVoiceCall = true;
          operation.updateVoiceCall(phoneContact.mobileNo, dataUri);
        } else if (mimeType.equals("vnd.android.cursor.item/vnd.com.tencent.mobileqq.video")) {
          isFoundVideo = true;
          operation.updateVideo(phoneContact.mobileNo, dataUri);
        } else if (mimeType.equals("vnd.android.cursor.item/vnd.com.tencent.mobileqq.profile")) {
          isFoundProfile = true;
          operation.updateProfile(phoneContact.mobileNo, dataUri);
        } else if (mimeType.equals("vnd.android.cursor.item/vnd.com.tencent.mobileqq.qzonefeed")) {
          isFoundQZoneFeed = true;
          String qZoneFeed = getQZoneFeed(phoneContact.uin, qqAppInterface, context);
          if (qZoneFeed != null) {
            operation.updateQZoneFeed(phoneContact.mobileNo, qZoneFeed, dataUri);
          } else {
            operation.deleteData(dataUri);
          }
        }
      }
    } finally {
      if (cursor != null) cursor.close();
    }

    if (!isFoundPhone) {
      operation.insertPhone(phoneContact.mobileNo);
    }
    if (!isFoundName) {
      operation.insertName(phoneContact.name);
    }
    if (!isFoundNick) {
      operation.insertNickname(phoneContact.nickName);
    }
    // Checking the switch before fetching skips loading the avatar bitmap when photos are off. A
    // null bitmap simply means no photo row is added.
    if ((!isFoundPhoto) && (Config.isPhotoSupport())) {
      Bitmap avatar = qqAppInterface.getFaceBitmap(phoneContact.uin, (byte)1, true);
      if (avatar != null) {
        operation.insertPhoto(avatar);
      }
    }
    if (!isFoundChat) {
      operation.insertChat(phoneContact.mobileNo);
    }
    if (!isFoundVoiceCall) {
      operation.insertVoiceCall(phoneContact.mobileNo);
    }
    if (!isFoundVideo) {
      operation.insertVideo(phoneContact.mobileNo);
    }
    if (!isFoundProfile) {
      operation.insertProfile(phoneContact.mobileNo);
    }
    // As with the photo, the feed lookup is skipped when feeds are off. A null description leaves
    // the contact without a feed row.
    if ((!isFoundQZoneFeed) && (Config.isQZoneFeedSupport())) {
      String qZoneFeed = getQZoneFeed(phoneContact.uin, qqAppInterface, context);
      if (qZoneFeed != null)
        operation.insertQZoneFeed(phoneContact.mobileNo, qZoneFeed);
    }
  }

  /**
   * Refreshes only the feed rows of the raw contact whose source id is mobileNo, in a batch of its
   * own. It does nothing when feeds are disabled or no raw contact matches. With a description,
   * each existing feed row is updated, or one is inserted if there is none. Without one, existing
   * rows are deleted and nothing is inserted. Exceptions are logged, not rethrown.
   */
  public static void updateQZoneFeed(Context context, QQAppInterface qqAppInterface,
      Account account, String uin, String mobileNo) {
    if (Config.isQZoneFeedSupport()) {
      long rawContactId = getRawIdByMobileNo(mobileNo, context, account);
      if (rawContactId == -1L)
        QLog.d("Contact Sync", 2, "could not find rawcontact");
      else {
        Uri contentUri = ContactsContract.Data.CONTENT_URI;
        String[] projection = { "_id" };
        String[] selectionArgs = { String.valueOf(rawContactId), "vnd.android.cursor.item/vnd.com.tencent.mobileqq.qzonefeed" };
        Cursor cursor = null;
        try
        {
          ArrayList operationList = new ArrayList();
          ContactOperations operation = ContactOperations.updateExistingContact(context, operationList, rawContactId);

          String qZoneFeed = getQZoneFeed(uin, qqAppInterface, context);

          cursor = context.getContentResolver().query(contentUri, projection, "raw_contact_id=? AND mimetype=?", selectionArgs, null);

          if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                Uri dataUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, cursor.getLong(0));
              if (qZoneFeed != null) {
                operation.updateQZoneFeed(mobileNo, qZoneFeed, dataUri);
                QLog.d("Contact Sync", 2, "update data");
              } else {
                operation.deleteData(dataUri);
                QLog.d("Contact Sync", 2, "delete data");
              }
            }
          } else if (qZoneFeed != null) {
            operation.insertQZoneFeed(mobileNo, qZoneFeed);
            QLog.d("Contact Sync", 2, "insert data");
          }
          if (operationList.size() > 0)
            context.getContentResolver().applyBatch("com.android.contacts", operationList);
        }
        catch (Exception e) {
          QLog.e("Contact Sync", 2, "updateQZoneFeed->exception:" + e.getMessage());
        } finally {
          if (cursor != null) cursor.close();

        }
      }
    }
  }

  /**
   * Returns the id of the first raw contact for this account whose source id equals mobileNo.
   * Returns -1 when nothing matches or the query throws, and callers test for -1.
   */
  public static long getRawIdByMobileNo(String mobileNo, Context context, Account account) {
    long rawId = -1L;

    Uri contentUri = ContactsContract.RawContacts.CONTENT_URI;
    String[] projection = { "_id" };
    String[] selectionArgs = { account.name, mobileNo };
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(contentUri,
          projection,
          "account_type='com.tencent.qq.account' AND account_name=? AND sourceid=?",
          selectionArgs, null);

      if ((cursor != null) && (cursor.getCount() > 0)) {
        cursor.moveToFirst();
        rawId = cursor.getLong(0);
      }
    } catch (Exception e) {
      QLog.e("Contact Sync", 2, "getRawIdByMobileNo->exception:" + e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return rawId;
  }

  /**
   * Appends a new raw contact followed by its data rows, all of which back-reference that raw
   * contact insert. Each data kind is still subject to its own switch inside ContactOperations.
   * The nickname row is skipped when the nickname is empty. The photo is added only when a bitmap
   * comes back, and the feed only when a description exists.
   */
  private static void insertRawContact(PhoneContact phoneContact, Account account,
      ArrayList operationList, Context context, QQAppInterface qqAppInterface) {
    QLog.i("ContactManager", 2, "insertRawContact, mobileNo:" + phoneContact.mobileNo);

    ContactOperations operation = ContactOperations.createNewContact(context,
        operationList, phoneContact.mobileNo, account.name).insertPhone(phoneContact.mobileNo)
        .insertName(phoneContact.name).insertNickname(phoneContact.nickName);

    if (Config.isPhotoSupport()) {
      Bitmap avatar = qqAppInterface.getFaceBitmap(phoneContact.uin, (byte)1, true);
      if (avatar != null)
        operation.insertPhoto(avatar);
    }
    operation.insertChat(phoneContact.mobileNo)
        .insertVoiceCall(phoneContact.mobileNo)
        .insertVideo(phoneContact.mobileNo)
        .insertProfile(phoneContact.mobileNo);

    if (Config.isQZoneFeedSupport()) {
      String qZoneFeed = getQZoneFeed(phoneContact.uin, qqAppInterface, context);
      if (qZoneFeed != null) {
        operation.insertQZoneFeed(phoneContact.mobileNo, qZoneFeed);
      }
    }
  }

  /**
   * Looks up the stored Card for the uin and returns its feed description. Returns null when there
   * is no card or the text is empty, and callers treat null as "remove or skip the feed row".
   */
  private static String getQZoneFeed(String uin, QQAppInterface qqAppInterface, Context context) {
    Card card = (Card)qqAppInterface.getEntityManagerFactory()
        .createEntityManager()
        .find(Card.class, uin);
    if ((card != null) && (!TextUtils.isEmpty(card.strQzoneFeedsDesc))) {
      return card.strQzoneFeedsDesc;
    }

    return null;
  }

  /**
   * Uses the remark if set, otherwise the name, otherwise the literal "Ta". A null Friends also
   * gives "Ta".
   */
  private static String getFriendName(Friends friends) {
    String defaultName = "Ta";
    if (friends != null) {
      if (!TextUtils.isEmpty(friends.remark)) {
        defaultName = friends.remark;
      } else if (!TextUtils.isEmpty(friends.name)) {
        defaultName = friends.name;
      }
    }
    return defaultName;
  }
}
