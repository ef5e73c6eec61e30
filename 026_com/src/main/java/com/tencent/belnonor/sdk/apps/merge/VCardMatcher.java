/*
 * Compares two contact cards property by property to decide whether they conflict. Each
 * VCardMatcher indexes its card's entries by property name, using the PROPERTY_TYPES codes, so
 * that per-type lists of DataEntry values can be pulled out and compared. compareWith looks for
 * differing non-empty values in a fixed set of types. compareExtended applies only when this card
 * has no name, phone or email, and it demands two-way matches for the remaining descriptive types.
 * compareWith returns -1 when it finds a difference, and compareExtended also returns -1 for a
 * card that fails isBasic; -2 means no difference was found.
 */
package com.tencent.belnonor.sdk.apps.merge;

import android.text.TextUtils;

import com.tencent.belnonor.sdk.object.ContactCard;
import com.tencent.belnonor.sdk.object.DataEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VCardMatcher
{
  private static final String TAG = VCardMatcher.class.getSimpleName();
  /**
   * The card whose entries are indexed; the positions stored in propertiesByType refer to its
   * entries list, which getPropertiesOfType reads.
   */
  private final ContactCard card;
  protected List[] propertiesByType;
  /**
   * Maps a property name, taken from part 0 of an entry, to its type code; it is filled once by
   * the static block below.
   */
  static final HashMap PROPERTY_TYPES = new HashMap();

  public VCardMatcher(ContactCard paramContactCard)
  {
    // One slot per property type in PROPERTY_TYPES (codes 0 to 17). Each slot holds the positions
    // of this card's entries of that type, as Integer values.
    this.propertiesByType = new ArrayList[24];
    this.card = paramContactCard;
    int i = this.card.entries.size();
    for (int j = 0; j < i; j++)
    {
      DataEntry localDataEntry = (DataEntry)this.card.entries.get(j);
      String str = localDataEntry.getPart(0);
      // Names not in PROPERTY_TYPES give -1 and are skipped by the check below, so such entries
      // are never compared.
      byte b = getTypeIndex(str);
      if ((b < 0) || (b >= this.propertiesByType.length))
        continue;
      if (this.propertiesByType[b] == null)
        this.propertiesByType[b] = new ArrayList();
      this.propertiesByType[b].add(Integer.valueOf(j));
    }
  }

  /**
   * Returns the code for a property name, or -1 when the name is unknown.
   */
  private byte getTypeIndex(String paramString)
  {
    byte b = Byte.valueOf((byte) -1).byteValue();
    if (PROPERTY_TYPES.containsKey(paramString))
      b = Byte.valueOf(((Byte)PROPERTY_TYPES.get(paramString)).byteValue()).byteValue();
    return b;
  }

  // Returns -1 when both lists exist and differ, otherwise -2.
  private int compareLists(List paramList1, List paramList2)
  {
    int i = -1;
    // Mutual containsAll treats the lists as equal when each holds every element of the other, so
    // order and duplicate counts do not matter; a null on either side counts as no conflict.
    if ((paramList1 == null) || (paramList2 == null) || ((paramList1 == null) || (paramList2 == null) || (paramList1.containsAll(paramList2)) && (paramList2.containsAll(paramList1))))
      i = -2;
    return i;
  }

  /**
   * Builds a fresh list of the card's entries of one type, or returns null when the code is out of
   * range or the card has no entry of that type; stored positions outside the entries list are
   * skipped.
   */
  private List getPropertiesOfType(int paramInt)
  {
    List localObject1 = null;
    if ((paramInt >= 0) && (paramInt < this.propertiesByType.length) && (this.propertiesByType[paramInt] != null))
    {
      List localObject2 = new ArrayList();
      Iterator localIterator = this.propertiesByType[paramInt].iterator();
      while (localIterator.hasNext())
      {
        int b = ((Integer)localIterator.next()).intValue();
        if ((b < 0) || (b >= this.card.entries.size()))
          continue;
        DataEntry localDataEntry = (DataEntry)this.card.entries.get(b);
        localObject2.add(localDataEntry);
      }
      localObject1 = localObject2;
    }
    return localObject1;
  }

  private List removeEmptyProperties(List paramList)
  {
    List localObject = null;
    if (paramList != null)
    {
      int i = paramList.size();
      // Walking from the end (j=1 gives k=size-1, j=size gives k=0) means each removal only shifts
      // elements already visited.
      for (int j = 1; j <= i; j++)
      {
        int k = i - j;
        // Null elements are kept; a non-null entry is dropped when its part 2 is empty.
        if ((paramList.get(k) == null) || (!TextUtils.isEmpty(((DataEntry)paramList.get(k)).getPart(2))))
          continue;
        // This edits the passed list in place; callers pass the copy made by getPropertiesOfType,
        // so the index itself is untouched.
        paramList.remove(k);
      }
      localObject = paramList;
      if (localObject != null)
      {
        int l = localObject.size();
        // An emptied list is reported as null, the same as a type the card lacks.
        if (l == 0)
          localObject = null;
      }
    }
    return localObject;
  }

  /**
   * Returns true at the first element that matches the given entry via DataEntry.matches;
   * paramList must be non-null.
   */
  private boolean containsProperty(List paramList, DataEntry paramDataEntry)
  {
    Iterator localIterator = paramList.iterator();
    boolean bool1;
    while (true)
    {
      if (localIterator.hasNext())
      {
        DataEntry localDataEntry = (DataEntry)localIterator.next();
        if (!localDataEntry.matches(paramDataEntry))
          continue;
        bool1 = true;
      }
      else
      {
        bool1 = false;
      }
      break;
    }
    return bool1;
  }

  /**
   * Tests whether each entry of paramList2 matches some entry of paramList1; a null paramList2
   * passes, and a null paramList1 then fails.
   */
  private boolean containsAllProperties(List paramList1, List paramList2)
  {
    boolean bool1 = true;
    if (paramList2 == null)
    {
      return bool1;
    }
    else if (paramList1 == null)
    {
      bool1 = false;
    }
    else
    {
      Iterator localIterator = paramList2.iterator();
      while (localIterator.hasNext())
      {
        DataEntry localDataEntry = (DataEntry)localIterator.next();
        if (!containsProperty(paramList1, localDataEntry))
        {
          bool1 = false;
          break;
        }
      }
    }

    return bool1;
  }

  public int compareWith(VCardMatcher paramVCardMatcher)
  {
    // Type codes checked in order: BDAY, NICKNAME, ORG, TITLE, NOTE.
    int arrayOfInt[] = { 12, 9, 6, 7, 10 };
    int i = arrayOfInt.length;
    int j = 0;
    int k = -1;
    while (j < i)
    {
      int l = arrayOfInt[j];
      List localList1 = getPropertiesOfType(l);
      List localList2 = paramVCardMatcher.getPropertiesOfType(l);
      List localList3 = removeEmptyProperties(localList1);
      List localList4 = removeEmptyProperties(localList2);
      int i1 = compareLists(localList3, localList4);

      // For example, if one card has BDAY and the other has none, compareLists gives -2 and the
      // loop goes on to NICKNAME; only a type that is present, non-empty and different on both
      // sides stops it with -1.
      k = i1;
      if (k == -1)
        break;
      j++;
    }
    return k;
  }

  /**
   * True only when the card has none of FN, N, EMAIL or TEL.
   */
  public boolean isBasic()
  {
    boolean bool = true;
    if (getPropertiesOfType(4) == null)
    {
      if (getPropertiesOfType(0) != null)
      {
        return false;
      }
      else if (getPropertiesOfType(2) != null)
      {
        return false;
      }
      else if (getPropertiesOfType(1) != null)
      {
        return false;
      }
     return bool;
    }
    return false;
  }

  /**
   * Only this card is tested with isBasic; the other card is not.
   */
  public int compareExtended(VCardMatcher paramVCardMatcher)
  {
    int i = -1;
    if (isBasic())
    {
      int j = 0;
      while (j < 18)
      {
        List localList1 = getPropertiesOfType(j);
        List localList2 = paramVCardMatcher.getPropertiesOfType(j);
        switch (j)
        {
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
          // Checking both directions requires every entry on each side to match one on the other;
          // a type present on one card but absent on the other fails here.
          if (!containsAllProperties(localList1, localList2))
            return i;
          if (!containsAllProperties(localList2, localList1))
            return i;
          break;
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        // N, TEL, EMAIL, PHOTO, FN and codes 13 to 17 are not compared.
        default:
          break;
        }
        j++;
      }
      // Reached only when all eight types from ADR to BDAY matched both ways.
      i = -2;
    }
    return i;
  }

  static
  {
    PROPERTY_TYPES.put("N", Byte.valueOf((byte) 0));
    PROPERTY_TYPES.put("TEL", Byte.valueOf((byte) 1));
    PROPERTY_TYPES.put("EMAIL", Byte.valueOf((byte) 2));
    PROPERTY_TYPES.put("PHOTO", Byte.valueOf((byte) 3));
    PROPERTY_TYPES.put("FN", Byte.valueOf((byte) 4));
    PROPERTY_TYPES.put("ADR", Byte.valueOf((byte) 5));
    PROPERTY_TYPES.put("ORG", Byte.valueOf((byte) 6));
    PROPERTY_TYPES.put("TITLE", Byte.valueOf((byte) 7));
    PROPERTY_TYPES.put("X-TC-IM", Byte.valueOf((byte) 8));
    PROPERTY_TYPES.put("NICKNAME", Byte.valueOf((byte) 9));
    PROPERTY_TYPES.put("NOTE", Byte.valueOf((byte) 10));
    PROPERTY_TYPES.put("URL", Byte.valueOf((byte) 11));
    PROPERTY_TYPES.put("BDAY", Byte.valueOf((byte) 12));
    PROPERTY_TYPES.put("X-FOCUS", Byte.valueOf((byte) 13));
    PROPERTY_TYPES.put("CATEGORIES", Byte.valueOf((byte) 14));
    PROPERTY_TYPES.put("ACCOUNTNAME", Byte.valueOf((byte) 15));
    PROPERTY_TYPES.put("ACCOUNTTYPE", Byte.valueOf((byte) 16));
    PROPERTY_TYPES.put("RINGTONE", Byte.valueOf((byte) 17));
  }
}
