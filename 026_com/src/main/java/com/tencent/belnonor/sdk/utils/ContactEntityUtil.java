/*
 * Reads contact fields from an IEntity cursor of DataEntry rows, where part 0 is the property name
 * and part 2 its value. getDisplayName gets its name through getPropertyValue and reorderName, the
 * list helpers collect TEL or EMAIL values, and isEntityValid drives removeInvalidEntities. Each
 * scan restarts the shared cursor with moveToFirst and leaves it moved, so callers must not rely
 * on its position afterwards.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.DataEntry;

import java.util.ArrayList;
import java.util.List;

public class ContactEntityUtil {

	public static String getDisplayName(IEntity entity) {
		String str = null;
		// Below SDK version 2 only N is used, with its semicolons dropped; otherwise FN wins with
		// its spaces removed, and N is reordered only when FN is absent.
		if (BelnoNorUtils.isSDKVersionBelow2()) {
			str = getPropertyValue(entity, "N");// 姓名
			if (str != null) {
				str = str.replace(";", "");
			}
		} else {
			str = getPropertyValue(entity, "FN");// 姓名
			if (str == null) {
				str = getPropertyValue(entity, "N");
				str = reorderName(str);
			} else {
				str = str.replaceAll(" ", "");
			}
		}

		if (str == null) {
			str = "";
		}
		return str.trim();
	}

	public static List getTelNumbers(IEntity entity) {
		List telNumbers = new ArrayList();

		if (entity.moveToFirst()) {
			while (!entity.isAfterLast()) {
				DataEntry dataEntry = entity.getCurrentValue();
				if (dataEntry != null) {
					String property = dataEntry.getPart(0);
					if (property != null) {
						if (property.equals("TEL")) {
							// Whatever part 2 holds, null included, is added once per matching
							// row, in cursor order.
							telNumbers.add(dataEntry.getPart(2));
						}
					}
				}
				entity.moveToNext();
			}
		}
		return telNumbers;
	}

	public static List getEmails(IEntity entity) {
		List emails = new ArrayList();

		if (entity.moveToFirst()) {
			while (!entity.isAfterLast()) {
				DataEntry dataEntry = entity.getCurrentValue();
				if (dataEntry != null) {
					String property = dataEntry.getPart(0);
					if (property != null) {
						if (property.equals("EMAIL")) {
							emails.add(dataEntry.getPart(2));
						}
					}
				}
				entity.moveToNext();
			}
		}

		return emails;
	}

	/**
	 * The added ";z" stops split from dropping empty trailing fields, so "A;B;;;" splits into six
	 * parts and is joined as parts 3, 0, 2, 1, 4, giving "AB"; part 5 is never used. Any other
	 * count strips the ";z" and deletes the semicolons, so "A;B" gives "AB"; null gives "".
	 */
	private static String reorderName(String name) {
		if (name == null) {
			name = "";
		} else {
			name = name + ";z";
			String sec[] = name.split(";");
			if (sec.length == 6) {
				int python[] = { 3, 0, 2, 1, 4 }; // 3 0 2 1 4
				int n;
				StringBuffer newName = new StringBuffer();
				for (n = 0; n < python.length; n++) {
					newName.append(sec[python[n]]);
				}
				String str = newName.toString();
				return str;
			} else {
				name = name.substring(0, name.length() - 2).replaceAll(";", "");
			}
		}
		return name;
	}

	/**
	 * 判断联系人的TEL、N、FN、EMAIL数据项是否都没有实际内容
	 */
	public static boolean isEntityValid(IEntity entity) {
		// Starts true, so a null entity or one with no TEL, N, FN or EMAIL content returns true;
		// the first such value that is not null or separators only sets false and stops the scan.
		boolean valid = true;
		if (entity != null) {
			entity.moveToFirst();
			while (!entity.isAfterLast()) {
				DataEntry dataEntry = entity.getCurrentValue();
				if (dataEntry != null) {
					String property = dataEntry.getPart(0);
					String value = dataEntry.getPart(2);
					if (property == null) {
						entity.moveToNext();
						continue;
					}
					// 过滤掉TEL存在但是没有实际内容的情景
					if (property.equals("TEL")) {
						if (!ValueUtil.isNullOrSeparatorsOnly(value)) {
							valid = false;
							break;
						}
					}
					// 过滤掉姓名存在但是没有实际内容的情景
					else if (property.equals("N")) {
						if (!ValueUtil.isNullOrSeparatorsOnly(value)) {
							valid = false;
							break;
						}
					}
					// 过滤掉姓名存在但是没有实际内容的情景
					else if (property.equals("FN")) {
						if (!ValueUtil.isNullOrSeparatorsOnly(value)) {
							valid = false;
							break;
						}
					}
					// 过滤掉Email存在但是没有实际内容的情景
					else if (property.equals("EMAIL")) {
						if (!ValueUtil.isNullOrSeparatorsOnly(value)) {
							valid = false;
							break;
						}
					}

				}
				entity.moveToNext();
			}
		}
		return valid;
	}

	/**
	 * 去除包含无效数据的联系人
	 */
	public static List removeInvalidEntities(List entityList) {
		List realEntities = null;
		if (entityList != null) {
			realEntities = entityList;
			// Walks backwards so removing index i never shifts an unvisited entry. The passed list
			// itself is changed and returned, losing every entity isEntityValid reports true, null
			// elements included.
			for (int i = realEntities.size() - 1; i >= 0; i--) {
				IEntity entity = (IEntity) realEntities.get(i);
				if (isEntityValid(entity)) {
					realEntities.remove(i);
				}
			}
		}
		return realEntities;
	}

	private static String getPropertyValue(IEntity entity, String meta) {
		String value = null;
		if (entity != null) {
			if (entity.moveToFirst()) {
				while (!entity.isAfterLast()) {
					DataEntry dataEntry = entity.getCurrentValue();
					if (dataEntry != null) {
						String property = dataEntry.getPart(0);
						if (property != null) {
							// Only the first row with the property counts, and its value is
							// trimmed.
							if (property.equals(meta)) {
								value = dataEntry.getPart(2);
								break;
							}
						}
					}
					entity.moveToNext();
				}
			}
			if (value != null) {
				value = value.trim();
			}
		}
		return value;
	}
}
