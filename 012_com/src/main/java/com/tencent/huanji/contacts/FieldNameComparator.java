/*
 * Orders java.lang.reflect.Field objects by name, so a sorted list of fields comes out
 * alphabetical; each argument must be a Field or null.
 */
package com.tencent.huanji.contacts;

import com.tencent.huanji.contacts.ContactsManager;

import java.lang.reflect.Field;
import java.util.Comparator;

public class FieldNameComparator implements Comparator {
    final ContactsManager manager;

    public FieldNameComparator(ContactsManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object field1, Object field2) {
        Field f1 = (Field) field1;
        Field f2 = (Field) field2;
        // A null field sorts before any non-null one, and two nulls compare as equal.
        if (f1 == null || f2 == null) {
            if (f1 == null && f2 == null) {
                return 0;
            } else if (f1 != null && f2 == null) {
                return 1;
            } else if (f2 != null && f1 == null) {
                return -1;
            }
        }
        // String.compareTo is case-sensitive, so "Zip" sorts before "age".
        return f1.getName().compareTo(f2.getName());
    }
}
