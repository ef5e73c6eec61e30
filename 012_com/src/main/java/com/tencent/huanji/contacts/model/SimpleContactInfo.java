package com.tencent.huanji.contacts.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Value holder for one contact row. equals and hashCode compare both ids, the name and the
 * numbers, and the numbers are compared without regard to order.
 */
public class SimpleContactInfo {

    /** 联系人ID */
    public int contactId;

    /** 原始ID */
    public int rawContactId;

    /** 姓名 */
    public String name = "";

    /** 电话号码列表 */
    public ArrayList numbers;
    
    /**
     * 拼合电话号码用来显示
     * @return 连接多个电话后得到的String
     */
    private String joinNumbers(){
        // Joins with ", " and no trailing separator: ["123", "456"] gives "123, 456". A null or
        // empty list gives "".
        StringBuilder sb = new StringBuilder();
        if (numbers != null && numbers.size() > 0) {
            int size = numbers.size();
            for (int i = 0; i < size - 1; i++) {
                // Elements are cast to String, so any other element type throws
                // ClassCastException.
                sb.append((String) numbers.get(i)).append(", ");
            }
            sb.append((String) numbers.get(size - 1));
        }
        
        String result = sb.toString();
        return result;
    }

    @Override
    public String toString() {
        String numberString = joinNumbers();
        String result =
                "SimpleContactInfo{" +
                "contactId : " + contactId +
                ", rawContactId : " + rawContactId +
                ", name : " + name +
                ", numbers : " + numberString +
                "}";
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SimpleContactInfo)) return false;
        
        SimpleContactInfo other = (SimpleContactInfo) object;
        // Both ids must match exactly. The name and the numbers go through the null-aware helpers.
        if (this.contactId != other.contactId || 
                this.rawContactId != other.rawContactId ||
                !stringsEqual(this.name, other.name) ||
                !listsEqual(this.numbers, other.numbers))
            return false;
        
        return true;        
    }

    /**
     * Compute the hash of SimpleContactInfo entity
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + contactId;
        result = 37 * result + rawContactId;
        result = 37 * result + safeHashCode(name);
        // A sum does not depend on element order, which matches the order-insensitive list
        // comparison.
        result = 37 * result + sumHashCodes(this.numbers);
        return result;
    }

    /**
     * 检查字符串相等
     * @param first first string to check
     * @param second the second string to check
     * @return true if both string is equal, false otherwise
     */
    private boolean stringsEqual(String first, String second) {
        boolean result = false;
        // Two nulls count as equal. A null against a non-null string does not.
        if (first != null && second != null) {
            result = first.equals(second);
        } else if (first == null && second == null) {
            result = true;
        }
        return result;
    }
    
    
    /**
     * 判断两个list是否相等
     * @param listA the first list
     * @param listB the second list
     * @return true if mutual containment contains for all items in two lists, false otherwise
     */
    private boolean listsEqual(ArrayList listA, ArrayList listB) {
        boolean result = true;
        if (listA != null && listB != null) {
            // Mutual containment ignores order and duplicate counts, so ["1", "1", "2"] equals
            // ["2", "1"]. Two empty lists are equal, but an empty list and null are not.
            if (!listA.containsAll(listB) || !listB.containsAll(listA)) {
                // listA and listB doesn't hold the same numbers
                result = false;
            }
        } else if (!(listA == null && listB == null)) {
            // only one of the lists is null
            result = false;
        }
        return result;
    }
    
    /**
     * 计算列表中所有电话号码哈希值的和
     * @param list the string list
     * @return sum of hash code for each distinct string in the list
     */
    private int sumHashCodes(ArrayList list) {
        int result = 0;
        if (list != null) {
            Iterator iterator = new HashSet(list).iterator();
            while (iterator.hasNext()) {
                String string = (String) iterator.next();
                // Null entries add 0. Int overflow wraps, which does no harm in a hash.
                result += safeHashCode(string);
            }
        }
        return result;
    }
    
    /**
     * 安全的计算HashCode
     * @param o the object to compute hashcode
     * @return hashCode for the given object, or 0 if the object passed in is null
     */
    private int safeHashCode(Object o) {
        int result = 0;
        if (o != null) {
            result = o.hashCode(); 
        }
        return result;
    }

}
