/*
 * Moves three family strings through the JCE format on tags 0, 1 and 2. Each string is written
 * only when non-null, and each is read back as optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LivingFamilyInfo extends JceStruct {
    public String familyIcon = "";
    public String familyId = "";
    public String familyName = "";

    public void writeTo(JceOutputStream _os) {
        if (this.familyId != null) {
            _os.write(this.familyId, 0);
        }
        if (this.familyName != null) {
            _os.write(this.familyName, 1);
        }
        if (this.familyIcon != null) {
            _os.write(this.familyIcon, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags are read in the same order writeTo emits them: id, then name, then icon.
        this.familyId = _is.readString(0, false);
        this.familyName = _is.readString(1, false);
        this.familyIcon = _is.readString(2, false);
    }
}
