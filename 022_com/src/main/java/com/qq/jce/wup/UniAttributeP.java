/*
 * Turns stored attribute values back into Java objects. Each key in _data maps to a
 * type-name-to-bytes entry. get reads that entry, and getCacheProxy builds or reuses a
 * default-valued proxy object for the type name. The shared JceInputStream then decodes the bytes
 * using that proxy as the shape to fill. Proxies come from createClassByUni, which uses
 * getTypeList and uni2JavaType to split a nested type string such as map<string,list<int32>> into
 * Java class names, then instantiates them innermost first through createClassByName. Proxies are
 * memoized per type string in cachedClassName, so repeated reads of one type reuse a single proxy.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniAttributeP extends UniAttribute {

    /**
     * One decoder shared by all reads on this instance; getInner re-wraps it around each value's
     * bytes before reading.
     */
    JceInputStream _jis;

    public UniAttributeP()
    {
        _jis = new JceInputStream();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String keyName, boolean initialize, ClassLoader loader) throws ObjectCreateException
    {
        // When _newData is set, this getter refuses to read _data and the exception message points
        // callers to getByClass instead.
        if (this._newData != null)
            throw new RuntimeException("data is encoded by new version, please use getByClass(String name, T proxy)");
        return (T) getInner(keyName,loader);
    }

    private <T> T getInner(String keyName, ClassLoader loader) throws ObjectCreateException
    {
        T result = null;
        // A missing key is not an error: result stays null and null is returned.
        if (_data.containsKey(keyName)) {
            HashMap<String,byte[]> pair =  _data.get(keyName);
            String className = null;
            byte[] valBuf = new byte[0];
            // Only the first entry of the inner map is used; it pairs the stored type string with
            // its encoded bytes.
            for (Map.Entry<String,byte[]> entry : pair.entrySet()) {
               className = (String) entry.getKey();
               valBuf = (byte[]) entry.getValue();
               break;
            }
            try {
                // The proxy gives the decoder the type to produce for tag 0, which is read as
                // required; the decoded object becomes the result.
                T proxy = (T) getCacheProxy(className,loader);
                this._jis.wrap(valBuf);
                this._jis.setServerEncoding(encodeName);
                result = (T) _jis.read(proxy, 0, true);
            }
            catch (Exception e) {
                e.printStackTrace();
                throw new ObjectCreateException(e);
            }
        }
        return result;
    }

    private Object getCacheProxy(String className, ClassLoader loader)
    {
        Object ret;
        // Proxies are keyed by the full type string, so list<int32> and list<int64> get separate
        // entries, and the same proxy object serves every later read of that type.
        if (this.cachedClassName.containsKey(className)) {
            ret = this.cachedClassName.get(className);
        }
        else {
            ret = createClassByUni(className, loader);
            this.cachedClassName.put(className,ret);
        }

        return ret;
    }

    private static void addType(ArrayList<String> type,String typeNm)
    {
        int point = typeNm.length();

        // from back to first to find a non-'>' character, trim type like "int32>>"
        while (typeNm.charAt(point - 1) == '>' && --point != 0);
        // Inserting at index 0 reverses call order: getTypeList adds outer names first, so the
        // finished list holds the innermost type first.
        type.add(0, UniAttributeP.uni2JavaType(typeNm.substring(0, point)));
    }

    /**
     * Maps the uni names tested below to boxed or collection class names; char becomes
     * java.lang.Byte. Any other name, such as a struct class name, "Array" or "?", is returned
     * unchanged for createClassByName to treat as a class name or marker.
     */
    public static String uni2JavaType(String type) {
        String typeName = type;
        if(type.equals("int32"))
        {
            typeName = "java.lang.Integer";
        }
        else
          if(type.equals("bool"))
          {
              typeName = "java.lang.Boolean";
          }
          else
            if(type.equals("char"))
            {
                typeName = "java.lang.Byte";
            }
            else
              if(type.equals("double"))
              {
                  typeName = "java.lang.Double";
              }
              else
                if(type.equals("float"))
                {
                    typeName = "java.lang.Float";
                }
                else
                  if(type.equals("int64"))
                  {
                      typeName = "java.lang.Long";
                  }
                  else
                    if(type.equals("short"))
                    {
                        typeName = "java.lang.Short";
                    }
                    else
                      if(type.equals("string"))
                      {
                          typeName = "java.lang.String";
                      }
                      else
                        if(type.equals("list"))
                        {
                            typeName = "java.util.List";
                        }
                        else
                          if(type.equals("map"))
                          {
                              typeName = "java.util.Map";
                          }
        return typeName;
    }

    /**
     * Answer an ArrayList of java type names for an uni type
     *
     * @param cz the uni type, example: map<string,list<int32>>
     * @return    ArrayList<String> class names, innermost type first,
     *  example: java.lang.Integer; java.util.List; java.lang.String; java.util.Map
     */
    public static ArrayList<String> getTypeList(String cz)
    {
        ArrayList<String> type = new ArrayList<String>();
        int point1,point2,point3;

        point1 = 0;

        // Trace for map<string,list<int32>>: the first '<' is at 3, so "map" is added. From 4, the
        // ',' at 10 precedes the '<' at 15, so "string" follows. From 11, the '<' at 15 yields
        // "list". From 16, no '<' or ',' remains and the loop stops. A string with no '<' skips
        // the loop entirely.
        point3 = cz.indexOf("<");
        while (point1 < point3) {
            addType(type, cz.substring(point1, point3));
            point1 = point3 + 1;
            point3 = cz.indexOf("<", point1);
            // a ',' ahead of the next '<' ends the current type name first
            point2 = cz.indexOf(",", point1);
            // With no further '<', the next ',' ends the name; if neither exists point3 is -1,
            // which ends the loop because point1 is never negative.
            if (point3 == -1) point3 = point2;
            if (point2 != -1 && point2 < point3) point3 = point2;
        }

        // get the last one, which has no < or , following.
        addType(type, cz.substring(point1, cz.length()));

        return type;
    }

    /**
     * Answer a proxy object built from an uni type name,
     * filling lists and maps with default element instances.
     */
    public static Object createClassByUni(String clsName, ClassLoader loader) throws ObjectCreateException
    {
        // Walks the types innermost first, with last as the most recent pending value and last2 as
        // the one before it. Scalars and strings shift into these slots, a list takes last as its
        // element, and a map takes last as key and last2 as value, then clears both. Trace for
        // map<string,list<int32>>: 0, then [0], then "" with [0] moved to last2, then {"": [0]}.
        ArrayList<String> al= getTypeList(clsName);

        Object retObj = null;
        Object last = null;
        Object last2 = null;

        for(final String typeName : al)
        {
            retObj = UniAttributeP.createClassByName(typeName, loader);
            Object next;

            if (retObj instanceof String ) {
                // The "Array" and "?" markers leave last and last2 as they were; "Array" with
                // nothing pending makes the result an empty Byte array.
                if ("Array".equals((String) retObj)) {
                    if (last == null) {
                        // unknown element type, byte[]
                        retObj = Array.newInstance(Byte.class, 0);
                        next = last;
                        last = last2;
                    } else {
                        next = last;
                        last = last2;
                    }
                }
                else if (!"?".equals((String) retObj)) {
                    if (last == null) {
                        next = retObj;
                        last = last2;
                    } else {
                        next = retObj;
                    }
                }
                else {
                    next = last;
                    last = last2;
                }
            }
            else if (retObj instanceof List) {
                // A list of char elements becomes a one-element Byte array holding that byte
                // instead of an ArrayList.
                if (last != null && last instanceof Byte) {
                    retObj = Array.newInstance(Byte.class,1);
                    Array.set(retObj,0, last);
                    next = retObj;
                    last = last2;
                } else {
                    // With nothing pending the list stays empty; either way it consumes last and
                    // leaves last2 in place.
                    if (last != null) ((List) retObj).add(last);
                    next = retObj;
                    last = last2;
                }
            }
            else if (retObj instanceof Map)
            {
                // The map gets a default entry only when both slots are filled; the key sits in
                // last because, after reversal, the key type comes after the value type.
                if (last2 != null & last != null) {
                    ((Map) retObj).put(last, last2);
                }
                next = retObj;
                last = null;
            }
            else if (last == null) {
                next = retObj;
                last = last2;
            } else {
                next = retObj;
            }
            // last2 takes whatever last now holds, which the branches above set to keep or drop
            // the older value, and next becomes the pending value.
            last2 = last;
            last = next;
        }
        // The result is the object built on the final pass, for the outermost type.
        return retObj;
    }

    /**
     * Returns a default instance for a Java class name: zero for the numeric boxes, false, "" for
     * String, an empty ArrayList or HashMap, and the "Array" and "?" markers as plain strings.
     */
    public static Object createClassByName(String cName, ClassLoader loader) throws ObjectCreateException
    {
        Object retObj = cName;
        if (cName.equals("java.lang.Integer") )
        {
            retObj = Integer.valueOf(0);
        }
        else
        if (cName.equals("java.lang.Boolean"))
        {
            retObj = Boolean.valueOf(false);
        }
        else
        if (cName.equals("java.lang.Byte"))
        {
            retObj = Byte.valueOf((byte)0);
        }
        else
        if (cName.equals("java.lang.Double"))
        {
            retObj = Double.valueOf(0.0);
        }
        else
        if (cName.equals("java.lang.Float"))
        {
            retObj = Float.valueOf((float)0.0);
        }
        else
        if (cName.equals("java.lang.Long"))
        {
            retObj = Long.valueOf(0L);
        }
        else
        if (cName.equals("java.lang.Short"))
        {
            retObj = Short.valueOf((short)0);
        }
        else
        if (cName.equals("java.lang.Character"))
        {
            // uni2JavaType never produces this name, since char maps to Byte; it is reached only
            // when Character is passed in directly.
            throw new IllegalArgumentException("can not support java.lang.Character");
        }
        else
        if (cName.equals("java.lang.String"))
        {
            retObj = "";
        }
        else
        if (cName.equals("java.util.List"))
        {
            retObj = new ArrayList();
        }
        else
        if (cName.equals("java.util.Map"))
        {
            retObj = new HashMap();
        }
        else if (cName.equals("Array")) {
            retObj = "Array";
        }
        else if (cName.equals("?")){
            retObj = "?";
        }
        else
        {
            try
            {
                Class cz;

                // Any other name is loaded, through the given loader when one is passed, and built
                // with its public no-argument constructor; a class without one fails here and is
                // rethrown as ObjectCreateException.
                if (loader != null)
                    cz = Class.forName(cName,true,loader);
                else
                    cz = Class.forName(cName);

                Constructor cons = cz.getConstructor();
                retObj = cons.newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new ObjectCreateException(e);
            }
        }
        return retObj;
    }
}
