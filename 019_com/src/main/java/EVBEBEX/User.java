/*
 * Holds a user profile record and converts it to and from the JCE tagged binary format through
 * writeTo and readFrom. Each field is bound to a fixed tag from 0 to 32. writeTo emits the fields
 * in ascending tag order and readFrom looks each one up by the same tag, so the two methods must
 * keep identical numbering. String and nested-struct fields are written only when non-null, while
 * numeric fields are always written. The three nested types, OutShare, Picture and
 * LivingFamilyInfo, are decoded with the help of shared static prototype instances.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class User extends JceStruct {

    /**
     * Static prototypes passed to the stream in readFrom to name the nested struct type for tags
     * 13, 14 and 31; every User instance shares the same three objects.
     */
    static OutShare cache_share = new OutShare();
    static Picture cache_logoPic = new Picture();
    static LivingFamilyInfo cache_familyInfo = new LivingFamilyInfo();
    public String uid = "";
    public String nickname = "";
    public int timestamp = 0;
    public String logo = "";
    /**
     * Defaults to -1 rather than 0, and readFrom passes the current value as the fallback for tag
     * 4, so a freshly built User that decodes a message without tag 4 keeps -1.
     */
    public byte gender = -1;
    public String desc = "";
    public int albumNum = 0;
    public int showNum = 0;
    public int fansNum = 0;
    public int followNum = 0;
    public byte isFollowed = 0;
    public byte enumType = 0;
    public byte level = 0;
    /**
     * Nested structs start as null, so writeTo omits tags 13 and 14 until they are set.
     */
    public OutShare share = null;
    public Picture logoPic = null;
    public String sourceInfo = "";
    public int collectNum = 0;
    public int specialType = 0;
    public int age = 0;
    public int birthday = 0;
    public String astro = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public int vipFlag = 0;
    public int vipLevel = 0;
    public int isAnnualVip = 0;
    public int isBrand = 0;
    public int anchorIdentity = 0;
    public String anchorID = "";
    public int idType = 0;
    public LivingFamilyInfo familyInfo = null;
    public int growLevel = 0;

    public User() {
    }

    /**
     * Assigns every argument directly, including nulls; a null string or struct passed here is
     * skipped by writeTo, so that tag is missing from the encoded output.
     */
    public User(String uid, String nickname, int timestamp, String logo, byte gender, String desc, int albumNum, int showNum, int fansNum, int followNum, byte isFollowed, byte enumType, byte level, OutShare share, Picture logoPic, String sourceInfo, int collectNum, int specialType, int age, int birthday, String astro, String country, String province, String city, int vipFlag, int vipLevel, int isAnnualVip, int isBrand, int anchorIdentity, String anchorID, int idType, LivingFamilyInfo familyInfo, int growLevel) {
        this.uid = uid;
        this.nickname = nickname;
        this.timestamp = timestamp;
        this.logo = logo;
        this.gender = gender;
        this.desc = desc;
        this.albumNum = albumNum;
        this.showNum = showNum;
        this.fansNum = fansNum;
        this.followNum = followNum;
        this.isFollowed = isFollowed;
        this.enumType = enumType;
        this.level = level;
        this.share = share;
        this.logoPic = logoPic;
        this.sourceInfo = sourceInfo;
        this.collectNum = collectNum;
        this.specialType = specialType;
        this.age = age;
        this.birthday = birthday;
        this.astro = astro;
        this.country = country;
        this.province = province;
        this.city = city;
        this.vipFlag = vipFlag;
        this.vipLevel = vipLevel;
        this.isAnnualVip = isAnnualVip;
        this.isBrand = isBrand;
        this.anchorIdentity = anchorIdentity;
        this.anchorID = anchorID;
        this.idType = idType;
        this.familyInfo = familyInfo;
        this.growLevel = growLevel;
    }

    /**
     * Writes fields in ascending tag order from 0 to 32. Example: a default User with nickname set
     * to null writes every tag from 0 to 32 except 1, 13, 14 and 31, because the three nested
     * structs also start as null. Tag numbers form the wire contract with the decoding side, so
     * renumbering or reusing a tag breaks messages already in use.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.uid) {
            _os.write(this.uid, 0);
        }
        if (null != this.nickname) {
            _os.write(this.nickname, 1);
        }
        _os.write(this.timestamp, 2);
        if (null != this.logo) {
            _os.write(this.logo, 3);
        }
        _os.write(this.gender, 4);
        if (null != this.desc) {
            _os.write(this.desc, 5);
        }
        _os.write(this.albumNum, 6);
        _os.write(this.showNum, 7);
        _os.write(this.fansNum, 8);
        _os.write(this.followNum, 9);
        _os.write(this.isFollowed, 10);
        _os.write(this.enumType, 11);
        _os.write(this.level, 12);
        // share, logoPic and familyInfo are written as nested structs under tags 13, 14 and 31,
        // each carrying its own tagged fields.
        if (null != this.share) {
            _os.write(this.share, 13);
        }
        if (null != this.logoPic) {
            _os.write(this.logoPic, 14);
        }
        if (null != this.sourceInfo) {
            _os.write(this.sourceInfo, 15);
        }
        _os.write(this.collectNum, 16);
        _os.write(this.specialType, 17);
        _os.write(this.age, 18);
        _os.write(this.birthday, 19);
        if (null != this.astro) {
            _os.write(this.astro, 20);
        }
        if (null != this.country) {
            _os.write(this.country, 21);
        }
        if (null != this.province) {
            _os.write(this.province, 22);
        }
        if (null != this.city) {
            _os.write(this.city, 23);
        }
        _os.write(this.vipFlag, 24);
        _os.write(this.vipLevel, 25);
        _os.write(this.isAnnualVip, 26);
        _os.write(this.isBrand, 27);
        _os.write(this.anchorIdentity, 28);
        if (null != this.anchorID) {
            _os.write(this.anchorID, 29);
        }
        _os.write(this.idType, 30);
        if (null != this.familyInfo) {
            _os.write(this.familyInfo, 31);
        }
        _os.write(this.growLevel, 32);
    }

    /**
     * Every read passes false for the required flag, so absent tags do not fail the decode. For
     * numeric fields the current value is passed as the fallback, so a missing tag leaves the
     * field as it was before the call. String and struct fields are replaced by whatever the
     * stream returns for their tag.
     */
    public void readFrom(JceInputStream _is) {
        this.uid = _is.readString(0, false);
        this.nickname = _is.readString(1, false);
        this.timestamp = _is.read(this.timestamp, 2, false);
        this.logo = _is.readString(3, false);
        this.gender = _is.read(this.gender, 4, false);
        this.desc = _is.readString(5, false);
        this.albumNum = _is.read(this.albumNum, 6, false);
        this.showNum = _is.read(this.showNum, 7, false);
        this.fansNum = _is.read(this.fansNum, 8, false);
        this.followNum = _is.read(this.followNum, 9, false);
        this.isFollowed = _is.read(this.isFollowed, 10, false);
        this.enumType = _is.read(this.enumType, 11, false);
        this.level = _is.read(this.level, 12, false);
        // The cast relies on the stream returning an object of the same class as the prototype
        // handed in.
        this.share = (OutShare) _is.read(cache_share, 13, false);
        this.logoPic = (Picture) _is.read(cache_logoPic, 14, false);
        this.sourceInfo = _is.readString(15, false);
        this.collectNum = _is.read(this.collectNum, 16, false);
        this.specialType = _is.read(this.specialType, 17, false);
        this.age = _is.read(this.age, 18, false);
        this.birthday = _is.read(this.birthday, 19, false);
        this.astro = _is.readString(20, false);
        this.country = _is.readString(21, false);
        this.province = _is.readString(22, false);
        this.city = _is.readString(23, false);
        this.vipFlag = _is.read(this.vipFlag, 24, false);
        this.vipLevel = _is.read(this.vipLevel, 25, false);
        this.isAnnualVip = _is.read(this.isAnnualVip, 26, false);
        this.isBrand = _is.read(this.isBrand, 27, false);
        this.anchorIdentity = _is.read(this.anchorIdentity, 28, false);
        this.anchorID = _is.readString(29, false);
        this.idType = _is.read(this.idType, 30, false);
        this.familyInfo = (LivingFamilyInfo) _is.read(cache_familyInfo, 31, false);
        this.growLevel = _is.read(this.growLevel, 32, false);
    }
}
