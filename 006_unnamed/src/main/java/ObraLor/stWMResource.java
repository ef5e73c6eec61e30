/*
 * Holds a four-field record (wmId, encryption flag, version and resource URL) and converts it to
 * and from the JCE tagged binary form. Each field travels under a fixed tag from 0 to 3, and
 * writeTo and readFrom must keep the same tag for each field. It also supports field-by-field
 * comparison, a field-for-field copy through clone, and a named text dump through display.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stWMResource extends JceStruct implements Cloneable {

    public String wmId = "";
    public boolean isEncrypted = true;
    public int version = 1;
    public String xmlResUrl = "";

    public String className() {
        return "ObraLor.stWMResource";
    }

    public String fullClassName() {
        return "ObraLor.stWMResource";
    }

    public stWMResource() {
    }

    public stWMResource(String wmId, boolean isEncrypted, int version, String xmlResUrl) {
        this.wmId = wmId;
        this.isEncrypted = isEncrypted;
        this.version = version;
        this.xmlResUrl = xmlResUrl;
    }

    public String getWmId() {
        return this.wmId;
    }

    public void setWmId(String wmId) {
        this.wmId = wmId;
    }

    public boolean getIsEncrypted() {
        return this.isEncrypted;
    }

    public void setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getXmlResUrl() {
        return this.xmlResUrl;
    }

    public void setXmlResUrl(String xmlResUrl) {
        this.xmlResUrl = xmlResUrl;
    }

    /**
     * Compares all four fields through JceUtil.equals and returns false for a null argument.
     */
    public boolean equals(Object o) {
        boolean ret = false;
        if (null != o) {
            stWMResource t = (stWMResource) o;
            ret = (JceUtil.equals(this.wmId, t.wmId))
                   && (JceUtil.equals(this.isEncrypted, t.isEncrypted))
                   && (JceUtil.equals(this.version, t.version))
                   && (JceUtil.equals(this.xmlResUrl, t.xmlResUrl));
        }
        return ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags 0 to 3 here must match the tags in readFrom; changing a tag on one side makes data
     * written by the other side unreadable.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.wmId, 0);
        _os.write(this.isEncrypted, 1);
        _os.write(this.version, 2);
        _os.write(this.xmlResUrl, 3);
    }

    /**
     * All four tags are read as required, so input that lacks any of them fails the read instead
     * of keeping the defaults; the boolean and int reads pass the current value only as the type
     * and default.
     */
    public void readFrom(JceInputStream _is) {
        this.wmId = _is.readString(0, true);
        this.isEncrypted = _is.read(this.isEncrypted, 1, true);
        this.version = _is.read(this.version, 2, true);
        this.xmlResUrl = _is.readString(3, true);
    }

    /**
     * Writes each field with its name at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.wmId, "wmId");
        _ds.display(this.isEncrypted, "isEncrypted");
        _ds.display(this.version, "version");
        _ds.display(this.xmlResUrl, "xmlResUrl");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
    }
}
