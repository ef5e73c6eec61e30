/*
 * Flattens Entity objects into one ContentValues map under dotted key paths and rebuilds them by
 * reflection, and adds helpers for favorites: picking the image out of a struct message, decoding
 * and parsing shared-message XML into display strings, per-account first-use flags with a tutorial
 * dialog, toasts, code mappings and a picture size check. Serialization walks each entity's public
 * instance fields, which are cached per class in FIELDS_CACHE so that writing and reading use the
 * same field list. Nested entities add "field." to the key prefix. Lists write a count, plus a
 * class name and a prefix for each element, which the reader uses to create each element again.
 */
package cooperation.qqfav;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.structmsg.AbsStructMsgElement;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.structmsg.StructMsgForImageShare;
import com.tencent.mobileqq.structmsg.StructMsgItemImage;
import com.tencent.mobileqq.structmsg.StructMsgItemLayoutDefault;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.widget.QQToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mqq.app.AppRuntime;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import unnamed.QfavTutorialClickListener;

public final class QfavUtil
{
  /**
   * 10485760 is 10 × 1024 × 1024 bytes; isPicSizeTooBig compares against the same number written
   * inline.
   */
  private static final int MAX_UPLOADABLE_PIC_SIZE = 10485760;
  /**
   * Keys are entity classes and values are their lists of public non-static Field objects, filled
   * on first use and never cleared.
   */
  private static final Map FIELDS_CACHE = new HashMap();

  /**
   * getFields returns public fields, inherited ones included, and static ones are dropped so that
   * constants are never written out or assigned.
   */
  private static List getAllFields(Entity paramEntity)
  {
    Class localClass = paramEntity.getClass();
    List localList = (List)FIELDS_CACHE.get(localClass);
    if (localList == null)
    {
      localList = new ArrayList();
      Field[] arrayOfField = localClass.getFields();
      for (int i = 0; i < arrayOfField.length; i++)
      {
        if (!Modifier.isStatic(arrayOfField[i].getModifiers()))
          localList.add(arrayOfField[i]);
      }
      FIELDS_CACHE.put(localClass, localList);
    }
    return localList;
  }

  /**
   * For prefix "items." and two elements this writes "items.n"=2, "items.0.-" and "items.1.-"
   * holding class names, then each element's fields under "items.0." and "items.1.". A null or
   * empty list writes no keys at all, and every element is cast to Entity.
   */
  private static ContentValues entity2ContentValues(List paramList, String paramString)
  {
    ContentValues localContentValues = new ContentValues();
    if ((paramList != null) && (paramList.size() > 0))
    {
      localContentValues.put(paramString + "n", Integer.valueOf(paramList.size()));
      for (int i = 0; i < paramList.size(); i++)
      {
        // Storing the runtime class name lets the reader create the right subclass for each
        // element rather than relying on the field's declared type.
        localContentValues.put(paramString + i + ".-", paramList.get(i).getClass().getName());
        localContentValues.putAll(entity2ContentValues((Entity)paramList.get(i), paramString + i + "."));
      }
    }
    return localContentValues;
  }

  /**
   * Key names are the prefix plus the field name, so field "uin" inside a nested field "author"
   * becomes "author.uin".
   */
  private static ContentValues entity2ContentValues(Entity paramEntity, String paramString)
  {
    ContentValues localContentValues = new ContentValues();
    List localList = getAllFields(paramEntity);
    for (int i = 0; i < localList.size(); i++)
    {
      Field localField = (Field)localList.get(i);
      String str = paramString + localField.getName();
      if (!localField.isAccessible())
        localField.setAccessible(true);
      Object localObject;
      try
      {
        localObject = localField.get(paramEntity);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        localIllegalArgumentException.printStackTrace();
        localObject = null;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
        localObject = null;
      }
      // Null values and types not listed here (for example char or other objects) produce no key,
      // so the reader finds that key missing.
      if ((localObject instanceof Entity))
        localContentValues.putAll(entity2ContentValues((Entity)localObject, str + "."));
      else if ((localObject instanceof Integer))
        localContentValues.put(str, (Integer)localObject);
      else if ((localObject instanceof Long))
        localContentValues.put(str, (Long)localObject);
      else if ((localObject instanceof String))
        localContentValues.put(str, (String)localObject);
      else if ((localObject instanceof byte[]))
        localContentValues.put(str, (byte[])localObject);
      else if ((localObject instanceof Short))
        localContentValues.put(str, (Short)localObject);
      else if ((localObject instanceof Boolean))
        localContentValues.put(str, (Boolean)localObject);
      else if ((localObject instanceof Double))
        localContentValues.put(str, (Double)localObject);
      else if ((localObject instanceof Float))
        localContentValues.put(str, (Float)localObject);
      else if ((localObject instanceof Byte))
        localContentValues.put(str, (Byte)localObject);
      else if ((localObject instanceof Boolean))
        localContentValues.put(str, (Boolean)localObject);
      else if ((localObject instanceof List))
        localContentValues.putAll(entity2ContentValues((List)localObject, str + "."));
    }
    return localContentValues;
  }

  /**
   * paramString1 is the class to create through its no-arg constructor, and paramString2 is the
   * key prefix. Any exception returns null for the whole entity, including a missing key for a
   * primitive field: setting null on a primitive, or unboxing a null Short for a byte, throws.
   */
  private static Entity contentValues2Entity(ContentValues paramContentValues, String paramString1, String paramString2)
  {
    Entity localEntity;
    try
    {
      localEntity = (Entity)Class.forName(paramString1).newInstance();
      if (localEntity != null)
      {
        List localList = getAllFields(localEntity);
        for (int i = 0; i < localList.size(); i++)
        {
          Field localField = (Field)localList.get(i);
          String str = paramString2 + localField.getName();
          Class localClass1 = Entity.class;
          Class localClass2 = localField.getType();
          // A nested entity is rebuilt from the field's declared type, not from a stored class
          // name; the status set here is on the outer entity and is replaced after the loop.
          if (localClass1.isAssignableFrom(localClass2))
          {
            Entity localEntity1 = contentValues2Entity(paramContentValues, localClass2.getName(), str + ".");
            localEntity.setStatus(1002);
            localField.set(localEntity, localEntity1);
          }
          else if (localClass2 == List.class)
          {
            // The list length comes from the "name.n" key written at serialization; if that key is
            // absent, as for an empty or null list, the list is rebuilt empty.
            Integer localCount = paramContentValues.getAsInteger(str + ".n");
            int j = localCount == null ? 0 : localCount.intValue();
            ArrayList localArrayList = new ArrayList();
            // Each element's class comes from its ".-" key, and an element whose rebuild fails is
            // added as null.
            for (int k = 0; k < j; k++)
              localArrayList.add(contentValues2Entity(paramContentValues, paramContentValues.getAsString(str + "." + k + ".-"), str + "." + k + "."));
            localField.set(localEntity, localArrayList);
          }
          else if (localClass2 == Long.TYPE)
          {
            localField.set(localEntity, paramContentValues.getAsLong(str));
          }
          else if (localClass2 == Integer.TYPE)
          {
            localField.set(localEntity, paramContentValues.getAsInteger(str));
          }
          else if (localClass2 == String.class)
          {
            localField.set(localEntity, paramContentValues.getAsString(str));
          }
          else if (localClass2 == Byte.TYPE)
          {
            // The writer stores a Byte; getAsShort widens it and the cast narrows it back, so the
            // value is kept for the range -128..127.
            localField.set(localEntity, Byte.valueOf((byte)paramContentValues.getAsShort(str).shortValue()));
          }
          else if (localClass2 == byte[].class)
          {
            localField.set(localEntity, paramContentValues.getAsByteArray(str));
          }
          else if (localClass2 == Short.TYPE)
          {
            localField.set(localEntity, paramContentValues.getAsShort(str));
          }
          else if (localClass2 == Boolean.TYPE)
          {
            localField.set(localEntity, paramContentValues.getAsBoolean(str));
          }
          else if (localClass2 == Float.TYPE)
          {
            localField.set(localEntity, paramContentValues.getAsFloat(str));
          }
          else if (localClass2 == Double.TYPE)
          {
            localField.set(localEntity, paramContentValues.getAsDouble(str));
          }
        }
        // Status is 1001 when the restored id differs from -1 and 1002 otherwise.
        if (localEntity.getId() != -1L)
          localEntity.setStatus(1001);
        else
          localEntity.setStatus(1002);
      }
    }
    catch (Exception localException)
    {
      localEntity = null;
    }
    return localEntity;
  }

  public static ContentValues entity2ContentValues(Entity paramEntity)
  {
    return entity2ContentValues(paramEntity, "");
  }

  public static Entity contentValues2Entity(ContentValues paramContentValues, String paramString)
  {
    return contentValues2Entity(paramContentValues, paramString, "");
  }

  /**
   * Returns the first element of the first item only if that item is a default layout whose first
   * element is an image; any other shape, or no items, gives null.
   */
  public static StructMsgItemImage getImageItem(StructMsgForImageShare paramImageShareMsg)
  {
    StructMsgItemImage localObject = null;
    if (paramImageShareMsg.getItemCount() > 0)
    {
      AbsStructMsgElement localAbsStructMsgElement = paramImageShareMsg.getItemByIndex(0);
      if ((localAbsStructMsgElement instanceof StructMsgItemLayoutDefault))
      {
        StructMsgItemLayoutDefault localStructMsgItemLayoutDefault = (StructMsgItemLayoutDefault)localAbsStructMsgElement;
        if ((localStructMsgItemLayoutDefault.elements.size() > 0) && ((localStructMsgItemLayoutDefault.elements.get(0) instanceof StructMsgItemImage)))
          localObject = (StructMsgItemImage)localStructMsgItemLayoutDefault.elements.get(0);
      }
    }
    return localObject;
  }

  /**
   * The first byte is a flag and the rest is the payload; with flag 1 the payload goes through
   * getUnZipAccountTmp, and with any other flag it is returned as is. An empty array has no index
   * 0, so reading it throws.
   */
  public static byte[] decodeXmlBytesOfSharedMsg(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null)
      return null;
    byte b = paramArrayOfByte[0];
    byte[] arrayOfByte = new byte[-1 + paramArrayOfByte.length];
    System.arraycopy(paramArrayOfByte, 1, arrayOfByte, 0, arrayOfByte.length);
    if (b == 1)
      arrayOfByte = StructMsgFactory.getUnZipAccountTmp(arrayOfByte);
    return arrayOfByte;
  }

  /**
   * Node type 3 is a DOM text node; for other nodes only direct text children are joined, so text
   * inside nested elements or CDATA sections (type 4) is skipped. A null value becomes "".
   */
  private static String getTextContent(Node paramNode)
  {
    String str;
    if (paramNode.getNodeType() == 3)
    {
      str = paramNode.getNodeValue();
    }
    else
    {
      StringBuilder localStringBuilder = new StringBuilder();
      int j = paramNode.getChildNodes().getLength();
      for (int i = 0; i < j; i++)
      {
        Node localNode = paramNode.getChildNodes().item(i);
        if ((localNode != null) && (localNode.getNodeType() == 3))
          localStringBuilder.append(localNode.getNodeValue());
      }
      str = localStringBuilder.toString();
    }
    if (str == null)
      str = "";
    return str;
  }

  /**
   * The result holds, in order: title, url, source, summary, cover, src; any entry may be null.
   * For each value the first non-empty occurrence wins. A missing cover, src or name attribute
   * yields null for that value.
   */
  public static String[] parseXmlBytesOfSharedMsg(byte[] paramArrayOfByte)
  {
    String localUrl = null;
    DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
    // the XML comes from received messages, so external entities must not be resolved
    try
    {
      localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException localIgnored)
    {
    }
    String localSrc = null;
    String localCover = null;
    String localSummary = null;
    String localSource = null;
    String localTitle = null;
    try
    {
      Element localElement = localDocumentBuilderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(paramArrayOfByte)).getDocumentElement();
      // isEmpty(null) is always true, so the url always comes from the root's url attribute, and
      // DOM getAttribute gives "" rather than null when it is absent.
      if (TextUtils.isEmpty(null))
        localUrl = localElement.getAttribute("url");
      NodeList localNodeList1 = localElement.getChildNodes();
      int i = localNodeList1.getLength();
      // Only direct children of the root are looked at, and inside an item only its direct
      // children, so deeper tags are ignored.
      for (int j = 0; j < i; j++)
      {
        Node localNode1 = localNodeList1.item(j);
        String str = localNode1.getNodeName();
        if (str.equals("item"))
        {
          NodeList localNodeList2 = localNode1.getChildNodes();
          for (int k = 0; k < localNodeList2.getLength(); k++)
          {
            Node localNode2 = localNodeList2.item(k);
            // Order matters: a picture's cover found before an audio element wins, and an audio
            // cover fills in only if no earlier non-empty cover was found.
            if (localNode2.getNodeName().equals("picture"))
            {
              if (TextUtils.isEmpty(localCover))
                localCover = getAttributeValue(localNode2.getAttributes(), "cover");
            }
            else if (localNode2.getNodeName().equals("title"))
            {
              if (TextUtils.isEmpty(localTitle))
                localTitle = getTextContent(localNode2);
            }
            else if (localNode2.getNodeName().equals("summary"))
            {
              if (TextUtils.isEmpty(localSummary))
                localSummary = getTextContent(localNode2);
            }
            else if (localNode2.getNodeName().equals("audio"))
            {
              NamedNodeMap localNamedNodeMap = localNode2.getAttributes();
              if (TextUtils.isEmpty(localCover))
                localCover = getAttributeValue(localNamedNodeMap, "cover");
              if (TextUtils.isEmpty(localSrc))
                localSrc = getAttributeValue(localNamedNodeMap, "src");
            }
          }
        }
        else if ((str.equals("source")) && (TextUtils.isEmpty(localSource)))
        {
          localSource = getAttributeValue(localNode1.getAttributes(), "name");
        }
      }
    }
    catch (ParserConfigurationException localParserConfigurationException)
    {
      localParserConfigurationException.printStackTrace();
    }
    catch (SAXException localSAXException)
    {
      localSAXException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return new String[] { localTitle, localUrl, localSource, localSummary, localCover, localSrc };
  }

  /**
   * Unlike Element.getAttribute, a missing attribute yields null here, which explains the nulls
   * noted for cover, src and name.
   */
  private static String getAttributeValue(NamedNodeMap paramNamedNodeMap, String paramString)
  {
    Node localNode = paramNamedNodeMap.getNamedItem(paramString);
    return localNode == null ? null : localNode.getNodeValue();
  }

  /**
   * Gives the first string if it is non-empty, otherwise the second as is: aOrB("", "x") and
   * aOrB(null, "x") both return "x", and the second may itself be null.
   */
  public static String aOrB(String paramString1, String paramString2)
  {
    if (!TextUtils.isEmpty(paramString1))
      paramString2 = paramString1;
    return paramString2;
  }

  public static void showToastMsg(Context paramContext, int paramInt1, int paramInt2)
  {
    // The toast lifts by the title bar's height less 5dp and stays for 2000 ms; the first int is
    // the text, and the second is the toast type.
    QQToast.makeText(paramContext, paramInt2, paramInt1, 2000).showWithOffset(paramContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height) - (int)DisplayUtils.convertDpToPixel(paramContext, 5.0F));
  }

  /**
   * Uses one flag per account, "favorites_new_flag_" plus the account; only the first call per
   * account returns true. It writes the flag with commit, so the write finishes before returning,
   * and the tutorial is shown only on that first call and only when paramBoolean is set.
   */
  private static boolean checkFirstUse(Context paramContext1, String paramString, Context paramContext2, boolean paramBoolean)
  {
    SharedPreferences localSharedPreferences = paramContext1.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
    String str = "favorites_new_flag_" + paramString;
    boolean bool = localSharedPreferences.getBoolean(str, false);
    if (!bool)
    {
      localSharedPreferences.edit().putBoolean(str, true).commit();
      if (paramBoolean)
        showTutorial(paramContext2);
    }
    return !bool;
  }

  public static boolean checkFirstUse(AppRuntime paramAppRuntime, boolean paramBoolean)
  {
    if (paramAppRuntime == null)
      return false;
    // A null runtime returns false without touching preferences; passing a null dialog context
    // makes showTutorial fall back to the top activity.
    return checkFirstUse(paramAppRuntime.getApplication().getApplicationContext(), paramAppRuntime.getAccount(), null, paramBoolean);
  }

  public static boolean checkFirstFavorite(Context paramContext, String paramString, boolean paramBoolean)
  {
    // A null context or an empty account returns false and leaves the flag unset; the application
    // context is used for preferences while the caller's context shows the dialog.
    if ((paramContext == null) || (TextUtils.isEmpty(paramString)))
      return false;
    return checkFirstUse(paramContext.getApplicationContext(), paramString, paramContext, paramBoolean);
  }

  public static void showTutorial(Context paramContext)
  {
    // With no context passed, the top activity is used; if that is also null, no dialog is shown.
    Context localContext;
    if (paramContext == null)
      localContext = BaseActivity.sTopActivity;
    else
      localContext = paramContext;
    if (localContext != null)
      DialogUtil.createCustomDialog(localContext, 230, localContext.getString(R.string.notify_led_key), localContext.getString(R.string.photo_preview_compress), R.string.common_btn_cancel, R.string.notify_msg_content_key, new QfavTutorialClickListener(), null).show();
  }

  /**
   * Maps 1 to 2, 1006 to 5 and 3000 to 3; every other input gives 1.
   */
  public static int getAuthorType(int paramInt)
  {
    switch (paramInt)
    {
    case 1:
      return 2;
    case 1006:
      return 5;
    case 3000:
      return 3;
    default:
      return 1;
    }
  }

  /**
   * Maps 1 to 4 and 3000 to 5; every other input gives 3.
   */
  public static int getPicType(int paramInt)
  {
    switch (paramInt)
    {
    case 1:
      return 4;
    case 3000:
      return 5;
    default:
      return 3;
    }
  }

  /**
   * A negative size makes it read the length of the file at the path, and File.length gives 0 for
   * a missing file. A null path is always false. For example, size -1 with a 12,000,000-byte file
   * gives true, while a size of 5 gives false whatever the file.
   */
  public static boolean isPicSizeTooBig(String paramString, long paramLong)
  {
    long l = paramLong;
    if ((paramString != null) && (paramLong < 0L))
      l = new File(paramString).length();
    return (paramString != null) && (l > 10485760L);
  }
}
