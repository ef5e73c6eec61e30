/*
 * Comparator that sorts reflection Field objects by name in case-sensitive order and puts null
 * entries before non-null ones.
 */
package unnamed;

import com.tencent.huanji.calllog.CallLogManager;

import java.lang.reflect.Field;
import java.util.Comparator;

public class FieldNameComparator implements Comparator {
    final CallLogManager manager;

    public FieldNameComparator(CallLogManager manager) {
        this.manager = manager;
    }

    /**
     * Arguments are cast to Field without a check, so any other type throws ClassCastException.
     * Two nulls compare equal.
     */
    public int compare(Object f1, Object f2) {
        Field field1 = (Field) f1;
        Field field2 = (Field) f2;

        if (field1 != null && field2 != null) {
            return field1.getName().compareTo(field2.getName());
        } else if (field1 != null && field2 == null) {
            return 1;
        } else if (field2 != null && field1 == null) {
            return -1;
        } else {
            return 0;
        }
    }
}
