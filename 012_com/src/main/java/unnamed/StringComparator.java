package unnamed;

import com.tencent.huanji.contacts.ContactsManager;

import java.util.Comparator;

/**
 * Orders strings lexically; the manager is held but unused in comparing.
 */
public class StringComparator implements Comparator {
    final ContactsManager manager;

    public StringComparator() {
        this(null);
    }

    public StringComparator(ContactsManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int check = 0;
        String s1 = (String) o1;
        String s2 = (String) o2;
        if (s1 == null && s2 == null) {
            check = 0;
        } else if (s1 != null) {
            // A non-null s1 against a null s2 yields -1, so null sorts after.
            check = s2 == null ? -1 : s1.compareTo(s2);
        } else if (s2 != null) {
            // A null s1 against a non-null s2 yields 1, so null sorts after.
            check = 1;
        }
        return check;
    }
}
