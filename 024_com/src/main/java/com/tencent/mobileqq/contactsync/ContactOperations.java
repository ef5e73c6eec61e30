/*
 * Builds ContentProviderOperation entries for one raw contact and appends them to a list the
 * caller owns and later applies as one batch. An instance either targets an existing raw contact,
 * whose id goes straight into each data row, or creates a new one. In the second case the
 * constructor first appends the raw contact insert, and later data inserts refer to it by its
 * position in the list. A single ContentValues buffer is cleared and refilled by each insert or
 * update method before its operation is built. Every data operation carries the sync-adapter
 * parameter and allows yielding. A data kind whose Config switch is off is skipped silently.
 */
package com.tencent.mobileqq.contactsync;

import com.tencent.mobileqq.R;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ContactOperations {
  private final Context context;
  private final ArrayList operations;
  /**
   * Scratch buffer reused for every data row. Each builder method clears it first so columns from
   * the previous kind do not carry over into the next row.
   */
  private final ContentValues values;
  /**
   * Meaningful only in update mode, where it is written into each inserted data row.
   */
  private long rawContactId;
  /**
   * Position in operations of this instance's raw contact insert. Used only in insert mode as the
   * back-reference target.
   */
  private int backReferenceIndex;
  /**
   * Selects how insertData links a data row to its raw contact: a literal id when false, a back
   * reference when true.
   */
  private boolean isInsert;
  private boolean syncAdapter;
  private boolean yieldAllowed;

  private ContactOperations(Context context, ArrayList operations) {
    this.operations = operations;
    this.context = context;
    this.values = new ContentValues();
    this.syncAdapter = true;
    this.yieldAllowed = true;
  }

  private ContactOperations(Context context, ArrayList operations, long rawContactId) {
    this(context, operations);
    this.rawContactId = rawContactId;
    this.isInsert = false;
  }

  /**
   * Appends the raw contact insert itself, with aggregation_mode 0, the fixed account type, the
   * given account name and mobileNo as source id. Example: if the list already holds 5 operations,
   * this insert lands at index 5, and every data row added through this instance back-references
   * index 5.
   */
  private ContactOperations(Context context, ArrayList operations, String mobileNo, String accountName) {
    this(context, operations);
    this.isInsert = true;
    // Data rows added later refer back to this raw contact insert by its index
    this.backReferenceIndex = operations.size();

    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
        addCallerIsSyncAdapterParameter(ContactsContract.RawContacts.CONTENT_URI, true))
        .withValue("aggregation_mode", 0)
        .withValue("account_type", "com.tencent.qq.account")
        .withValue("account_name", accountName)
        .withValue("sourceid", mobileNo);
    this.operations.add(builder.build());
  }

  public static ContactOperations updateExistingContact(Context context,
      ArrayList operations, long rawContactId) {
    return new ContactOperations(context, operations, rawContactId);
  }

  public static ContactOperations createNewContact(Context context,
      ArrayList operations, String mobileNo, String accountName) {
    return new ContactOperations(context, operations, mobileNo, accountName);
  }

  /**
   * The name row is written even when name is null or empty, unlike the nickname.
   */
  public ContactOperations insertName(String name) {
    if (Config.isNameSupport()) {
      this.values.clear();
      this.values.put("mimetype", "vnd.android.cursor.item/name");
      this.values.put("data1", name);
      insertData();
    }
    return this;
  }

  /**
   * Skipped for a null or empty nickname, so no blank nickname row is created.
   */
  public ContactOperations insertNickname(String nickname) {
    if (Config.isNicknameSupport() && !TextUtils.isEmpty(nickname)) {
      this.values.clear();
      this.values.put("mimetype", "vnd.android.cursor.item/nickname");
      this.values.put("data1", nickname);
      insertData();
    }
    return this;
  }

  public ContactOperations insertPhone(String mobileNo) {
    if (Config.isPhoneSupport()) {
      this.values.clear();
      this.values.put("mimetype", "vnd.android.cursor.item/phone_v2");
      this.values.put("data1", mobileNo);
      insertData();
    }
    return this;
  }

  /**
   * Encodes the bitmap as PNG into data15. PNG is lossless, so the quality argument 0 has no
   * effect on the stored image.
   */
  public ContactOperations insertPhoto(Bitmap avatar) {
    if (Config.isPhotoSupport()) {
      this.values.clear();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      avatar.compress(Bitmap.CompressFormat.PNG, 0, stream);
      this.values.put("mimetype", "vnd.android.cursor.item/photo");
      this.values.put("data15", stream.toByteArray());
      insertData();
    }
    return this;
  }

  /**
   * The action rows share one layout: mobileNo in data1, a common label resource in data2 and an
   * action-specific resource string in data3. The voice call, video and profile variants below
   * differ only in mime type and data3.
   */
  public ContactOperations insertChat(String mobileNo) {
    if (Config.isChatSupport()) {
      this.values.clear();
      this.values.put("mimetype","vnd.android.cursor.item/vnd.com.tencent.mobileqq.chat");
      this.values.put("data1",mobileNo);
      this.values.put("data2",context.getString(R.string.contact_sync_label));
      this.values.put("data3", context.getString(R.string.contact_sync_chat));
      insertData();
    }
    return this;
  }

  public ContactOperations insertVoiceCall(String mobileNo) {
    if (Config.isVoiceCallSupport()) {
      this.values.clear();
      this.values.put("mimetype","vnd.android.cursor.item/vnd.com.tencent.mobileqq.voicecall");
      this.values.put("data1",mobileNo);
      this.values.put("data2",context.getString(R.string.contact_sync_label));
      this.values.put("data3", context.getString(R.string.contact_sync_voice_call));
      insertData();
    }
    return this;
  }

  public ContactOperations insertVideo(String mobileNo) {
    if (Config.isVideoSupport()) {
      this.values.clear();
      this.values.put("mimetype","vnd.android.cursor.item/vnd.com.tencent.mobileqq.video");
      this.values.put("data1",mobileNo);
      this.values.put("data2",context.getString(R.string.contact_sync_label));
      this.values.put("data3",context.getString(R.string.contact_sync_video_call));
      insertData();
    }
    return this;
  }

  public ContactOperations insertProfile(String mobileNo) {
    if (Config.isProfileSupport()) {
      this.values.clear();
      this.values.put("mimetype","vnd.android.cursor.item/vnd.com.tencent.mobileqq.profile");
      this.values.put("data1",mobileNo);
      this.values.put("data2", context.getString(R.string.contact_sync_label));
      this.values.put("data3", context.getString(R.string.contact_sync_profile));
      insertData();
    }
    return this;
  }

  /**
   * Same layout as the other action rows, except data3 holds the feed text passed in rather than a
   * resource string.
   */
  public ContactOperations insertQZoneFeed(String mobileNo, String qZoneFeed) {
    if (Config.isQZoneFeedSupport()) {
      this.values.clear();
      this.values.put("mimetype",
          "vnd.android.cursor.item/vnd.com.tencent.mobileqq.qzonefeed");
      this.values.put("data1", mobileNo);
      this.values.put("data2", context.getString(R.string.contact_sync_label));
      this.values.put("data3", qZoneFeed);
      insertData();
    }
    return this;
  }

  /**
   * Update methods set only the columns to change. The row is picked solely by uri, so its
   * mimetype and raw_contact_id stay as stored.
   */
  public ContactOperations updateName(String name, Uri uri) {
    if (Config.isNameSupport()) {
      this.values.clear();
      this.values.put("data1", name);

      updateData(uri);
    }
    return this;
  }

  public ContactOperations updateNickname(String nickname, Uri uri) {
    if (Config.isNicknameSupport() && !TextUtils.isEmpty(nickname)) {
      this.values.clear();
      this.values.put("data1", nickname);

      updateData(uri);
    }
    return this;
  }

  public ContactOperations updatePhone(String mobileNo, Uri uri) {
    if (Config.isPhoneSupport()) {
      this.values.clear();
      this.values.put("data1", mobileNo);

      updateData(uri);
    }
    return this;
  }

  /**
   * Replaces the photo bytes of an existing row, encoded the same way as insertPhoto.
   */
  public ContactOperations updatePhoto(Bitmap avatar, Uri uri) {
    if (Config.isPhotoSupport()) {
      this.values.clear();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      avatar.compress(Bitmap.CompressFormat.PNG, 0, stream);
      this.values.put("data15", stream.toByteArray());

      updateData(uri);
    }
    return this;
  }

  /**
   * Rewrites all three action columns, so a changed label resource is picked up on the next
   * update.
   */
  public ContactOperations updateChat(String mobileNo, Uri uri) {
    if (Config.isChatSupport()) {
      this.values.clear();
      this.values.put("data1",mobileNo);
      this.values.put("data2",context.getString(R.string.contact_sync_label));
      this.values.put("data3", context.getString(R.string.contact_sync_chat));
      updateData(uri);
    }
    return this;
  }

  public ContactOperations updateVoiceCall(String mobileNo, Uri uri) {
    if (Config.isVoiceCallSupport()) {
      this.values.clear();
      this.values.put("data1",mobileNo);
      this.values.put("data2",context.getString(R.string.contact_sync_label));
      this.values.put("data3", context.getString(R.string.contact_sync_voice_call));
      updateData(uri);
    }
    return this;
  }

  public ContactOperations updateVideo(String mobileNo, Uri uri) {
    if (Config.isVideoSupport()) {
      this.values.clear();
      this.values.put("data1",mobileNo);
      this.values.put("data2",context.getString(R.string.contact_sync_label));
      this.values.put("data3",context.getString(R.string.contact_sync_video_call));
      updateData(uri);
    }
    return this;
  }

  public ContactOperations updateProfile(String mobileNo, Uri uri) {
    if (Config.isProfileSupport()) {
      this.values.clear();
      this.values.put("data1",mobileNo);
      this.values.put("data2",context.getString(R.string.contact_sync_label));
      this.values.put("data3", context.getString(R.string.contact_sync_profile));
      updateData(uri);
    }
    return this;
  }

  public ContactOperations updateQZoneFeed(String mobileNo, String qZoneFeed, Uri uri) {
    if (Config.isQZoneFeedSupport()) {
      this.values.clear();
      this.values.put("data1", mobileNo);
      this.values.put("data2", context.getString(R.string.contact_sync_label));
      this.values.put("data3", qZoneFeed);
      updateData(uri);
    }
    return this;
  }

  /**
   * Removes the data row at uri. It neither reads nor clears the values buffer and ignores every
   * Config switch.
   */
  public ContactOperations deleteData(Uri uri) {
    ContentProviderOperation.Builder builder =
        newDeleteCpo(uri, this.syncAdapter, this.yieldAllowed);

    this.operations.add(builder.build());
    return this;
  }

  /**
   * In update mode the literal raw contact id goes into the values. In insert mode the id is
   * filled in when the batch runs, from the result of the operation at backReferenceIndex. That
   * only works if this list is applied as one batch in the order it was built.
   */
  private void insertData() {
    if (!this.isInsert) {
      this.values.put("raw_contact_id", Long.valueOf(this.rawContactId));
    }
    ContentProviderOperation.Builder builder =
        newInsertCpo(ContactsContract.Data.CONTENT_URI, this.syncAdapter, this.yieldAllowed);
    builder.withValues(this.values);
    if (this.isInsert)
      builder.withValueBackReference("raw_contact_id", this.backReferenceIndex);
    this.operations.add(builder.build());
  }

  /**
   * Applies the current buffer contents to the row at uri. The caller must have cleared and filled
   * the buffer just before.
   */
  private void updateData(Uri uri) {
    ContentProviderOperation.Builder builder =
        newUpdateCpo(uri, this.syncAdapter, this.yieldAllowed);
    builder.withValues(this.values);
    this.operations.add(builder.build());
  }

  /**
   * Shared factory for data inserts: adds the sync-adapter parameter when asked and sets the yield
   * flag.
   */
  public static ContentProviderOperation.Builder newInsertCpo(Uri uri, boolean isSyncOperation,
      boolean yieldAllowed) {
    return ContentProviderOperation.newInsert(
        addCallerIsSyncAdapterParameter(uri, isSyncOperation))
        .withYieldAllowed(yieldAllowed);
  }

  /**
   * Update counterpart of newInsertCpo, with the same URI and yield handling.
   */
  public static ContentProviderOperation.Builder newUpdateCpo(Uri uri, boolean isSyncOperation,
      boolean yieldAllowed) {
    return ContentProviderOperation.newUpdate(
        addCallerIsSyncAdapterParameter(uri, isSyncOperation))
        .withYieldAllowed(yieldAllowed);
  }

  /**
   * Delete counterpart of newInsertCpo. deleteData uses it with the instance's flags.
   */
  public static ContentProviderOperation.Builder newDeleteCpo(Uri uri, boolean isSyncOperation,
      boolean yieldAllowed) {
    return ContentProviderOperation.newDelete(
        addCallerIsSyncAdapterParameter(uri, isSyncOperation))
        .withYieldAllowed(yieldAllowed);
  }

  /**
   * Adds caller_is_syncadapter=true when isSyncOperation is set and otherwise returns uri
   * unchanged. The contacts provider reads this flag to treat the write as coming from the
   * account's sync adapter rather than from the user.
   */
  public static Uri addCallerIsSyncAdapterParameter(Uri uri, boolean isSyncOperation) {
    if (isSyncOperation) {
      return uri.buildUpon()
          .appendQueryParameter("caller_is_syncadapter", "true").build();
    }
    return uri;
  }
}
