/*
 * Reads, writes, deduplicates and merges the device address book through the Android contacts
 * provider, converting between provider rows and the JCE records (RecodItem wrapping ContactsItem)
 * used by the rest of the app. queryAllContacts turns Contacts and Data rows into one record per
 * contact that has a phone number, and insertContacts turns records back into batched
 * ContentProviderOperations, skipping any whose name-and-numbers key already occurs among local
 * contacts. mergeSameContacts ties these together: it finds same-named raw contacts with
 * overlapping numbers, queries them, merges them with doMergeContacts, deletes the originals and
 * inserts the merged record. The singleton caches the context and the Data table's column names,
 * which buildContentValues uses to drop keys the provider does not have. Another pair of methods
 * saves and loads one serialized JCE struct at a fixed path under the app's files directory.
 */
package com.tencent.huanji.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.contacts.model.SimpleContactInfo;
import com.tencent.huanji.protocol.jce.ContactsItem;
import com.tencent.huanji.protocol.jce.EmailInfo;
import com.tencent.huanji.protocol.jce.EventInfo;
import com.tencent.huanji.protocol.jce.GroupMembershipInfo;
import com.tencent.huanji.protocol.jce.IdentityInfo;
import com.tencent.huanji.protocol.jce.ImInfo;
import com.tencent.huanji.protocol.jce.NicknameInfo;
import com.tencent.huanji.protocol.jce.NoteInfo;
import com.tencent.huanji.protocol.jce.OrganizationInfo;
import com.tencent.huanji.protocol.jce.PhoneInfo;
import com.tencent.huanji.protocol.jce.PhotoInfo;
import com.tencent.huanji.protocol.jce.RecodItem;
import com.tencent.huanji.protocol.jce.RelationInfo;
import com.tencent.huanji.protocol.jce.SipAddressInfo;
import com.tencent.huanji.protocol.jce.StructuredNameInfo;
import com.tencent.huanji.protocol.jce.StructuredPostalInfo;
import com.tencent.huanji.protocol.jce.WebsiteInfo;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.JceUtils;
import com.tencent.huanji.utils.MD5;
import com.tencent.huanji.utils.PermissionUtil;
import com.tencent.huanji.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ContactsSecondToastRunnable;
import unnamed.ContactsToastRunnable;
import unnamed.StringComparator;

/**
 * Keeps no per-call state besides dbColumnNames, so the query, insert and merge methods can be
 * called in any order; insertContacts reloads the column names if the list is empty when it
 * starts.
 */
public class ContactsManager
{

	private static final String QHUANJI_TAG = "ContactsManager";

	/**
	 * Application context captured once in the constructor; every provider call in the instance
	 * methods goes through its ContentResolver.
	 */
	private Context context;
	/**
	 * Single shared instance, created by getInstance on its first call and returned unchanged on
	 * every later call.
	 */
	private static ContactsManager instance;
	/**
	 * Column names reported by the Data table, filled by initDbColumnNames. buildContentValues
	 * keeps only keys found in this list, so while it is empty every Data insert would carry no
	 * values at all.
	 */
	private ArrayList dbColumnNames = new ArrayList();
	/**
	 * Field names that formatObjectString leaves out of an object's signature, so members with
	 * these names never make two otherwise equal records produce different strings.
	 */
	private static HashSet excludedFieldNames = new HashSet();
	
	static
	{
		excludedFieldNames.add("$assertionsDisabled");
		excludedFieldNames.add("$change");
	}
	
	// 供回调类访问 context
	public static Context getContext(ContactsManager manager)
	{
		// Static accessor that returns the given manager's stored context; the manager argument
		// must not be null.
		return manager.context;
	}
	
	
	/**
	 * The first call also runs the constructor, which queries the Data table for its column names,
	 * so that first call does provider work.
	 */
	public static ContactsManager getInstance()
	{
		if ( instance == null ) 
			instance = new ContactsManager();
		
		return instance;
	}
	
	
	/**
	 * Private so instances come only from getInstance; loading column names here means
	 * buildContentValues has them before the first insert.
	 */
	private ContactsManager()
	{
		// The context is read from QHuanjiAppInterface once; getContext and all later provider
		// calls use this stored value.
		this.context = QHuanjiAppInterface.getMobileQQ().getContext();
		initDbColumnNames();
	}
	
	// 获取所有的联系人字段名的集合
	private void initDbColumnNames()
	{	
		long start = System.currentTimeMillis();
		// Recreates the list if the field was nulled, so the add calls below always have a list to
		// append to.
		if ( dbColumnNames == null ) 
			dbColumnNames = new ArrayList();
		
		ContentResolver contentResolver = QHuanjiAppInterface.getMobileQQ().getContext().getContentResolver();
		// A null projection makes the cursor expose every column of the Data table; only its
		// column metadata is read here and no row is visited.
		Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, null, null, null);
		if ( cursor != null )
		{
			int nColumnCount = cursor.getColumnCount();
			XLog.log(QHUANJI_TAG, "getDbAllFieldList ---> nColumnCount = " + nColumnCount);
			StringBuilder sb = new StringBuilder();
			for ( int i = 0; i < nColumnCount; i++ )
			{
				String columnName = cursor.getColumnName(i);
				// Empty names are skipped, so the list never holds a key that no ContentValues
				// entry could match.
				if ( !TextUtils.isEmpty(columnName) )
				{
					sb.append(columnName).append(" | ");
					
					dbColumnNames.add(columnName);
				}
			}
			XLog.log(QHUANJI_TAG, "getDbAllFieldList ---> ColumnName : " + sb.toString());
			cursor.close();
		}
		XLog.log(QHUANJI_TAG, "getDbAllFieldList time cost : " + (System.currentTimeMillis() - start));
	}
	
	
	/**
	 * Counts raw contact rows whose DELETED flag is 0, that is rows not pending deletion; returns
	 * 0 when the provider gives no cursor.
	 */
	public int getRawContactCount()
	{
		int countResult = 0;
		ContentResolver contentResolver = context.getContentResolver();
		// Only _ID is projected because just the row count is needed; the sort order has no effect
		// on the count.
		Cursor cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0", null, RawContacts._ID);
		if ( cursor != null ) 
		{
			// If getCount throws, the cursor is closed before the exception is rethrown; on
			// success it is closed after the try block.
			try
			{
				countResult = cursor.getCount();
			} 
			catch (Throwable e)
			{
				if ( cursor != null ) cursor.close();
				throw e;
			}
		}
		if ( cursor != null ) cursor.close();
		return countResult;
	}
	
	
	/**
	 * Public entry for querying full contact records: a null list means all contacts, otherwise
	 * only the listed contact ids are kept.
	 */
	public ArrayList queryContacts(ArrayList contactsIDList)
	{
		return queryAllContacts(contactsIDList);
	}
	
	
	/**
	 * Builds one RecodItem per contact in two passes: first it reads contact ids from the contacts
	 * table, then it walks every Data row and attaches each row to its contact by contact_id. Only
	 * contacts that end up with at least one non-empty phone number are returned, in the order the
	 * contacts query produced them.
	 */
	private ArrayList queryAllContacts(ArrayList contactsIDList)
	{
		XLog.log(QHUANJI_TAG, "[queryContactsV2] query start, please wiat...");
		long start = System.currentTimeMillis();
		
		ArrayList resultList = new ArrayList();
		
		// Keyed by boxed Integer contact id; insertion order is kept so the returned list follows
		// the order of the contacts cursor.
		LinkedHashMap contactMap = new LinkedHashMap();
		
		ContentResolver contentResolver = QHuanjiAppInterface.getMobileQQ().getContext().getContentResolver();

		// 第一步：查询联系人表
		Uri contactUri = Uri.parse("content://com.android.contacts/contacts");
		// Only _id is projected: this pass decides which contacts exist and their order, while all
		// field data comes from the Data pass below.
		Cursor cursor = contentResolver.query(contactUri, new String[]{ "_id" }, null, null, null);
		if ( cursor != null && cursor.moveToFirst() )
		{
			do {
				int contact_id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				// Ids of 0 or less are ignored. contains is called with a boxed Integer, so the
				// filter list must hold Integer ids to match; for example a list holding 7 keeps
				// only contact 7.
				if ( contact_id > 0 && ( contactsIDList == null || contactsIDList.contains(contact_id) ) )
				{
					RecodItem record = new RecodItem();
					// operate is set to 0, the same value doMergeContacts gives to merged records.
					record.operate = 0;
					record.contact = new ContactsItem();
					record.contact.contact_id = contact_id;
					
					contactMap.put(record.contact.contact_id, record);
				}
			} while (cursor.moveToNext());
		}
		if ( cursor != null ) cursor.close();
		
		// 第二步：通过联系人ID，查询相关字段
		cursor = contentResolver.query(
				ContactsContract.Data.CONTENT_URI,
				new String[]{ 
						"contact_id" 
						,"display_name" 
						,"mimetype" 
						,"version" 
						,"account_name" 
						,"account_type" 
						,"data1"
						,"data2"
						,"data3"
						,"data4" 
						,"data5"
						,"data6"
						,"data7"	
						,"data8"
						,"data9"
						,"data10"
						,"data11"	
						,"data12"	
						,"data13"	
						,"data14"	
						,"data15"		
						,"group_sourceid"   // for group title
						,"data10"			// for postal
						}, 
				null, null, null);
		// The Data query has no selection, so rows of every contact are read; rows whose contact
		// id was not collected in the first pass, or was filtered out, are skipped below.
		if ( cursor != null && cursor.moveToFirst() )
		{
			do {
				String mimeType= cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
				// A row without a mimetype cannot be assigned to any kind, so it is skipped before
				// any field of the record is touched.
				if ( TextUtils.isEmpty(mimeType) ) 
				{
					continue;
				}
				
				RecodItem temp = (RecodItem) contactMap.get(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)));
				// A miss means the row belongs to a contact that is not in the map, for example
				// one excluded by the id filter.
				if ( temp == null || temp.contact == null ) continue;
				
				// Version and account columns are overwritten by every Data row of the contact, so
				// the record ends up holding the values from the last row the cursor returns for
				// it.
				temp.contact.data_version = cursor.getInt(cursor.getColumnIndex("version"));
				String accountName = cursor.getString(cursor.getColumnIndex("account_name"));
				temp.contact.accountName = accountName;
				String accountType = cursor.getString(cursor.getColumnIndex("account_type"));
				temp.contact.accountType = accountType;
				
				// 姓名
				if ( ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					// DATA1 to DATA9 hold the structured name parts in the provider's fixed order,
					// and all nine are passed to the StructuredNameInfo constructor in that order.
					// If a contact has a second name row, it replaces the first.
					String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					String givenName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String familyName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					String prefix = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4));
					String middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
					String suffix = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6));
					String phoneticGivenName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA7));
					String phoneticMiddleName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA8));
					String phoneticFamilyName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA9));
					temp.contact.nameInfo = new StructuredNameInfo(displayName,givenName,familyName,prefix,middleName,suffix,phoneticGivenName,phoneticMiddleName,phoneticFamilyName);
				}
				// 通信录
				else if ( ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					// The list is created before the number is checked, so a contact whose phone
					// rows are all blank gets an empty list and is still dropped from the result
					// at the end.
					if ( temp.contact.vPhoneInfoList == null )
						temp.contact.vPhoneInfoList = new ArrayList();
					
					String number = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					
					// Only runs of space characters are removed, so "123 456 789" becomes
					// "123456789" while dashes and other separators stay; a number made only of
					// spaces becomes empty and is skipped.
					if ( !TextUtils.isEmpty(number) )
						number = number.replaceAll(" +", "");
					
					if ( !TextUtils.isEmpty(number) )
					{
						// DATA2 is the phone type code and DATA3 the custom label; both are read
						// only for numbers that are non-empty after stripping.
						int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
						String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
						PhoneInfo phoneInfo = new PhoneInfo(number,type,label);
						temp.contact.vPhoneInfoList.add(phoneInfo);
					}
				}
				// 邮箱
				else if ( ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vEmailInfoList == null )
						temp.contact.vEmailInfoList = new ArrayList();
					
					// Email rows are kept even when the address is null; unlike phone numbers, no
					// cleanup is applied.
					String data= cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					EmailInfo emailInfo = new EmailInfo(data,type,label);
					temp.contact.vEmailInfoList.add(emailInfo);
				}
				// 地址
				else if ( ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vStructuredPostalInfoList == null )
						temp.contact.vStructuredPostalInfoList = new ArrayList();
					
					// Postal rows use DATA1 to DATA10; DATA10 holds the country, which is why
					// data10 appears in the projection.
					String formattedAddress = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					
					String street = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4));
					String pobox = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
					String neighborhood = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6));
					String city = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA7));
					String region = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA8));
					String postcode = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA9));
					String country = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA10));
					
					StructuredPostalInfo structuredPostalInfo = new StructuredPostalInfo(formattedAddress,type,label,street,pobox,neighborhood,city,region,postcode,country);
					temp.contact.vStructuredPostalInfoList.add(structuredPostalInfo);
				}
				// 重要日期
				else if ( ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vEventInfoList == null ) 
						temp.contact.vEventInfoList = new ArrayList();
					
					// The event date is kept as the raw string the provider stores; no parsing or
					// validation is done.
					String startDate = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					EventInfo eventInfo = new EventInfo(startDate,type,label);
					temp.contact.vEventInfoList.add(eventInfo);
				}
				
				// 联系人分组
				if ( ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vGroupMembershipInfoList == null )
						temp.contact.vGroupMembershipInfoList = new ArrayList();
					
					// GroupMembership starts a new if rather than an else-if; each row has one
					// mimetype, so at most one branch across all these chains matches it. DATA1 is
					// the group row id and the group_sourceid column is stored as the group title.
					long groupRowID= cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					String groupTitle = cursor.getString(cursor.getColumnIndex("group_sourceid"));
					GroupMembershipInfo groupInfo = new GroupMembershipInfo(groupRowID,groupTitle);
					temp.contact.vGroupMembershipInfoList.add(groupInfo);
				}
				// IM
				else if ( ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vImInfoList == null )
						temp.contact.vImInfoList = new ArrayList();
					
					String data = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					// IM rows read DATA5 and DATA6 for the protocol and the custom protocol; DATA4
					// is not read.
					String protocol = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
					String customProtocol = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6));
					ImInfo imInfo = new ImInfo(data,type,label,protocol,customProtocol);
					temp.contact.vImInfoList.add(imInfo);
				}
				// 昵称
				if ( ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vNicknameInfoList == null )
						temp.contact.vNicknameInfoList = new ArrayList();
					
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					NicknameInfo nicknameInfo = new NicknameInfo(name,type,label);
					temp.contact.vNicknameInfoList.add(nicknameInfo);
				}
				// 备注
				else if ( ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vNoteInfoList == null )
						temp.contact.vNoteInfoList = new ArrayList();
					
					String note = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					NoteInfo noteInfo = new NoteInfo(note);
					temp.contact.vNoteInfoList.add(noteInfo);
				}
				// 组织
				if ( ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vOrganizationInfoList == null )
						temp.contact.vOrganizationInfoList = new ArrayList();
					
					String company = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					String title = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4));
					String department = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
					String jobDescription = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6));
					String symbol = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA7));
					String phoneticName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA8));
					String officeLocation = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA9));
					
					// Organization rows read ten columns, DATA1 to DATA10, in the order the
					// OrganizationInfo constructor takes them.
					String phoneticNameStyle = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA10));
					OrganizationInfo organizationInfo = new OrganizationInfo(company,type,label,title,department,jobDescription,symbol,phoneticName,officeLocation,phoneticNameStyle);
					temp.contact.vOrganizationInfoList.add(organizationInfo);
				} 
				// 头像
				else if ( ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vPhotoInfoList == null ) 
						temp.contact.vPhotoInfoList = new ArrayList();
					
					// DATA14 is the photo file id and DATA15 the photo blob; doMergeContacts later
					// keeps only photos whose blob is non-empty.
					int photoFileID = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA14));
					byte[] data = cursor.getBlob(cursor.getColumnIndex(ContactsContract.Data.DATA15));
					PhotoInfo photoInfo = new PhotoInfo(photoFileID,data);
					temp.contact.vPhotoInfoList.add(photoInfo);
				}
				
				// 联系人关系
				if ( ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vRelationInfoList == null )
						temp.contact.vRelationInfoList = new ArrayList();
					
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					RelationInfo relationInfo = new RelationInfo(name,type,label);
					temp.contact.vRelationInfoList.add(relationInfo);
				}
				// SIP地址
				else if ( ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vSipAddressInfoList == null ) 
						temp.contact.vSipAddressInfoList = new ArrayList();
					
					String sipAddress = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));;
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					SipAddressInfo sipAddressInfo = new SipAddressInfo(sipAddress,type,label);
					temp.contact.vSipAddressInfoList.add(sipAddressInfo);
				}
				
				// 网址
				if ( ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vWebsiteInfoList == null ) 
						temp.contact.vWebsiteInfoList = new ArrayList();
					
					String url = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					int type= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					String label = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
					WebsiteInfo websiteInfo = new WebsiteInfo(url,type,label);
					temp.contact.vWebsiteInfoList.add(websiteInfo);
				} 
				// 身份凭证
				else if ( ContactsContract.CommonDataKinds.Identity.CONTENT_ITEM_TYPE.equals(mimeType) )
				{
					if ( temp.contact.vIdentityInfoList == null ) 
						temp.contact.vIdentityInfoList = new ArrayList();
					
					// Identity rows keep the namespace as a string from DATA2, whereas most other
					// kinds read DATA2 as an integer type.
					String identity = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					String identityNamespace = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2));
					IdentityInfo identityInfo = new IdentityInfo(identity,identityNamespace);
					temp.contact.vIdentityInfoList.add(identityInfo);
				}
			} while (cursor.moveToNext());
		}
		if ( cursor != null ) cursor.close();
		XLog.log(QHUANJI_TAG, "===============================================================================================");
		// Only records holding at least one phone number are copied into the result, so contacts
		// with only names, emails or other data are never returned.
		Set entrySet = contactMap.entrySet();
		if ( entrySet != null )
		{
			resultList.clear();
			Iterator iterator = entrySet.iterator();
			while( iterator != null && iterator.hasNext() )
			{
				Map.Entry entry = (Map.Entry) iterator.next();
				if ( entry != null )
				{
					RecodItem item = (RecodItem) entry.getValue();
					if ( item != null && item.contact != null 
							&& item.contact.vPhoneInfoList != null && item.contact.vPhoneInfoList.size() > 0 )
						resultList.add(item);
				}
			}
		}
		
		for ( RecodItem item : (ArrayList<RecodItem>) resultList )
			XLog.log(QHUANJI_TAG, item.toString());
		
		XLog.log(QHUANJI_TAG, "===============================================================================================");
		
		XLog.log(QHUANJI_TAG, "queryAllContactsV2 time cost : " + (System.currentTimeMillis() - start) + ", contact count : " + resultList.size());
		
		XLog.log(QHUANJI_TAG, "query end!!!");
		
		return resultList;
	}
	

	/**
	 * Deletes raw contacts by contact id with one delete call per id; ids [4, 9] issue the
	 * selections contact_id=4 and contact_id=9. When the list is null or empty the delete has no
	 * selection and every raw contact row is removed. Each id is concatenated into the selection
	 * string, so the list must hold numeric values.
	 */
	public void deleteContacts(ArrayList noIDList)
	{
		long s = System.currentTimeMillis();
		
		ContentResolver contentResolver = context.getContentResolver();
		if ( contentResolver != null ) {
			if ( noIDList != null && noIDList.size() > 0 )
			{
				for ( Object id : noIDList )
				{
					int delRows = contentResolver.delete(RawContacts.CONTENT_URI, "contact_id=" + id, null);
					XLog.log(QHUANJI_TAG, "deleteContacts ---> delRows = " + delRows);
				}
			} 
			else
			{
				int delRows = contentResolver.delete(RawContacts.CONTENT_URI, null, null);
				XLog.log(QHUANJI_TAG, "deleteContacts ---> delRows = " + delRows);
			}
		}
		
		XLog.log(QHUANJI_TAG, "deleteContacts cost time " + (System.currentTimeMillis() - s));
	}
	
	// 根据key-value自动创建ContentValues对象
	public ContentValues buildContentValues(HashMap detailInfo)
	{
		// Only keys present in dbColumnNames are copied, each through the ContentValues overload
		// matching its Java type, so {"data1": "x", "data2": 1} yields one String entry and one
		// Integer entry. An unknown key is logged and dropped; a value of any other type throws
		// IllegalArgumentException, which propagates out of insertContacts. A null or empty map
		// gives empty ContentValues.
		ContentValues targetResult = new ContentValues();
		if ( detailInfo != null && detailInfo.size() > 0 )
		{
			Set entrySet = detailInfo.entrySet();
			if ( entrySet != null )
			{
				for ( Object object : entrySet )
				{
					if ( object == null ) continue;
					Map.Entry entry = (Map.Entry)object;
					String key = (String) entry.getKey();
					// 匹配到与系统中对应字段名相同的项，才交给系统处理
					if ( dbColumnNames.contains(key) ) 
					{
						Object value = entry.getValue();
						if (value == null) 
						{
							// A null value is stored as an explicit null, so the column is written
							// as NULL rather than left out of the row.
							targetResult.putNull(key);
						} 
						else if (value instanceof String) 
						{
							targetResult.put(key, (String) value);
						} 
						else if (value instanceof Byte) 
						{
							targetResult.put(key, (Byte) value);
						} 
						else if (value instanceof Short) 
						{
							targetResult.put(key, (Short) value);
						} 
						else if (value instanceof Integer) 
						{
							targetResult.put(key, (Integer) value);
						}
						else if (value instanceof Long) 
						{
							targetResult.put(key, (Long) value);
						}
						else if (value instanceof Float)
						{
							targetResult.put(key, (Float) value);
						} 
						else if (value instanceof Double) 
						{
							targetResult.put(key, (Double) value);
						} 
						else if (value instanceof Boolean) 
						{
							targetResult.put(key, (Boolean) value);
						} 
						else if (value instanceof byte[]) 
						{
							targetResult.put(key, (byte[]) value);
						}
						else 
						{
							throw new IllegalArgumentException("bad value type: " + value.getClass().getName());
						}
					}
					else
					{
						XLog.log(QHUANJI_TAG, "buildContentValues ---> not contains " + key);
					}
				}
			}
		}
		return targetResult;
	}
	
	
	// 使用applyBatch方式批量插入联系人信息，操作数每达到200条提交一次
	public boolean insertContacts(ArrayList items)
	{
		// 5: 写联系人权限
		if ( !PermissionUtil.grantAppOp(5) ) 
		{
			// Without write permission the method posts a toast to the main thread and returns
			// true having written nothing, the same value it returns after a real insert.
			XLog.log(QHUANJI_TAG, "insertContacts ---> write contacts permission denied!!!");
			HandlerUtils.getMainHandler().post(new ContactsToastRunnable(this));
			return true;
		}
		
		// Each record not already present becomes one RawContacts insert followed by one Data
		// insert per field entry; the Data inserts point back to the new raw contact through its
		// index in the current batch list.
		long startTime = System.currentTimeMillis();
		
		XLog.log(QHUANJI_TAG, "start insertContacts, please wait...");
		
		// Keys of all local contacts are computed before any insert. isExistSameContact also adds
		// every accepted record's key to this set, so when items holds two equal records only the
		// first is inserted.
		HashSet localExistSameContactIDSet = getLocalContactsMd5List();
		
		HashMap localExistSameContactMap = new HashMap();
		
		if ( items != null && items.size() > 0 ) 
		{
			// 先什么判断一下系统数据库中所有支持的字段名称列表，save过程中跳过数据库中不存在的字段名称
			if ( dbColumnNames != null && dbColumnNames.size() > 0 );
			else
				initDbColumnNames();
			
				// Operations for the pending batch. It is cleared after each flush, so indexes
				// taken from list.size() always refer to positions in the batch that will be
				// applied.
				ArrayList list = new ArrayList();
				
				for ( Object object : items )
				{
					// Every element of items must be a RecodItem; any other type throws
					// ClassCastException here.
					RecodItem item  = (RecodItem) object;
					if ( item != null && item.contact != null )
					{
						// 如果要插入的联系人信息在已有的联系人列表中存在，则跳过不插入，我本地该联系人的信息优先
						if ( isExistSameContact(item, localExistSameContactIDSet) ) 
						{
							XLog.log(QHUANJI_TAG, "current contact exist, skip insert...");
							continue;
						}
						XLog.log(QHUANJI_TAG, "current contact not exist, action insert...");
						
						XLog.log(QHUANJI_TAG, "\r\n***************************************************************");
						
						// 原始联系人字段
						int rawContactInsertIndex = list.size();
						// rawContactInsertIndex is the position of the raw contact insert in list:
						// 0 for the first contact of a batch, or 12 if earlier contacts in the
						// batch produced 12 operations. Every Data insert of this contact passes
						// it to withValueBackReference, so its RAW_CONTACT_ID becomes the id of
						// the new raw contact row.
						XLog.log(QHUANJI_TAG, "rawContactInsertIndex = " + rawContactInsertIndex);

						// Null account type and name create the raw contact without an account.
						// withYieldAllowed lets the provider yield between operations during a
						// long batch.
						list.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
								.withValue(RawContacts.ACCOUNT_TYPE, null)
								.withValue(RawContacts.ACCOUNT_NAME, null)
								.withYieldAllowed(true)
								.build());
						
						// 姓名
						if ( item.contact.nameInfo != null )
						{
							if ( item.contact.nameInfo != null )
							{
								XLog.log(QHUANJI_TAG, "item.contactItem.nameInfo.display_name = " + item.contact.nameInfo.display_name);
								
								// Keys are provider column constants that buildContentValues
								// matches against dbColumnNames; the mimetype entry tells the
								// provider which kind of Data row is being written.
								HashMap detailInfo = new HashMap();
								
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, item.contact.nameInfo.display_name);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, item.contact.nameInfo.given_name);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, item.contact.nameInfo.family_name);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.PREFIX, item.contact.nameInfo.prefix);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME , item.contact.nameInfo.middle_name);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.SUFFIX, item.contact.nameInfo.suffix);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, item.contact.nameInfo.phonetic_given_name);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME, item.contact.nameInfo.phonetic_middle_name);
								detailInfo.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, item.contact.nameInfo.phonetic_family_name);
								
								list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
									.withValues(buildContentValues(detailInfo))
									.withYieldAllowed(true)
									.build());
							}
						}
						
						// 通信录
						if ( item.contact.vPhoneInfoList != null )
						{
							for ( Object phoneObject : item.contact.vPhoneInfoList  )
							{
								PhoneInfo phoneInfo = (PhoneInfo)phoneObject;
								if ( phoneInfo != null )
								{
									XLog.log(QHUANJI_TAG, "phoneInfo = " + phoneInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneInfo.number);
									// The integer type and string label go through the matching
									// buildContentValues overloads; a null label is stored as
									// NULL.
									detailInfo.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Phone.LABEL, phoneInfo.label);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						
						// 数据版本
						if ( item.contact.data_version > 0 )
							XLog.log(QHUANJI_TAG, "data_version = " + item.contact.data_version );
						
						// 邮箱
						if ( item.contact.vEmailInfoList != null )
						{
							for ( Object emailObject : item.contact.vEmailInfoList )
							{
								EmailInfo emailInfo = (EmailInfo)emailObject;
								if ( emailInfo != null )
								{
									XLog.log(QHUANJI_TAG, "emailInfo = " + emailInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Email.DATA, emailInfo.address);
									detailInfo.put(ContactsContract.CommonDataKinds.Email.TYPE, emailInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Email.LABEL, emailInfo.label);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						
						// 重要日期-> 时间事件		
						if ( item.contact.vEventInfoList != null )
						{
							for ( Object object2 : item.contact.vEventInfoList )
							{
								EventInfo eventInfo = (EventInfo)object2;
								if ( eventInfo != null )
								{
									XLog.log(QHUANJI_TAG, "eventInfo = " + eventInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Event.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
									// The start date is written back as the same string that
									// queryAllContacts read.
									detailInfo.put(ContactsContract.CommonDataKinds.Event.START_DATE, eventInfo.start_date);
									detailInfo.put(ContactsContract.CommonDataKinds.Event.TYPE, eventInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Event.LABEL, eventInfo.label);
								
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
									.withValues(buildContentValues(detailInfo))
									.withYieldAllowed(true)
									.build());
								}
							}
						}
						
						// 联系人分组
						if ( item.contact.vGroupMembershipInfoList != null )
						{
							for ( Object object2 : item.contact.vGroupMembershipInfoList )
							{
								GroupMembershipInfo groupMembershipInfo = (GroupMembershipInfo)object2;
								if ( groupMembershipInfo != null )
								{
									XLog.log(QHUANJI_TAG, "groupMembershipInfo = " + groupMembershipInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
									// Only the group row id is written; the group title read at
									// query time is not part of this insert.
									detailInfo.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupMembershipInfo.group_raw_id);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
									.withValues(buildContentValues(detailInfo))
									.withYieldAllowed(true)
									.build());
								}
							}
						}
						
						// ImInfo
						if ( item.contact.vImInfoList != null )
						{
							for ( Object object2 : item.contact.vImInfoList )
							{
								ImInfo imInfo = (ImInfo)object2;
								if ( imInfo != null )
								{
									XLog.log(QHUANJI_TAG, "imInfo = " + imInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Im.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
									// Type, protocol and custom protocol are written for IM rows;
									// the label is not.
									detailInfo.put(ContactsContract.CommonDataKinds.Im.DATA, imInfo.data);
									detailInfo.put(ContactsContract.CommonDataKinds.Im.TYPE, imInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Im.PROTOCOL, imInfo.protocol);
									detailInfo.put(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, imInfo.custom_protocol);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
									.withValues(buildContentValues(detailInfo))
									.withYieldAllowed(true)
									.build());
								}
							}
						}
						
						// 昵称
						if ( item.contact.vNicknameInfoList != null )
						{
							for ( Object object2 : item.contact.vNicknameInfoList )
							{
								NicknameInfo nicknameInfo = (NicknameInfo)object2;
								if ( nicknameInfo != null )
								{
									XLog.log(QHUANJI_TAG, "nicknameInfo = " + nicknameInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Nickname.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Nickname.NAME, nicknameInfo.name);
									detailInfo.put(ContactsContract.CommonDataKinds.Nickname.TYPE, nicknameInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Nickname.LABEL, nicknameInfo.label);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
									.withValues(buildContentValues(detailInfo))
									.withYieldAllowed(true)
									.build());
								}
							}
						}
						
						// 备注
						if ( item.contact.vNoteInfoList != null )
						{
							for ( Object object2 : item.contact.vNoteInfoList )
							{
								NoteInfo noteInfo = (NoteInfo)object2;
								if ( noteInfo != null )
								{
									XLog.log(QHUANJI_TAG, "noteInfo = " + noteInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Note.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Note.NOTE, noteInfo.note);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						
						// 组织
						if ( item.contact.vOrganizationInfoList != null )
						{
							for ( Object object2 : item.contact.vOrganizationInfoList )
							{
								OrganizationInfo organizationInfo = (OrganizationInfo)object2;
								if ( organizationInfo != null )
								{
									XLog.log(QHUANJI_TAG, "organizationInfo = " + organizationInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.COMPANY, organizationInfo.company);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.TYPE, organizationInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.LABEL, organizationInfo.label);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.TITLE, organizationInfo.title);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, organizationInfo.department);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION, organizationInfo.job_description);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.SYMBOL, organizationInfo.symbol);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME, organizationInfo.phonetic_name);
									detailInfo.put(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION, organizationInfo.office_location);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						
						// Photo
						if ( item.contact.vPhotoInfoList != null )
						{
							for ( Object object2 : item.contact.vPhotoInfoList )
							{
								PhotoInfo photoInfo = (PhotoInfo)object2;
								if ( photoInfo != null )
								{
									XLog.log(QHUANJI_TAG, "photoInfo = " + photoInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									// The file id and photo bytes are written as read;
									// buildContentValues stores the bytes through its byte[]
									// overload.
									detailInfo.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Photo.PHOTO_FILE_ID, photoInfo.photo_file_id);
									detailInfo.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoInfo.photo);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
									.withValues(buildContentValues(detailInfo))
									.withYieldAllowed(true)
									.build());
								}
							}
						}
						
						// 联系人关系
						if ( item.contact.vRelationInfoList != null )
						{
							for ( Object object2 : item.contact.vRelationInfoList )
							{
								RelationInfo relationInfo = (RelationInfo)object2;
								if ( relationInfo != null )
								{
									XLog.log(QHUANJI_TAG, "relationInfo = " + relationInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Relation.MIMETYPE, ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Relation.NAME, relationInfo.name);
									detailInfo.put(ContactsContract.CommonDataKinds.Relation.TYPE, relationInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Relation.LABEL, relationInfo.label);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						// SipAddress
						if ( item.contact.vSipAddressInfoList != null )
						{
							for ( Object object2 : item.contact.vSipAddressInfoList )
							{
								SipAddressInfo sipAddressInfo = (SipAddressInfo)object2;
								if ( sipAddressInfo != null )
								{
									XLog.log(QHUANJI_TAG, "sipAddressInfo = " + sipAddressInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.SipAddress.MIMETYPE, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS, sipAddressInfo.sip_address);
									detailInfo.put(ContactsContract.CommonDataKinds.SipAddress.TYPE, sipAddressInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.SipAddress.LABEL, sipAddressInfo.label);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						
						// 地址
						if ( item.contact.vStructuredPostalInfoList != null )
						{
							for ( Object object2 : item.contact.vStructuredPostalInfoList )
							{
								StructuredPostalInfo structuredPostalInfo = (StructuredPostalInfo)object2;
								if ( structuredPostalInfo != null )
								{
									XLog.log(QHUANJI_TAG, "structuredPostalInfo = " + structuredPostalInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, structuredPostalInfo.formatted_address);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, structuredPostalInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, structuredPostalInfo.label);
									
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, structuredPostalInfo.street);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, structuredPostalInfo.pobox);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, structuredPostalInfo.neighborhood);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, structuredPostalInfo.city);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, structuredPostalInfo.region);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, structuredPostalInfo.postcode);
									detailInfo.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, structuredPostalInfo.country);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						
						// 网址
						if ( item.contact.vWebsiteInfoList != null )
						{
							for ( Object object2 : item.contact.vWebsiteInfoList )
							{
								WebsiteInfo websiteInfo = (WebsiteInfo)object2;
								if ( websiteInfo != null )
								{
									XLog.log(QHUANJI_TAG, "websiteInfo = " + websiteInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Website.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
									detailInfo.put(ContactsContract.CommonDataKinds.Website.URL, websiteInfo.url);
									detailInfo.put(ContactsContract.CommonDataKinds.Website.TYPE, websiteInfo.type);
									detailInfo.put(ContactsContract.CommonDataKinds.Website.LABEL, websiteInfo.label);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						// 身份凭证
						if ( item.contact.vIdentityInfoList != null )
						{
							for ( Object object2 : item.contact.vIdentityInfoList )
							{
								IdentityInfo identityInfo = (IdentityInfo)object2;
								if ( identityInfo != null )
								{
									XLog.log(QHUANJI_TAG, "identityInfo = " + identityInfo.toString());
									
									HashMap detailInfo = new HashMap();
									
									detailInfo.put(ContactsContract.CommonDataKinds.Identity.MIMETYPE, ContactsContract.CommonDataKinds.Identity.CONTENT_ITEM_TYPE);
									// The namespace is written as the string that queryAllContacts
									// read from DATA2.
									detailInfo.put(ContactsContract.CommonDataKinds.Identity.IDENTITY, identityInfo.identity);
									detailInfo.put(ContactsContract.CommonDataKinds.Identity.NAMESPACE, identityInfo.identity_namespace);
									
									list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
										.withValues(buildContentValues(detailInfo))
										.withYieldAllowed(true)
										.build());
								}
							}
						}
						
						
						XLog.log(QHUANJI_TAG, "\r\n***************************************************************");
					}
					
					// The batch size is checked only after a whole contact has been added, so one
					// contact's operations are never split across batches and a batch can exceed
					// 200. For example, 198 pending operations plus a contact with 5 operations
					// flush 203 at once.
					int size = list.size();
					XLog.log(QHUANJI_TAG, "ops.size() = " + list.size());
					
					if ( size >= 200 )
					{
						try {
							// applyBatch returns one result per operation, and each result is
							// logged in order.
							ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, list);
							Map<Long,String> map = new HashMap<Long, String>();
							for ( ContentProviderResult result : results )
							{
								XLog.log(QHUANJI_TAG, result.toString());
								if (result.uri != null) 
									map.put(ContentUris.parseId(result.uri), result.uri.toString());
							}
							XLog.log(QHUANJI_TAG, "this time insert item : " + size);
							// The list is cleared after every flush. If the batch throws, its
							// operations are dropped so that later batches are not affected.
							list.clear();
						} catch (Exception e) {
							e.printStackTrace();
							list.clear();
						}
					}
				}
				
				// Sends whatever remains after the last flush, which can be an empty list when the
				// last contact triggered a flush or every item was skipped; errors are printed and
				// the method still returns true.
				try {
					ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, list);
					Map<Long,String> map = new HashMap<Long, String>();
					for ( ContentProviderResult result : results )
					{
						XLog.log(QHUANJI_TAG, result.toString());
						if (result.uri != null) 
							map.put(ContentUris.parseId(result.uri), result.uri.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		else
		{
			XLog.log(QHUANJI_TAG, "insertContacts ---> input param items is empty.");
		}
				
		XLog.log(QHUANJI_TAG, "insertContacts time cost : " + (System.currentTimeMillis() - startTime));
		XLog.log(QHUANJI_TAG, "insertContacts end!!!");
		return true;
	}
	
	
	public String getJceCachePath()
	{
		// The path is the app's files directory, then a contacts subdirectory, then the MD5 hex of
		// a fixed string, so every call yields the same path and saveJceCache and loadJceCache
		// share one file.
		String jceCacheSavePath = context.getFilesDir().getAbsolutePath() + File.separator + "contacts/" + MD5.md5Hex("contact_cache_data");
		XLog.log(QHUANJI_TAG, "jceCacheSavePath : " + jceCacheSavePath);
		return jceCacheSavePath;
	}
	
	
	public boolean saveJceCache(JceStruct jce)
	{
		// Returns whatever FileUtil.writeBytesToFile reports for the serialized struct.
		return FileUtil.writeBytesToFile(JceUtils.serialize(jce), getJceCachePath());
	}
	
	
	public JceStruct loadJceCache(Class clz)
	{
		// Reads the cache file into memory and deserializes it as clz; the result stays null when
		// the file cannot be read or when reading or parsing throws.
		JceStruct jce = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// readFileToStream reports failure by returning false, and then jce stays null.
			if ( FileUtil.readFileToStream(getJceCachePath(), baos) )
				jce = JceUtils.deserialize(baos.toByteArray(), clz);
		} catch (Exception e1) {
			// 读取或解析失败时直接返回当前结果
		} finally {
			if ( baos != null ) 
				try {
					baos.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
		}
		return jce;
	}
	
	
	public LinkedHashMap getSimpleContacts()
	{
		// Returns raw contacts not marked deleted, keyed by raw contact id and ordered by the
		// localized sort key, each with its trimmed display name and its space-stripped phone
		// numbers. findSameContacts and getLocalContactsMd5List both build on this map.
		long start = System.currentTimeMillis();

		ContentResolver resolver = QHuanjiAppInterface.getMobileQQ().getContext().getContentResolver();
		
		LinkedHashMap map = new LinkedHashMap();
		Cursor cursor = resolver.query(
				RawContacts.CONTENT_URI, 
				new String[]{Contacts._ID, RawContacts.CONTACT_ID, RawContacts.DISPLAY_NAME_PRIMARY , Contacts.SORT_KEY_PRIMARY}, 
				RawContacts.DELETED + " = 0", 
				null,
				Contacts.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");
		if ( cursor != null && cursor.moveToFirst() )
		{
			do {
				SimpleContactInfo simpleContactInfo = new SimpleContactInfo();
				
				// Contacts._ID and RawContacts._ID both name the _id column, so the projection's
				// first column is read back here as the raw contact id.
				int id = cursor.getInt(cursor.getColumnIndex(RawContacts._ID));
				simpleContactInfo.rawContactId = id;
				simpleContactInfo.contactId = cursor.getInt(cursor.getColumnIndex(RawContacts.CONTACT_ID));
				
				String displayName = cursor.getString(cursor.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY ));
				// An empty name leaves the name field unset, which keeps the contact out of name
				// matching in findSameContacts.
				if ( !TextUtils.isEmpty(displayName) )
					simpleContactInfo.name = displayName.trim();
				// The map key is the raw contact id, the same value Phone.RAW_CONTACT_ID carries
				// in the phone pass below.
				map.put(id, simpleContactInfo);
			} while (cursor.moveToNext());
		}
		if ( cursor != null ) cursor.close();

		// Reads every phone row with no selection; rows whose raw contact is not in the map, such
		// as deleted raw contacts, are ignored.
		Cursor phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, 
				new String[] { Phone.RAW_CONTACT_ID, Phone.NUMBER }, 
				null, 
				null, 
				null);
		if ( phoneCursor != null && phoneCursor.moveToFirst() )
		{
			do {
				int rawContactId = phoneCursor.getInt(phoneCursor.getColumnIndex(Phone.RAW_CONTACT_ID));
				
				// The lookup uses a boxed Integer raw contact id, matching the boxed keys put into
				// the map above.
				SimpleContactInfo simpleContactInfo = (SimpleContactInfo) map.get(rawContactId);
				if ( simpleContactInfo != null )
				{
					// numbers stays null for raw contacts without phone rows, and such contacts
					// never count as sharing numbers in findSameContacts.
					if ( simpleContactInfo.numbers == null ) 
						simpleContactInfo.numbers = new ArrayList();
					String number = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
					
					if ( !TextUtils.isEmpty(number) )
						number = number.replaceAll(" +", "");
					
					if ( !TextUtils.isEmpty(number) )
						simpleContactInfo.numbers.add(number);
				}
				
			} while (phoneCursor.moveToNext());
		}
		if ( phoneCursor != null ) 
			phoneCursor.close();
		
		long times = System.currentTimeMillis() - start;
		
		XLog.log(QHUANJI_TAG, "getSimpleContactsData cost time : " + times);
		
		return map;
	}
	
	
	public LinkedHashMap findSameContacts()
	{
		// Compares every pair of raw contacts, in quadratic time, and groups those with the same
		// non-empty name whose number lists are both present and where one list contains every
		// number of the other. Li with [1, 2] and Li with [1] match; Li with [1, 3] and Li with
		// [1, 2] do not. Returns null when there are no raw contacts, otherwise a map from display
		// name to the set of matching entries, which may be empty.
		LinkedHashMap map = getSimpleContacts();
		
		LinkedHashMap sameContactsMap = null;
		
		if ( map != null && map.size() > 0 )
		{
			long start = System.currentTimeMillis();
			
			ArrayList simpleContactInfoList = new ArrayList();
			
			Set entrySet = map.entrySet();
			if ( entrySet != null )
			{
				Iterator iterator = entrySet.iterator();
				while( iterator != null && iterator.hasNext() )
				{
					Map.Entry entry = (Map.Entry) iterator.next();
					// Values are copied into a list so that pairs can be addressed by index in the
					// nested loops.
					if ( entry != null && (SimpleContactInfo) entry.getValue() != null )
						simpleContactInfoList.add( (SimpleContactInfo) entry.getValue() );
				}
			}

			sameContactsMap = new LinkedHashMap();
			
			if ( simpleContactInfoList != null && simpleContactInfoList.size() > 0 )
			{
				final int count = simpleContactInfoList.size();
				int i, j;
				for ( i = 0; i < count; i++ ) 
				{
					SimpleContactInfo o1 = (SimpleContactInfo) simpleContactInfoList.get(i);
					for( j = i + 1; j < count; j++ )
					{
						SimpleContactInfo o2 = (SimpleContactInfo) simpleContactInfoList.get(j);
						// j always starts after i, so each pair is compared once; the identity
						// test skips the same object appearing twice.
						if ( o1 == null || o2 == null || o1 == o2 ) 
							continue;
						
						boolean isSameNumber = false;
						// An empty list, which arises when every phone row of a raw contact was
						// blank, is contained in any list, so such a contact matches every
						// same-named contact that has numbers.
						if ( o1.numbers != null && o2.numbers != null
								&& ( o1.numbers.containsAll(o2.numbers) || o2.numbers.containsAll(o1.numbers) )  )
							isSameNumber = true;
						
						// The name test requires o1's name to be non-empty, so unnamed contacts
						// never form a group.
						if ( o1.rawContactId != o2.rawContactId
								&& isSameNumber 
								&& !TextUtils.isEmpty(o1.name) 
								&& o1.name.equals(o2.name) )
						{
							XLog.log(QHUANJI_TAG, o1.toString() + " ===> " + o2.toString());
							
							String displayName = o1.name;
							if ( !TextUtils.isEmpty(displayName) ) 
							{
								// Groups are keyed by name, so pairs found for different i join
								// the same set; adding an entry already in the set leaves it
								// unchanged.
								if ( sameContactsMap.containsKey(displayName) )
								{
									HashSet simpleContactInfoSet = (HashSet) sameContactsMap.get(displayName);
									simpleContactInfoSet.add(o1);
									simpleContactInfoSet.add(o2);
								}
								else
								{
									HashSet simpleContactInfoSet = new HashSet();
									simpleContactInfoSet.add(o1);
									simpleContactInfoSet.add(o2);
									sameContactsMap.put(displayName, simpleContactInfoSet);
								}
							}
						}
					}
				}
			}
			
			XLog.log(QHUANJI_TAG, "findSameContacts cost time : " + (System.currentTimeMillis() - start));
		}
		return sameContactsMap;
	}
	
	
	public boolean isExistSameContact(RecodItem recodItem, HashSet set)
	{
		// Builds the same key that getLocalContactsMd5List builds for local contacts (the name,
		// then "_", then the numbers in StringComparator order joined by "_") and tries to add its
		// MD5 hex to set. A failed add means the key was already present, so the contact counts as
		// existing; a successful add grows the set with each accepted record.
		long s = System.currentTimeMillis();
		boolean result = false;
		
		try {
			// This branch needs a non-empty set, a name and a phone list. Otherwise a missing name
			// gives false, so the contact is inserted, while a name with a null phone list gives
			// true, so it is skipped; with an empty set and both present the result stays false.
			if ( recodItem != null && recodItem.contact != null && set != null && set.size() > 0   
					&& recodItem.contact.nameInfo != null && recodItem.contact.vPhoneInfoList != null ) 
			{
				if ( recodItem.contact.vPhoneInfoList.size() > 0 )
				{
					StringBuilder sb = new StringBuilder();
	
					// The display name is trimmed in place on the record, so the name later
					// inserted is the trimmed one, matching the trim applied to local names.
					if ( recodItem.contact.nameInfo.display_name != null )
						recodItem.contact.nameInfo.display_name = recodItem.contact.nameInfo.display_name.trim();
					if ( !TextUtils.isEmpty(recodItem.contact.nameInfo.display_name) )
						sb.append(recodItem.contact.nameInfo.display_name);
					
					ArrayList phoneNumbers = new ArrayList();
					for ( Object object : recodItem.contact.vPhoneInfoList )
					{
						PhoneInfo phoneInfo = (PhoneInfo) object;
						// Blank numbers are left out of the key, as getSimpleContacts also drops
						// blank numbers for local contacts.
						if ( phoneInfo == null || TextUtils.isEmpty(phoneInfo.number) ) 
							continue;
						phoneNumbers.add(phoneInfo.number);
					}
					
					// Sorting makes the key independent of phone order, so a record listing b then
					// a matches a local contact listing a then b.
					Collections.sort(phoneNumbers, new StringComparator(this));
		
					final int phoneCount = phoneNumbers.size();
					// For the name Ann and numbers a then b the key is Ann_a_b. If every number
					// was blank, the key is just the name, the same key a local contact with that
					// name and no numbers produces.
					if ( phoneCount > 0 ) 
					{
						sb.append("_");
						// All numbers but the last get a trailing "_", so the key never ends with
						// a separator.
						for ( int i = 0; i < phoneCount - 1; i++ )
						{
							String number = (String)phoneNumbers.get(i);
							if ( !TextUtils.isEmpty(number) )
								sb.append(number).append("_");
						}
						String lastNumber = (String)phoneNumbers.get(phoneCount - 1);
						if ( !TextUtils.isEmpty(lastNumber) ) 
							sb.append(lastNumber);
					}
					
					XLog.log(QHUANJI_TAG, "name_number : " + sb.toString());
					
					boolean insertSuccess = set.add( MD5.md5Hex(sb.toString()) );
					result = !insertSuccess;
				}
				else
				{
					// With an empty phone list the key is the MD5 of the name alone, matching a
					// local contact that has this name and no numbers.
					if ( !TextUtils.isEmpty(recodItem.contact.nameInfo.display_name) )
					{
						boolean insertSuccess = set.add( MD5.md5Hex(recodItem.contact.nameInfo.display_name) );
						result = !insertSuccess;
					}
					else
					{
						// 既没有号码也没有姓名，按已存在处理，跳过插入
						result = true;
					}
				}
			}
			else if ( recodItem != null && recodItem.contact != null && recodItem.contact.nameInfo == null )
				XLog.log(QHUANJI_TAG, "item.contact.nameInfo is null");
			else if ( recodItem != null && recodItem.contact != null && recodItem.contact.vPhoneInfoList == null  )
			{
				XLog.log(QHUANJI_TAG, "item.contact.vPhoneInfoList is null");
				result = true;
			}
		} catch (Exception e) {
			// Any exception is printed and the result so far, false unless already set, is
			// returned.
			e.printStackTrace();
		}
		
		long elapse = System.currentTimeMillis() - s;
		XLog.log(QHUANJI_TAG, "isExistSameContact cost time : " + elapse + ", isExist : " + result);
		return result;
	}
	
	
	public HashSet getLocalContactsMd5List()
	{
		// Returns the MD5 hex keys of all local raw contacts, each built from the name and sorted
		// numbers in the format isExistSameContact uses. Contacts with neither name nor numbers
		// add nothing, since their key would be empty.
		HashSet set = new HashSet();
		
		LinkedHashMap map = getSimpleContacts();
		
		if ( map != null && map.size() > 0 )
		{
			long start = System.currentTimeMillis();

			Set entrySet = map.entrySet();
			if ( entrySet != null )
			{
				Iterator iterator = entrySet.iterator();
				while (iterator != null && iterator.hasNext())
				{
					Map.Entry entry = (Map.Entry) iterator.next();
					
					if ( entry == null ) continue;
					
					SimpleContactInfo simpleContactInfo = (SimpleContactInfo) entry.getValue();
					if ( simpleContactInfo == null ) continue;
					
					StringBuilder sb = new StringBuilder();
					
					if ( !TextUtils.isEmpty(simpleContactInfo.name) )
						sb.append(simpleContactInfo.name);
					
					if ( simpleContactInfo.numbers != null )
					{
						final int phoneCount = simpleContactInfo.numbers.size();
						if ( phoneCount > 0 ) 
						{
							sb.append("_");
							
							// The sort reorders the numbers list of the entry itself; the map is
							// built fresh by this call, so no other caller sees the new order.
							Collections.sort(simpleContactInfo.numbers, new StringComparator(this));

							for ( int i = 0; i < phoneCount - 1; i++ )
							{
								String number = (String)simpleContactInfo.numbers.get(i);
								if ( !TextUtils.isEmpty(number) )
									sb.append(number).append("_");
							}
							String lastNumber = (String)simpleContactInfo.numbers.get(phoneCount - 1);
							if ( !TextUtils.isEmpty(lastNumber) ) 
								sb.append(lastNumber);
						}
					}
					
					// Only non-empty keys are added to the set.
					if ( sb.length() > 0 )
						set.add( MD5.md5Hex(sb.toString()) );
				}
			}

			long elapse = System.currentTimeMillis() - start;
			
			XLog.log(QHUANJI_TAG, "getLocalContactsMD5List cost time : " + elapse);
		}
		
		return set;
	}
	
	
	public void mergeSameContacts()
	{
		// Finds same-named groups; for each group it queries the full records of its contact ids,
		// merges them into one record and deletes the originals, and after all groups it inserts
		// the merged records with a single insertContacts call. Deleting first matters because
		// insertContacts computes local keys when it starts, so the deleted duplicates no longer
		// block the merged record.
		LinkedHashMap sameContactsMap = findSameContacts();
		
		if ( sameContactsMap != null && sameContactsMap.size() > 0 )
		{
			Collection collectionValues = sameContactsMap.values();
			if ( collectionValues != null )
			{
				ArrayList mergedContactsList = new ArrayList();
				
				ArrayList sameContactsIDList = new ArrayList();
				
				for ( Object object : collectionValues )
				{
					HashSet simpleContactInfoSet = (HashSet) object;
					if ( simpleContactInfoSet != null )
					{
						// One id list is reused for every group; it is cleared here and is fully
						// consumed by queryContacts and deleteContacts before the next group
						// clears it.
						sameContactsIDList.clear();
						
						// 合并重复的ID，可能在一个set里面有数据库中多条raw_contact_id指向相同的contact_id
						Iterator iterator = simpleContactInfoSet.iterator();
						while ( iterator != null && iterator.hasNext() )
						{
							SimpleContactInfo simpleContactInfo = (SimpleContactInfo) iterator.next();
							// Several raw contacts can share one contact id, so each id is added
							// once; queryAllContacts and deleteContacts both work by contact id.
							if ( simpleContactInfo != null 
									&& !sameContactsIDList.contains(simpleContactInfo.contactId) ) 
								sameContactsIDList.add(simpleContactInfo.contactId);
						}

						// An empty id list, for example when every entry in the set was null,
						// skips the group without querying or deleting.
						if ( sameContactsIDList == null || sameContactsIDList.size() <= 0 ) 
							continue;
					
						// When doMergeContacts returns null, as it does for an empty list, nothing
						// is added to the merged list, and deleteContacts below still runs for the
						// group.
						ArrayList tempItemList = queryContacts(sameContactsIDList);
						
						// 合并重复联系人
						RecodItem result = doMergeContacts(tempItemList);
						if ( result != null ) 
							mergedContactsList.add(result);
						
						//删除重复的联系人
						deleteContacts(sameContactsIDList);
					}
				}
				
				// 添加合并后的联系人
				insertContacts(mergedContactsList);
			}
			// The toast is posted after the insert, and only when at least one group was found.
			HandlerUtils.getMainHandler().post(new ContactsSecondToastRunnable(this));
		}
		else
			XLog.log(QHUANJI_TAG, "not found same contact");
	}
	
	
	public RecodItem doMergeContacts(ArrayList items)
	{
		
		// Merges records field by field into a fresh record whose lists all start empty. Name,
		// account name and account type come from the first record with a non-empty value; the
		// phone list comes from the record with the most phones; photos come from the first record
		// that has any; every other list is the union of all records, with duplicates removed by
		// formatObjectString signatures. Returns null for a null or empty input.
		long start = System.currentTimeMillis();
		
		XLog.log(QHUANJI_TAG, "================================= doMergeContacts Start ===========================================");
		
		RecodItem result = null;
		
		if ( items != null && items.size() > 0 )
		{
			// operate 0, a non-null name and empty lists mean insertContacts never meets a null
			// list or name on the merged record.
			result = new RecodItem();
			result.operate = 0;
			result.contact = new ContactsItem();
			result.contact.nameInfo = new StructuredNameInfo();
			result.contact.vPhoneInfoList = new ArrayList();
			result.contact.vEmailInfoList = new ArrayList();
			result.contact.vEventInfoList = new ArrayList();
			result.contact.vGroupMembershipInfoList = new ArrayList();
			result.contact.vImInfoList = new ArrayList();
			result.contact.vNicknameInfoList = new ArrayList();
			result.contact.vNoteInfoList = new ArrayList();
			result.contact.vOrganizationInfoList = new ArrayList();
			result.contact.vPhotoInfoList = new ArrayList();
			result.contact.vRelationInfoList = new ArrayList();
			result.contact.vSipAddressInfoList = new ArrayList();
			result.contact.vStructuredPostalInfoList = new ArrayList();
			result.contact.vWebsiteInfoList = new ArrayList();
			result.contact.vIdentityInfoList = new ArrayList();
			
			// One filter set is shared by all kinds and cleared before each kind is checked, so
			// keys never carry over between kinds.
			HashSet tempFilterSet = new HashSet();
			
			int count = items.size();
			for ( int i = 0; i < count; i++ )
			{
				RecodItem item = (RecodItem) items.get(i);
				if ( item == null ) continue;
				
				// Only display_name is carried over; the merged record's other name parts stay at
				// StructuredNameInfo's defaults.
				ContactsItem contactsItem = item.contact;
				
				if ( contactsItem == null ) continue;
				
				// 姓名
				if ( contactsItem.nameInfo != null 
						&& TextUtils.isEmpty(result.contact.nameInfo.display_name) )
					result.contact.nameInfo.display_name = contactsItem.nameInfo.display_name;
				
				// 通信录
				if ( contactsItem.vPhoneInfoList != null 
						&& result.contact.vPhoneInfoList.size() < contactsItem.vPhoneInfoList.size() )
				{
					// A list replaces the current one only when it is strictly longer, so sizes 2,
					// 3, 3 keep the first 3-entry list; numbers from different records are not
					// combined.
					result.contact.vPhoneInfoList.clear();
					result.contact.vPhoneInfoList.addAll(contactsItem.vPhoneInfoList);
				}
				
				// 邮箱
				if ( contactsItem.vEmailInfoList != null && contactsItem.vEmailInfoList.size() > 0 )
				{
					// The filter is rebuilt from the merged list before this record's entries are
					// checked, so both entries already merged and repeats within this record are
					// rejected: merged [x] plus incoming [x, y, y] adds y once.
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vEmailInfoList )
					{
						EmailInfo emailInfo = (EmailInfo) object;
						if ( emailInfo == null ) continue;
						
						// The key is the plain signature string, not a hash; an empty signature
						// causes the entry to be skipped.
						String tempMD5 = formatObjectString(emailInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vEmailInfoList )
					{
						EmailInfo emailInfo = (EmailInfo) object;
						 
						if ( emailInfo == null ) continue;
						
						String tempMD5 = formatObjectString(emailInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vEmailInfoList.add(emailInfo);
					}
				}
				
				// 重要日期-> 时间事件		
				if ( contactsItem.vEventInfoList != null && contactsItem.vEventInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vEventInfoList )
					{
						EventInfo eventInfo = (EventInfo) object;
						if ( eventInfo == null ) continue;
						
						String tempMD5 = formatObjectString(eventInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vEventInfoList )
					{
						EventInfo eventInfo = (EventInfo) object;
						 
						if ( eventInfo == null ) continue;
						
						String tempMD5 = formatObjectString(eventInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vEventInfoList.add(eventInfo);
					}
				}
				
				// 联系人分组
				if ( contactsItem.vGroupMembershipInfoList != null && contactsItem.vGroupMembershipInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vGroupMembershipInfoList )
					{
						GroupMembershipInfo groupMembershipInfo = (GroupMembershipInfo) object;
						if ( groupMembershipInfo == null ) continue;
						
						String tempMD5 = formatObjectString(groupMembershipInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vGroupMembershipInfoList )
					{
						GroupMembershipInfo groupMembershipInfo = (GroupMembershipInfo) object;
						 
						if ( groupMembershipInfo == null ) continue;
						
						String tempMD5 = formatObjectString(groupMembershipInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vGroupMembershipInfoList.add(groupMembershipInfo);
					}
				}
				
				// ImInfo
				if ( contactsItem.vImInfoList != null && contactsItem.vImInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vImInfoList )
					{
						ImInfo imInfo = (ImInfo) object;
						if ( imInfo == null ) continue;
						
						String tempMD5 = formatObjectString(imInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vImInfoList )
					{
						ImInfo imInfo = (ImInfo) object;
						 
						if ( imInfo == null ) continue;
						
						String tempMD5 = formatObjectString(imInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vImInfoList.add(imInfo);
					}
				}
				
				// 昵称
				if ( contactsItem.vNicknameInfoList != null && contactsItem.vNicknameInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vNicknameInfoList )
					{
						NicknameInfo nicknameInfo = (NicknameInfo) object;
						if ( nicknameInfo == null ) continue;
						
						String tempMD5 = formatObjectString(nicknameInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vNicknameInfoList )
					{
						NicknameInfo nicknameInfo = (NicknameInfo) object;
						 
						if ( nicknameInfo == null ) continue;
						
						String tempMD5 = formatObjectString(nicknameInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vNicknameInfoList.add(nicknameInfo);
					}
				}
				
				// 备注
				if ( contactsItem.vNoteInfoList != null && contactsItem.vNoteInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vNoteInfoList )
					{
						NoteInfo noteInfo = (NoteInfo) object;
						if ( noteInfo == null ) continue;
						
						String tempMD5 = formatObjectString(noteInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vNoteInfoList )
					{
						NoteInfo noteInfo = (NoteInfo) object;
						 
						if ( noteInfo == null ) continue;
						
						String tempMD5 = formatObjectString(noteInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vNoteInfoList.add(noteInfo);
					}
				}
				
				// 组织
				if ( contactsItem.vOrganizationInfoList != null && contactsItem.vOrganizationInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vOrganizationInfoList )
					{
						OrganizationInfo organizationInfo = (OrganizationInfo) object;
						if ( organizationInfo == null ) continue;
						
						String tempMD5 = formatObjectString(organizationInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vOrganizationInfoList )
					{
						OrganizationInfo organizationInfo = (OrganizationInfo) object;
						 
						if ( organizationInfo == null ) continue;
						
						String tempMD5 = formatObjectString(organizationInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vOrganizationInfoList.add(organizationInfo);
					}
				}
				
				// Photo
				if ( result.contact.vPhotoInfoList.size() <= 0 
						&& contactsItem.vPhotoInfoList != null 
						&& contactsItem.vPhotoInfoList.size() > 0 )
				{
					// Photos are taken only while the merged list is still empty. The first record
					// with at least one non-empty blob supplies all the photos, and a record whose
					// blobs are all empty leaves the list empty for a later record to fill.
					for ( Object object2 : contactsItem.vPhotoInfoList )
					{
						PhotoInfo photoInfo = (PhotoInfo)object2;
						if ( photoInfo != null && photoInfo.photo != null && photoInfo.photo.length > 0 )
							result.contact.vPhotoInfoList.add(photoInfo);
					}
				}
				
				// 联系人关系
				if ( contactsItem.vRelationInfoList != null && contactsItem.vRelationInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vRelationInfoList )
					{
						RelationInfo relationInfo= (RelationInfo) object;
						if ( relationInfo == null ) continue;
						
						String tempMD5 = formatObjectString(relationInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vRelationInfoList )
					{
						RelationInfo relationInfo = (RelationInfo) object;
						 
						if ( relationInfo == null ) continue;
						
						String tempMD5 = formatObjectString(relationInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vRelationInfoList.add(relationInfo);
					}
				}
				
				// SipAddress
				if ( contactsItem.vSipAddressInfoList != null && contactsItem.vSipAddressInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vSipAddressInfoList )
					{
						SipAddressInfo sipAddressInfo = (SipAddressInfo) object;
						if ( sipAddressInfo == null ) continue;
						
						String tempMD5 = formatObjectString(sipAddressInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vSipAddressInfoList )
					{
						SipAddressInfo sipAddressInfo = (SipAddressInfo) object;
						 
						if ( sipAddressInfo == null ) continue;
						
						String tempMD5 = formatObjectString(sipAddressInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vSipAddressInfoList.add(sipAddressInfo);
					}
				}
				
				// 地址
				if ( contactsItem.vStructuredPostalInfoList != null && contactsItem.vStructuredPostalInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vStructuredPostalInfoList )
					{
						StructuredPostalInfo structuredPostalInfo = (StructuredPostalInfo) object;
						if ( structuredPostalInfo == null ) continue;
						
						String tempMD5 = formatObjectString(structuredPostalInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vStructuredPostalInfoList )
					{
						StructuredPostalInfo structuredPostalInfo = (StructuredPostalInfo) object;
						 
						if ( structuredPostalInfo == null ) continue;
						
						String tempMD5 = formatObjectString(structuredPostalInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vStructuredPostalInfoList.add(structuredPostalInfo);
					}
				}
				
				// 网址
				if ( contactsItem.vWebsiteInfoList != null && contactsItem.vWebsiteInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vWebsiteInfoList )
					{
						WebsiteInfo websiteInfo = (WebsiteInfo) object;
						if ( websiteInfo == null ) continue;
						
						String tempMD5 = formatObjectString(websiteInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vWebsiteInfoList )
					{
						WebsiteInfo websiteInfo = (WebsiteInfo) object;
						 
						if ( websiteInfo == null ) continue;
						
						String tempMD5 = formatObjectString(websiteInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vWebsiteInfoList.add(websiteInfo);
					}
				}
				
				// 身份凭证
				if ( contactsItem.vIdentityInfoList != null && contactsItem.vIdentityInfoList.size() > 0 )
				{
					tempFilterSet.clear();
					
					// 初始化去重集合
					for ( Object object : result.contact.vIdentityInfoList )
					{
						IdentityInfo identityInfo = (IdentityInfo) object;
						if ( identityInfo == null ) continue;
						
						String tempMD5 = formatObjectString(identityInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						tempFilterSet.add(tempMD5);
					}
					
					for ( Object object : contactsItem.vIdentityInfoList )
					{
						IdentityInfo identityInfo = (IdentityInfo) object;
						 
						if ( identityInfo == null ) continue;
						
						String tempMD5 = formatObjectString(identityInfo);
						if ( TextUtils.isEmpty(tempMD5) ) continue;
						
						boolean insert = tempFilterSet.add(tempMD5);
						if ( !insert ) continue;
						
						result.contact.vIdentityInfoList.add(identityInfo);
					}
				}
				
				// Account name and type keep the first non-empty values met in input order.
				if ( TextUtils.isEmpty(result.contact.accountName) )
					result.contact.accountName = contactsItem.accountName;
				if ( TextUtils.isEmpty(result.contact.accountType) )
					result.contact.accountType = contactsItem.accountType;
			}
		
			// The final phone pass keeps the first entry for each number string, so [a home, a
			// work, b] becomes [a home, b]; numbers that differ only in formatting count as
			// different.
			if ( result.contact.vPhoneInfoList.size() > 0 )
			{
				tempFilterSet.clear();
				ArrayList arrayList = new ArrayList();
				for ( Object object : result.contact.vPhoneInfoList )
				{
					PhoneInfo phoneInfo = (PhoneInfo) object;
					if ( phoneInfo == null ) continue;
					
					boolean insert = tempFilterSet.add(phoneInfo.number);
					if ( insert ) arrayList.add(phoneInfo);
				}
				result.contact.vPhoneInfoList.clear();
				result.contact.vPhoneInfoList.addAll(arrayList);
			}
			
			XLog.log(QHUANJI_TAG, result.toString());
			
			XLog.log(QHUANJI_TAG, "doMergeContacts cost time : " + (System.currentTimeMillis() - start));

			XLog.log(QHUANJI_TAG, "================================= doMergeContacts End ===========================================");
		}

		return result;
	}

	
	// 针对JCE类利用反射来格式化成字符串
	public String formatObjectString(Object object) 
	{
		// Builds a signature by reading every declared field reflectively, in the order
		// FieldNameComparator gives, skipping names in excludedFieldNames and null values, and
		// appending each value's toString followed by "_". Two objects of the same class with
		// equal field values give equal strings, which is what doMergeContacts relies on for
		// dedupe; a null object gives an empty string.
		if ( object == null ) 
			return "";
		
		long start = System.currentTimeMillis();
		
		StringBuilder sb = new StringBuilder();
		
		try {
			List fieldList = Arrays.asList(object.getClass().getDeclaredFields());
			// The fields are sorted so the signature does not depend on the order in which
			// reflection returns them.
			Collections.sort(fieldList, new FieldNameComparator(this));
			if ( fieldList != null )
			{
				for ( Object field : fieldList )
				{
					if ( field == null ) continue;
					Field tempField = (Field) field;
					if ( !excludedFieldNames.contains(tempField.getName()) )
					{
						// Field.get throws for a field it cannot access; the catch below then ends
						// the loop, and the signature holds only the values appended so far.
						Object value = tempField.get(object);
						if ( value == null ) continue;
						// A record whose values in field order are "a", null and 2 gives "a_2_".
						sb.append( value.toString() ).append("_");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long elapse = System.currentTimeMillis() - start;
		XLog.log(QHUANJI_TAG, "formatObjectString cost time : " + elapse + ", ret : " + sb.toString());
		return sb.toString();
	}
}
