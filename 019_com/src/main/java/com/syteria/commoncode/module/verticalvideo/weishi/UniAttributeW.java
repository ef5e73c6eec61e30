/*
 * Decodes a named value from the inherited UniAttribute _data map into a Java object. It first
 * builds an empty prototype object from the value's type string, then reads the value's bytes into
 * it with a JceInputStream. get refuses data held in the _newData form and delegates to getInner,
 * which takes the first type/bytes entry for the key and gets a prototype through the
 * cachedClassName cache. Prototypes come from createClassByUni: getTypeList and uni2JavaType turn
 * a nested type string into Java type names, last name first, and createClassByName builds one
 * object per name, each nested into the container that follows it.
 */
package com.syteria.commoncode.module.verticalvideo.weishi;

import com.qq.jce.wup.ObjectCreateException;
import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceInputStream;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用于微视Jce解析的类
 */
public class UniAttributeW extends UniAttribute {
    /**
     * One stream per instance, rewrapped around each value's bytes before every decode.
     */
    JceInputStream _jis = new JceInputStream();

    /**
     * useVersion3 is not consulted; the key is looked up directly in _data.
     */
    public <T> T get(String key, boolean useVersion3, ClassLoader cl) throws ObjectCreateException {
        if (_newData != null) {
            throw new RuntimeException("data is encoded by new version, please use getByClass(String name, T proxy)");
        }
        return (T) this.getInner(key, cl);
    }

    private <T> T getInner(String name, ClassLoader cl) throws ObjectCreateException {
        T theRet;
        // An unknown key returns null rather than throwing.
        if (!_data.containsKey(name)) {
            theRet = null;
        } else {
            HashMap<String, byte[]> v = _data.get(name);

            String type = null;
            // Only the first entry of the inner map is used; an empty inner map leaves type null
            // and the buffer empty.
            byte[] sBuffer = new byte[0];
            Iterator<Map.Entry<String, byte[]>> iterator = v.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, byte[]> n = iterator.next();
                type = n.getKey();
                sBuffer = n.getValue();
            }

            try {
                @SuppressWarnings("unchecked")
                T obj = (T) this.getCacheProxy(type, cl);
                // Rewrapping points the shared stream at this value's bytes, and the read takes
                // tag 0 as required.
                this._jis.wrap(sBuffer);
                this._jis.setServerEncoding(encodeName);
                theRet = (T) this._jis.read(obj, 0, true);
            } catch (Exception e) {
                e.printStackTrace();
                ObjectCreateException exception = new ObjectCreateException(e);
                throw exception;
            }
        }
        return theRet;
    }

    private Object getCacheProxy(String uniType, ClassLoader cl) {
        Object ret = null;

        // A prototype is created once per type string and reused for later lookups of the same
        // type.
        if (cachedClassName.containsKey(uniType)) {
            ret = cachedClassName.get(uniType);
        } else {
            ret = createClassByUni(uniType, cl);
            cachedClassName.put(uniType, ret);
        }
        return ret;
    }

    private static void addType(ArrayList<String> list, String uniType) {
        // Strips trailing '>' characters, so "int32>>" becomes "int32". Inserting at index 0
        // leaves the final list in reverse order of appearance.
        int index = uniType.length();
        while (uniType.charAt(index - 1) == '>') {
            index--;
            if (index == 0) {
                break;
            }
        }
        list.add(0, uni2JavaType(uniType.substring(0, index)));
    }

    /**
     * Maps known protocol type names to Java class names; any other name, such as a struct class
     * name, "?" or "Array", passes through unchanged.
     */
    public static String uni2JavaType(String uniType) {
        String javaType = uniType;
        if (uniType.equals("int32")) {
            javaType = "java.lang.Integer";
        } else if (uniType.equals("bool")) {
            javaType = "java.lang.Boolean";
        } else if (uniType.equals("char")) {
            javaType = "java.lang.Byte";
        } else if (uniType.equals("double")) {
            javaType = "java.lang.Double";
        } else if (uniType.equals("float")) {
            javaType = "java.lang.Float";
        } else if (uniType.equals("int64")) {
            javaType = "java.lang.Long";
        } else if (uniType.equals("short")) {
            javaType = "java.lang.Short";
        } else if (uniType.equals("string")) {
            javaType = "java.lang.String";
        } else if (uniType.equals("list")) {
            javaType = "java.util.List";
        } else if (uniType.equals("map")) {
            javaType = "java.util.Map";
        }

        return javaType;
    }

    /**
     * Splits at '<' and ',' boundaries. For "list<map<string,int32>>", the pieces "list", "map",
     * "string" and "int32>>" yield [Integer, String, Map, List], because each is inserted at the
     * front.
     */
    public static ArrayList<String> getTypeList(String type) {
        ArrayList<String> typeList = new ArrayList<String>();
        int leftTab = 0;
        int nextLeftTab = type.indexOf("<");
        while (leftTab < nextLeftTab) {
            addType(typeList, type.substring(leftTab, nextLeftTab));
            leftTab = nextLeftTab + 1;
            nextLeftTab = type.indexOf("<", leftTab);
            int nextComma = type.indexOf(",", leftTab);
            if (nextLeftTab == -1) {
                nextLeftTab = nextComma;
            }
            if (nextComma != -1 && nextComma < nextLeftTab) {
                nextLeftTab = nextComma;
            }
        }

        addType(typeList, type.substring(leftTab, type.length()));
        return typeList;
    }

    /**
     * For [Integer, String, Map, List], pending values go 0, then "" (prePreObj 0), then the map
     * receives "" to 0, and the list adds that map; the result is an ArrayList holding one HashMap
     * mapping "" to 0.
     */
    public static Object createClassByUni(String uniType, ClassLoader cl) throws ObjectCreateException {
        ArrayList<String> typeList = getTypeList(uniType);
        Object ret = null;
        // 最近创建的两个对象，作为外层容器的元素、键或值
        Object preObj = null;
        Object prePreObj = null;
        Iterator<String> iterator = typeList.iterator();
        while (iterator.hasNext()) {
            String type = iterator.next();
            ret = createClassByName(type, cl);
            Object nextObj;
            if (ret instanceof String) {
                if ("Array".equals((String) ret)) {
                    if (preObj == null) {
                        // An "Array" marker is dropped from the pending objects, which shift back
                        // by one; with nothing before it, ret becomes an empty Byte array,
                        // returned if the marker is last.
                        ret = Array.newInstance(Byte.class, 0);
                        nextObj = preObj;
                        preObj = prePreObj;
                    } else {
                        nextObj = preObj;
                        preObj = prePreObj;
                    }
                } else {
                    String qmarkStr = "?";
                    // "?" is also dropped from the pending objects.
                    if (qmarkStr.equals((String) ret)) {
                        nextObj = preObj;
                        preObj = prePreObj;
                    } else {
                        // A string prototype becomes the newest pending object.
                        if (preObj == null) {
                            nextObj = ret;
                            preObj = prePreObj;
                        } else {
                            nextObj = ret;
                        }
                    }
                }
            } else if (ret instanceof List) {
                List list = (List) ret;
                // A list whose element prototype is a Byte becomes a one-element Byte array
                // holding that byte, instead of a List.
                if (preObj != null && preObj instanceof Byte) {
                    ret = Array.newInstance(Byte.class, 1);
                    Array.set(ret, 0, preObj);
                    nextObj = ret;
                    preObj = prePreObj;
                } else {
                    if (preObj != null) {
                        // Otherwise the pending element, if any, is added once as the sample
                        // element.
                        list.add(preObj);
                    }
                    nextObj = ret;
                    preObj = prePreObj;
                }
            } else if (ret instanceof Map) {
                Map map = (Map) ret;
                boolean flag = preObj != null;
                boolean flag2 = prePreObj != null;
                // Both pending objects are needed: preObj, the type named just after the map's key
                // position, is the key, and prePreObj is the value; if either is missing, the map
                // stays empty. Both count as consumed afterwards.
                if (flag2 & flag) {
                    @SuppressWarnings("unchecked")
                    Map<Object, Object> map2 = map;
                    map2.put(preObj, prePreObj);
                }
                nextObj = ret;
                preObj = null;
            } else {
                // A primitive or struct prototype becomes the newest pending object and keeps one
                // earlier object as prePreObj for a following map.
                if (preObj == null) {
                    nextObj = ret;
                    preObj = prePreObj;
                } else {
                    nextObj = ret;
                }
            }

            prePreObj = preObj;
            preObj = nextObj;
        }
        return ret;
    }

    /**
     * Returns zero, false or empty defaults for primitives and String, new empty containers for
     * List and Map, and the name itself for "Array" and "?"; any other name is loaded as a class
     * and built with its public no-argument constructor.
     */
    public static Object createClassByName(String name, ClassLoader cl) throws ObjectCreateException {
        Object obj = name;
        if (name.equals("java.lang.Integer")) {
            obj = Integer.valueOf(0);
        } else if (name.equals("java.lang.Boolean")) {
            obj = false;
        } else if (name.equals("java.lang.Byte")) {
            obj = Byte.valueOf((byte) 0);
        } else if (name.equals("java.lang.Double")) {
            obj = Double.valueOf(0);
        } else if (name.equals("java.lang.Float")) {
            obj = Float.valueOf(0);
        } else if (name.equals("java.lang.Long")) {
            obj = Long.valueOf(0L);
        } else if (name.equals("java.lang.Short")) {
            obj = Short.valueOf((short) 0);
        } else {
            // Character is rejected with IllegalArgumentException rather than
            // ObjectCreateException.
            if (name.equals("java.lang.Character")) {

                // 不支持Character类型
                IllegalArgumentException exception = new IllegalArgumentException("can not support java.lang.Character");
                throw exception;
            }

            if (name.equals("java.lang.String")) {
                obj = "";
            } else if (name.equals("java.util.List")) {
                obj = new ArrayList();
            } else if (name.equals("java.util.Map")) {
                obj = new HashMap();
            } else if (name.equals("Array")) {
                obj = "Array";
            } else if (!name.equals("?")) {
                try {
                    Class realClass = null;
                    // With a class loader, the class is loaded and initialized through it;
                    // otherwise Class.forName uses the caller's loader.
                    if (cl != null) {
                        realClass = Class.forName(name, true, cl);
                    } else {
                        realClass = Class.forName(name);
                    }

                    Constructor realConstructor = realClass.getConstructor();
                    obj = realConstructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    ObjectCreateException exception = new ObjectCreateException(e);
                    throw exception;
                }
            }
        }

        return obj;
    }
}
