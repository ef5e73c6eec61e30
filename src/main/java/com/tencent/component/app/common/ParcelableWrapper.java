/*
 * Moves object graphs through Android Parcels by tagging each value with an int type code and
 * recursing. writeAny writes the values, readAny reads them back in exactly the same order, and
 * parcelFields fixes the field order that both of them rely on. The wrapper instance is the
 * Parcelable that a Bundle or Intent holds, and its static helpers wrap and unwrap single values
 * and lists under a key. Lists come back as ArrayList and maps as HashMap, whatever class they
 * were written from, and any other value goes through Parcel.writeValue, so it must be a type
 * Parcel supports.
 */
package com.tencent.component.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.component.annotation.NeedParcel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries a SmartParcelable (or a list or map of them) through a Parcel: its @NeedParcel fields,
 * those of its super classes too, are written by name order and read back into a new instance
 * made with the class's no-argument constructor.
 */
public class ParcelableWrapper implements Parcelable {

    /**
     * Type tags, written before every value; readAny switches on them, so the writing and reading
     * sides must use the same numbers.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_SMART = 1;
    private static final int TYPE_LIST = 2;
    private static final int TYPE_MAP = 3;
    /**
     * TYPE_VALUE has no case of its own in readAny: the default branch reads it, and that branch
     * would read any unknown tag the same way.
     */
    private static final int TYPE_VALUE = 4;

    private Object data;

    private ParcelableWrapper(Object data) {
        this.data = data;
    }

    /**
     * Each call builds a new wrapper and nothing is pooled, so recycle only drops the reference
     * held in data.
     */
    public static ParcelableWrapper obtain(Object data) {
        return new ParcelableWrapper(data);
    }

    public static void recycle(ParcelableWrapper wrapper) {
        if (wrapper != null) {
            wrapper.data = null;
        }
    }

    public Object getData() {
        return data;
    }

    public static void putDataToBundle(Bundle bundle, String key, Object data) {
        if (bundle != null) {
            bundle.putParcelable(key, obtain(data));
        }
    }

    public static Object getDataFromBudle(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        // Gives the Bundle this class's loader, so that when the Bundle unparcels, the
        // ClassLoaderCreator below gets a loader that can find the SmartParcelable classes.
        bundle.setClassLoader(ParcelableWrapper.class.getClassLoader());
        Parcelable p = bundle.getParcelable(key);
        return p instanceof ParcelableWrapper ? ((ParcelableWrapper) p).data : null;
    }

    public static void putArrayListToBundle(Bundle bundle, String key, List<?> list) {
        if (bundle == null) {
            return;
        }
        ArrayList<ParcelableWrapper> wrapped = null;
        if (list != null) {
            wrapped = new ArrayList<ParcelableWrapper>(list.size());
            for (Object o : list) {
                wrapped.add(obtain(o));
            }
        }
        bundle.putParcelableArrayList(key, wrapped);
    }

    /**
     * T is not checked: each element is cast blindly, so a wrong T only shows up as a
     * ClassCastException where the caller reads an element.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getArrayListFromBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(ParcelableWrapper.class.getClassLoader());
        ArrayList<Parcelable> wrapped = bundle.getParcelableArrayList(key);
        if (wrapped == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>(wrapped.size());
        for (Parcelable p : wrapped) {
            // An element that is not a wrapper becomes a null entry, which keeps the list's size
            // and positions.
            list.add(p instanceof ParcelableWrapper ? (T) ((ParcelableWrapper) p).data : null);
        }
        return list;
    }

    public static <T> ArrayList<T> getArrayListFromIntent(Intent intent, String key) {
        return intent == null ? null : ParcelableWrapper.<T>getArrayListFromBundle(intent.getExtras(), key);
    }

    /** Writes data (a SmartParcelable, list, map or plain value) straight into parcel. */
    public static void writeDataToParcel(Parcel parcel, int flags, Object data) {
        // No wrapper tag is written around the value, so the reader must call createDataFromParcel
        // at exactly this position; flags is not used.
        writeAny(parcel, data);
    }

    /** Reads back what writeDataToParcel wrote, from the parcel's current position. */
    public static Object createDataFromParcel(Parcel parcel) {
        return readAny(parcel, ParcelableWrapper.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeAny(dest, data);
    }

    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new Parcelable.ClassLoaderCreator<ParcelableWrapper>() {
        @Override
        public ParcelableWrapper createFromParcel(Parcel source, ClassLoader loader) {
            // A null loader falls back to this class's loader, because Class.forName in readAny
            // needs a loader that can see the SmartParcelable classes.
            return new ParcelableWrapper(readAny(source, loader != null ? loader : ParcelableWrapper.class.getClassLoader()));
        }

        @Override
        public ParcelableWrapper createFromParcel(Parcel source) {
            return createFromParcel(source, null);
        }

        @Override
        public ParcelableWrapper[] newArray(int size) {
            return new ParcelableWrapper[size];
        }
    };

    private static void writeAny(Parcel dest, Object value) {
        if (value == null) {
            dest.writeInt(TYPE_NULL);
        } else if (value instanceof SmartParcelable) {
            dest.writeInt(TYPE_SMART);
            dest.writeString(value.getClass().getName());
            try {
                // Field values are written in parcelFields order with no names and no count, so
                // the reading side must see the same @NeedParcel fields in the same class.
                for (Field f : parcelFields(value.getClass())) {
                    writeAny(dest, f.get(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            dest.writeInt(TYPE_LIST);
            dest.writeInt(list.size());
            for (Object o : list) {
                writeAny(dest, o);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            dest.writeInt(TYPE_MAP);
            dest.writeInt(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                writeAny(dest, e.getKey());
                writeAny(dest, e.getValue());
            }
        } else {
            dest.writeInt(TYPE_VALUE);
            // Anything that is not null, a SmartParcelable, a List or a Map ends up here.
            dest.writeValue(value);
        }
    }

    private static Object readAny(Parcel source, ClassLoader loader) {
        int type = source.readInt();
        switch (type) {
            case TYPE_NULL:
                return null;
            case TYPE_SMART:
                try {
                    Class<?> c = Class.forName(source.readString(), true, loader);
                    // getDeclaredConstructor together with setAccessible allows a private
                    // no-argument constructor; a class without such a constructor throws, which is
                    // rethrown as the IllegalStateException below.
                    Constructor<?> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    Object o = ctor.newInstance();
                    // Fields are filled in the same parcelFields order the writer used; a value of
                    // the wrong type for a field also fails and is wrapped.
                    for (Field f : parcelFields(c)) {
                        f.set(o, readAny(source, loader));
                    }
                    return o;
                } catch (Exception e) {
                    throw new IllegalStateException("cannot read SmartParcelable", e);
                }
            case TYPE_LIST: {
                int n = source.readInt();
                ArrayList<Object> list = new ArrayList<Object>(n);
                for (int i = 0; i < n; i++) {
                    list.add(readAny(source, loader));
                }
                return list;
            }
            case TYPE_MAP: {
                int n = source.readInt();
                HashMap<Object, Object> map = new HashMap<Object, Object>();
                for (int i = 0; i < n; i++) {
                    Object k = readAny(source, loader);
                    map.put(k, readAny(source, loader));
                }
                return map;
            }
            default:
                return source.readValue(loader);
        }
    }

    /** The @NeedParcel fields of c and its super classes, in a fixed order both sides share. */
    private static List<Field> parcelFields(Class<?> c) {
        // Result order is the class's own fields first, then each super class's fields, stopping
        // before Object. For a Child with field "z" that extends a Base with fields "b" and "a",
        // the order is z, a, b.
        ArrayList<Field> fields = new ArrayList<Field>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            Field[] declared = k.getDeclaredFields();
            // getDeclaredFields gives no fixed order, so the fields are sorted by name to give
            // both sides the same order.
            Arrays.sort(declared, new Comparator<Field>() {
                @Override
                public int compare(Field a, Field b) {
                    return a.getName().compareTo(b.getName());
                }
            });
            for (Field f : declared) {
                // Static fields are skipped even when they carry the annotation.
                if (f.isAnnotationPresent(NeedParcel.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
