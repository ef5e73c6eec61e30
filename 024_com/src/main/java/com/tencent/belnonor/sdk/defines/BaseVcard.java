/*
 * Converts between vCard-style text and IEntity records. A factory picks a concrete subclass by
 * message type and builds it by reflection, and the public compose and parse methods delegate to
 * abstract methods that the subclass supplies. The shared parse loop splits each line into a name,
 * a parameter list and a value. It decodes Base64 or quoted-printable values that may run over
 * several lines, then offers each EntityProperty to the subclass hooks before storing it. The two
 * StringBuilder fields are scratch buffers cleared and refilled for each line, so concurrent
 * parses on one instance would interleave in them.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.utils.BinaryCodec;
import com.tencent.belnonor.sdk.utils.QuotedPrintableUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVcard implements IVcard {

	private static final String	TAG	= "VCard";

	protected static final String	UTF8	= "UTF-8";

	protected StringBuilder			mStrVcard	= new StringBuilder(128);
	protected StringBuilder			mStrLine	= new StringBuilder(128);

	protected EntityProperty		mFolderRecord	= null;


	/**
	 * Types 1 and 1024 map to the contact class, 4 and 512 to SMS, and 16 to call log. Any other
	 * type leaves strClass null, so Class.forName throws. That exception, like any failed lookup
	 * or constructor, is printed and null is returned.
	 */
	public static BaseVcard getVCard(int msgType) {
		String strClass = null;
		switch (msgType) {
		case 1:
		case 1024:
			strClass = ClassIndexResolver.getClassName(VcardClassIndex.E_CLASS_INDEX_VCARD4CONTACT.getIndex());
			break;

		case 4:
		case 512:
			strClass = ClassIndexResolver.getClassName(VcardClassIndex.E_CLASS_INDEX_VCARD4SMS.getIndex());
			break;

		case 16:
			strClass = ClassIndexResolver.getClassName(VcardClassIndex.E_CLASS_INDEX_VCARD4CALLLOG.getIndex());
			break;
		}

		BaseVcard vc = null;

		try {
			vc = (BaseVcard) Class.forName(strClass).getConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vc;
	}


	public byte[] composeVcard(IEntity input) {
		return composeBasicVcard(input, false);
	}


	public byte[] composeVcard4LocalSync(IEntity input) {
		return composeBasicVcard(input, true);
	}


	/**
	 * Composes the vCard data of an entity.
	 * 
	 * @param input the entity to compose
	 * @param local whether the data is composed for local sync
	 */
	abstract byte[] composeBasicVcard(IEntity input, boolean local);


	public IEntity parseVcard(String strVcard) throws IOException {
		return parseVcard2Entity(strVcard);
	}


	public IEntity parseVcard(byte[] data) throws IOException {
		// The bytes are read as UTF-8 before the subclass parses the text.
		String strVcard = new String(data, UTF8);
		return parseVcard2Entity(strVcard);
	}


	abstract IEntity parseVcard2Entity(String strVcard) throws IOException;


	/**
	 * SMS join the pages
	 * 
	 * @param entity
	 * @param strValue
	 * @return whether joined
	 */
	abstract boolean check4sms(IEntity entity, EntityProperty strValue);


	/**
	 * Special processing contacts data values
	 * 
	 * @param strValue
	 * @throws UnsupportedEncodingException
	 */
	abstract boolean check4contact(EntityProperty strValue, StringBuilder sb)
			throws UnsupportedEncodingException;


	void parse(String strVcard, BufferedReader in, IEntity entity) throws IOException {

		// The parameter is overwritten by each line read from in, so the text comes only through
		// the reader. Reading stops at end of stream or at a line named END.
		while (null != (strVcard = in.readLine())) {
			// Only the VERSION property line itself is skipped.
			if (strVcard.startsWith("VERSION"))
				continue;
			if (strVcard.length() == 0)
				continue;
			EntityProperty strValue = new EntityProperty();
			int indexOfSpliter2 = -1;
			int indexOfSpliter3 = -1;
			indexOfSpliter2 = strVcard.indexOf(";");
			indexOfSpliter3 = strVcard.indexOf(":");
			if (indexOfSpliter3 == -1)
				continue;
			String str1 = null;
			// The name ends at the first ';' only if it comes before the first ':'. For example,
			// "TEL;CELL:123" gives name TEL and parameters "CELL". "N:Li" sets the ';' index to
			// colon-1, so the parameter substring is empty and becomes ["OTHER"].
			if (indexOfSpliter2 != -1 && indexOfSpliter3 >= indexOfSpliter2) {
				str1 = strVcard.substring(0, indexOfSpliter2);
			} else {
				// Lines without a colon were skipped above, so the colon index is valid here.
				str1 = strVcard.substring(0, indexOfSpliter3);
				indexOfSpliter2 = indexOfSpliter3 - 1;
			}
			if (str1.equals("END"))
				break;
			strValue.appendPart(0, str1);
			AtomicBoolean isPreferVal = new AtomicBoolean();
			ArrayList groupArr =
					parseVcardLabel2List(strVcard.substring(indexOfSpliter2 + 1, indexOfSpliter3),
							isPreferVal);
			boolean needBase64 = false;
			boolean needUTF8 = false;
			strValue.setFlag(isPreferVal.get());
			mStrVcard.delete(0, mStrVcard.length());
			// Encoding parameters only set flags. All other parameters are joined with ';' into
			// part 1.
			for (int i = 0; i < groupArr.size(); i++) {
				if (((String) groupArr.get(i)).toUpperCase(Locale.US).contains("ENCODING=BASE64")) {
					needBase64 = true;
				} else if (((String) groupArr.get(i)).toUpperCase(Locale.US)
						.contains("ENCODING=QUOTED-PRINTABLE")) {
					needUTF8 = true;
				} else {
					if (mStrVcard.length() > 0)
						mStrVcard.append(";" + (String) groupArr.get(i));
					else
						mStrVcard.append((String) groupArr.get(i));
				}
			}
			strValue.appendPart(1, mStrVcard.toString());
			mStrVcard.delete(0, mStrVcard.length());
			mStrVcard.append(strVcard.substring(indexOfSpliter3 + 1));

			// Encoded values continue on the following lines until a blank line or end of stream.
			// The lines are joined with no separator. A decode failure is logged, the property is
			// dropped and the whole parse stops.
			if (needBase64 || needUTF8) {
				// Base64 encode data contained CRLF
				while (true) {
					strVcard = in.readLine();
					if (strVcard == null || strVcard.equals(""))
						break;
					mStrVcard.append(strVcard);
				}
				try {
					if (needBase64) {
						// check4contact may take over the Base64 value. Only if it returns false
						// is the value decoded as UTF-8 text into part 2.
						if (!check4contact(strValue, mStrVcard)) {
							byte[] out =
									BinaryCodec.decode(mStrVcard.toString().getBytes(UTF8));

							// contacts display name to decode
							strValue.appendPart(2, new String(out, UTF8));
						}
					} else if (needUTF8) {
						strValue.appendPart(2, QuotedPrintableUtil.decode(
								mStrVcard.toString().getBytes(UTF8), UTF8));
					}
				} catch (Exception e) {
					Plog.e(TAG, "parseVcard():" + e.toString());
					break;
				}
			} else {
				strValue.appendPart(2, mStrVcard.toString());
			}
			// When check4sms returns true, this loop does not store the property.
			if (!check4sms(entity, strValue)) {
				entity.putValue(strValue);
			}
		}
	}


	/**
	 * Null or empty input yields ["OTHER"] and leaves refPrefer untouched. For example,
	 * "HOME;PREF;CHARSET=UTF-8" yields ["HOME"] with refPrefer true. An exact "PREF" sets the flag
	 * and is not listed, and CHARSET entries are dropped.
	 */
	ArrayList parseVcardLabel2List(String vcardLabel, AtomicBoolean refPrefer) {
		if (vcardLabel == null || vcardLabel.length() == 0) {
			ArrayList list = new ArrayList(1);
			list.add("OTHER");
			return list;
		}
		String[] arrGroup = vcardLabel.split(";");
		ArrayList list = new ArrayList(arrGroup.length);
		boolean isPrefer = false;
		if (refPrefer != null)
			refPrefer.set(false);
		for (int i = 0; i < arrGroup.length; i++) {
			if (arrGroup[i].equals("PREF")) {
				isPrefer = true;
			} else if (arrGroup[i].contains("X-CUSTOM=")) {
				// The first 9 characters, the length of "X-CUSTOM=", are cut off, and the rest is
				// Base64-decoded as UTF-8. If decoding fails, the entry is logged and left out of
				// the list.
				arrGroup[i] = arrGroup[i].substring(9, arrGroup[i].length());
				try {
					byte[] out = BinaryCodec.decode(arrGroup[i].getBytes(UTF8));
					list.add(new String(out, UTF8));
				} catch (Exception e) {
					Plog.e(TAG, "parseVcardLabel():" + e.toString());
				}
			} else if (arrGroup[i].contains("CHARSET=")) {
				continue;
			} else {
				list.add(arrGroup[i]);
			}
		}
		if (refPrefer != null)
			refPrefer.set(isPrefer);
		return list;
	}

}
