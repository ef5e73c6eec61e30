/*
 * Holds one contact record as a JCE struct: a numeric id and version, a structured name, fourteen
 * typed lists of contact details, and the owning account's name and type. writeTo emits each field
 * under a fixed tag from 0 to 18 in ascending order, and readFrom decodes the same tags in the
 * same order. readFrom uses the shared static cache_ values as type templates for the decoder. The
 * tag numbers and field types form the wire contract both methods share, so a change on one side
 * must be matched on the other and by any peer that reads these messages. display and
 * displaySimple walk the same fields in the same order to build text into a StringBuilder.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Implements Cloneable so that clone's call to super.clone is allowed. Every field is public and
 * also has a getter and setter, so both access styles read and write the same storage.
 */
public final class ContactsItem extends JceStruct implements Cloneable {
    /**
     * Static template that readFrom hands to the reader for tag 2 so it knows which struct type to
     * build. It is shared by every ContactsItem and is never assigned a decoded value.
     */
    static StructuredNameInfo cache_nameInfo = new StructuredNameInfo();
    /**
     * Template for the phone list at tag 3. A list template needs one element so the reader can
     * tell which element type to decode, and the static block below adds that element.
     */
    static ArrayList<PhoneInfo> cache_vPhoneInfoList = new ArrayList<>();

    static {
        cache_vPhoneInfoList.add(new PhoneInfo());
    }

    /**
     * Templates for tags 4 through 16, one per remaining list field. Each gets a single default
     * element in the block below, for the same reason as the phone list.
     */
    static ArrayList<EmailInfo> cache_vEmailInfoList = new ArrayList<>();
    static ArrayList<EventInfo> cache_vEventInfoList = new ArrayList<>();
    static ArrayList<GroupMembershipInfo> cache_vGroupMembershipInfoList = new ArrayList<>();
    static ArrayList<ImInfo> cache_vImInfoList = new ArrayList<>();
    static ArrayList<NicknameInfo> cache_vNicknameInfoList = new ArrayList<>();
    static ArrayList<NoteInfo> cache_vNoteInfoList = new ArrayList<>();
    static ArrayList<OrganizationInfo> cache_vOrganizationInfoList = new ArrayList<>();
    static ArrayList<PhotoInfo> cache_vPhotoInfoList = new ArrayList<>();
    static ArrayList<RelationInfo> cache_vRelationInfoList = new ArrayList<>();
    static ArrayList<SipAddressInfo> cache_vSipAddressInfoList = new ArrayList<>();
    static ArrayList<StructuredPostalInfo> cache_vStructuredPostalInfoList = new ArrayList<>();
    static ArrayList<WebsiteInfo> cache_vWebsiteInfoList = new ArrayList<>();
    static ArrayList<IdentityInfo> cache_vIdentityInfoList = new ArrayList<>();

    static {
        // This block must stay below the declarations it fills, because static initialisers run in
        // source order and these lists exist only once their declarations have run.
        cache_vEmailInfoList.add(new EmailInfo());
        cache_vEventInfoList.add(new EventInfo());
        cache_vGroupMembershipInfoList.add(new GroupMembershipInfo());
        cache_vImInfoList.add(new ImInfo());
        cache_vNicknameInfoList.add(new NicknameInfo());
        cache_vNoteInfoList.add(new NoteInfo());
        cache_vOrganizationInfoList.add(new OrganizationInfo());
        cache_vPhotoInfoList.add(new PhotoInfo());
        cache_vRelationInfoList.add(new RelationInfo());
        cache_vSipAddressInfoList.add(new SipAddressInfo());
        cache_vStructuredPostalInfoList.add(new StructuredPostalInfo());
        cache_vWebsiteInfoList.add(new WebsiteInfo());
        cache_vIdentityInfoList.add(new IdentityInfo());
    }

    /**
     * These default to empty strings, unlike the object fields below, so a default-constructed
     * item still writes tags 17 and 18.
     */
    public String accountName = "";
    public String accountType = "";
    /**
     * Always written under tag 0. readFrom passes the current value as the default, so if tag 0 is
     * absent from a message the field keeps what it held.
     */
    public int contact_id;
    /**
     * Always written under tag 1, and kept unchanged by readFrom when tag 1 is absent, just like
     * contact_id.
     */
    public int data_version;
    /**
     * Null by default, and writeTo omits tag 2 while it is null.
     */
    public StructuredNameInfo nameInfo;
    /**
     * The list fields map to tags 3 to 16 in declaration order, from phone at 3 to identity at 16,
     * and a null list is left out of writeTo output.
     */
    public ArrayList<PhoneInfo> vPhoneInfoList;
    public ArrayList<EmailInfo> vEmailInfoList;
    public ArrayList<EventInfo> vEventInfoList;
    public ArrayList<GroupMembershipInfo> vGroupMembershipInfoList;
    public ArrayList<ImInfo> vImInfoList;
    public ArrayList<NicknameInfo> vNicknameInfoList;
    public ArrayList<NoteInfo> vNoteInfoList;
    public ArrayList<OrganizationInfo> vOrganizationInfoList;
    public ArrayList<PhotoInfo> vPhotoInfoList;
    public ArrayList<RelationInfo> vRelationInfoList;
    public ArrayList<SipAddressInfo> vSipAddressInfoList;
    public ArrayList<StructuredPostalInfo> vStructuredPostalInfoList;
    public ArrayList<WebsiteInfo> vWebsiteInfoList;
    public ArrayList<IdentityInfo> vIdentityInfoList;

    /**
     * Returns a short struct name, while fullClassName returns the package-qualified one.
     */
    public String className() {
        return "jce.ContactsItem";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.ContactsItem";
    }

    public ContactsItem() {
    }

    /**
     * Parameters follow tag order 0 to 18, and each is stored as given with no null checks or
     * copying, so the caller's list objects become this item's lists. Passing null for accountName
     * or accountType drops that tag from writeTo output.
     */
    public ContactsItem(int contact_id, int data_version, StructuredNameInfo nameInfo,
            ArrayList<PhoneInfo> vPhoneInfoList, ArrayList<EmailInfo> vEmailInfoList,
            ArrayList<EventInfo> vEventInfoList, ArrayList<GroupMembershipInfo> vGroupMembershipInfoList,
            ArrayList<ImInfo> vImInfoList, ArrayList<NicknameInfo> vNicknameInfoList,
            ArrayList<NoteInfo> vNoteInfoList, ArrayList<OrganizationInfo> vOrganizationInfoList,
            ArrayList<PhotoInfo> vPhotoInfoList, ArrayList<RelationInfo> vRelationInfoList,
            ArrayList<SipAddressInfo> vSipAddressInfoList,
            ArrayList<StructuredPostalInfo> vStructuredPostalInfoList,
            ArrayList<WebsiteInfo> vWebsiteInfoList, ArrayList<IdentityInfo> vIdentityInfoList,
            String accountName, String accountType) {
        this.contact_id = contact_id;
        this.data_version = data_version;
        this.nameInfo = nameInfo;
        this.vPhoneInfoList = vPhoneInfoList;
        this.vEmailInfoList = vEmailInfoList;
        this.vEventInfoList = vEventInfoList;
        this.vGroupMembershipInfoList = vGroupMembershipInfoList;
        this.vImInfoList = vImInfoList;
        this.vNicknameInfoList = vNicknameInfoList;
        this.vNoteInfoList = vNoteInfoList;
        this.vOrganizationInfoList = vOrganizationInfoList;
        this.vPhotoInfoList = vPhotoInfoList;
        this.vRelationInfoList = vRelationInfoList;
        this.vSipAddressInfoList = vSipAddressInfoList;
        this.vStructuredPostalInfoList = vStructuredPostalInfoList;
        this.vWebsiteInfoList = vWebsiteInfoList;
        this.vIdentityInfoList = vIdentityInfoList;
        this.accountName = accountName;
        this.accountType = accountType;
    }

    public int getContact_id() {
        return this.contact_id;
    }

    public void setContact_id(int contact_id) {
        this.contact_id = contact_id;
    }

    public int getData_version() {
        return this.data_version;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    public StructuredNameInfo getNameInfo() {
        return this.nameInfo;
    }

    public void setNameInfo(StructuredNameInfo nameInfo) {
        this.nameInfo = nameInfo;
    }

    /**
     * Returns the stored list itself, so edits through it change what writeTo later emits.
     */
    public ArrayList<PhoneInfo> getVPhoneInfoList() {
        return this.vPhoneInfoList;
    }

    public void setVPhoneInfoList(ArrayList<PhoneInfo> vPhoneInfoList) {
        this.vPhoneInfoList = vPhoneInfoList;
    }

    public ArrayList<EmailInfo> getVEmailInfoList() {
        return this.vEmailInfoList;
    }

    public void setVEmailInfoList(ArrayList<EmailInfo> vEmailInfoList) {
        this.vEmailInfoList = vEmailInfoList;
    }

    public ArrayList<EventInfo> getVEventInfoList() {
        return this.vEventInfoList;
    }

    public void setVEventInfoList(ArrayList<EventInfo> vEventInfoList) {
        this.vEventInfoList = vEventInfoList;
    }

    public ArrayList<GroupMembershipInfo> getVGroupMembershipInfoList() {
        return this.vGroupMembershipInfoList;
    }

    public void setVGroupMembershipInfoList(
            ArrayList<GroupMembershipInfo> vGroupMembershipInfoList) {
        this.vGroupMembershipInfoList = vGroupMembershipInfoList;
    }

    public ArrayList<ImInfo> getVImInfoList() {
        return this.vImInfoList;
    }

    public void setVImInfoList(ArrayList<ImInfo> vImInfoList) {
        this.vImInfoList = vImInfoList;
    }

    public ArrayList<NicknameInfo> getVNicknameInfoList() {
        return this.vNicknameInfoList;
    }

    public void setVNicknameInfoList(ArrayList<NicknameInfo> vNicknameInfoList) {
        this.vNicknameInfoList = vNicknameInfoList;
    }

    public ArrayList<NoteInfo> getVNoteInfoList() {
        return this.vNoteInfoList;
    }

    public void setVNoteInfoList(ArrayList<NoteInfo> vNoteInfoList) {
        this.vNoteInfoList = vNoteInfoList;
    }

    public ArrayList<OrganizationInfo> getVOrganizationInfoList() {
        return this.vOrganizationInfoList;
    }

    public void setVOrganizationInfoList(
            ArrayList<OrganizationInfo> vOrganizationInfoList) {
        this.vOrganizationInfoList = vOrganizationInfoList;
    }

    public ArrayList<PhotoInfo> getVPhotoInfoList() {
        return this.vPhotoInfoList;
    }

    public void setVPhotoInfoList(ArrayList<PhotoInfo> vPhotoInfoList) {
        this.vPhotoInfoList = vPhotoInfoList;
    }

    public ArrayList<RelationInfo> getVRelationInfoList() {
        return this.vRelationInfoList;
    }

    public void setVRelationInfoList(ArrayList<RelationInfo> vRelationInfoList) {
        this.vRelationInfoList = vRelationInfoList;
    }

    public ArrayList<SipAddressInfo> getVSipAddressInfoList() {
        return this.vSipAddressInfoList;
    }

    public void setVSipAddressInfoList(
            ArrayList<SipAddressInfo> vSipAddressInfoList) {
        this.vSipAddressInfoList = vSipAddressInfoList;
    }

    public ArrayList<StructuredPostalInfo> getVStructuredPostalInfoList() {
        return this.vStructuredPostalInfoList;
    }

    public void setVStructuredPostalInfoList(
            ArrayList<StructuredPostalInfo> vStructuredPostalInfoList) {
        this.vStructuredPostalInfoList = vStructuredPostalInfoList;
    }

    public ArrayList<WebsiteInfo> getVWebsiteInfoList() {
        return this.vWebsiteInfoList;
    }

    public void setVWebsiteInfoList(ArrayList<WebsiteInfo> vWebsiteInfoList) {
        this.vWebsiteInfoList = vWebsiteInfoList;
    }

    public ArrayList<IdentityInfo> getVIdentityInfoList() {
        return this.vIdentityInfoList;
    }

    public void setVIdentityInfoList(ArrayList<IdentityInfo> vIdentityInfoList) {
        this.vIdentityInfoList = vIdentityInfoList;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Compares all nineteen fields pairwise through JceUtil.equals in tag order and stops at the
     * first mismatch. A null argument returns false before any field is read.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ContactsItem ms = (ContactsItem) o;
        if (JceUtil.equals(this.contact_id, ms.contact_id) && JceUtil
                .equals(this.data_version, ms.data_version) && JceUtil
                .equals(this.nameInfo, ms.nameInfo) && JceUtil
                .equals(this.vPhoneInfoList, ms.vPhoneInfoList) && JceUtil
                .equals(this.vEmailInfoList, ms.vEmailInfoList) && JceUtil
                .equals(this.vEventInfoList, ms.vEventInfoList) && JceUtil
                .equals(this.vGroupMembershipInfoList, ms.vGroupMembershipInfoList)
                && JceUtil.equals(this.vImInfoList, ms.vImInfoList) && JceUtil
                .equals(this.vNicknameInfoList, ms.vNicknameInfoList) && JceUtil
                .equals(this.vNoteInfoList, ms.vNoteInfoList) && JceUtil
                .equals(this.vOrganizationInfoList, ms.vOrganizationInfoList)
                && JceUtil.equals(this.vPhotoInfoList, ms.vPhotoInfoList) && JceUtil
                .equals(this.vRelationInfoList, ms.vRelationInfoList) && JceUtil
                .equals(this.vSipAddressInfoList, ms.vSipAddressInfoList)
                && JceUtil.equals(this.vStructuredPostalInfoList, ms.vStructuredPostalInfoList)
                && JceUtil.equals(this.vWebsiteInfoList, ms.vWebsiteInfoList) && JceUtil
                .equals(this.vIdentityInfoList, ms.vIdentityInfoList) && JceUtil
                .equals(this.accountName, ms.accountName) && JceUtil
                .equals(this.accountType, ms.accountType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every item after building, catching and printing an exception on each call.
     * Any two items therefore share a hash code, which keeps this consistent with equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone. If that throws CloneNotSupportedException, the assert
     * fails only when assertions are enabled, and otherwise null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Writes fields in ascending tag order. The two ints are always written, while nameInfo, each
     * list and both strings are written only when non-null, so a reader sees those tags as absent.
     * Example: a default-constructed item writes only tags 0, 1, 17 and 18.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.contact_id, 0);
        _os.write(this.data_version, 1);
        if (this.nameInfo != null) {
            _os.write(this.nameInfo, 2);
        }
        if (this.vPhoneInfoList != null) {
            _os.write(this.vPhoneInfoList, 3);
        }
        if (this.vEmailInfoList != null) {
            _os.write(this.vEmailInfoList, 4);
        }
        if (this.vEventInfoList != null) {
            _os.write(this.vEventInfoList, 5);
        }
        if (this.vGroupMembershipInfoList != null) {
            _os.write(this.vGroupMembershipInfoList, 6);
        }
        if (this.vImInfoList != null) {
            _os.write(this.vImInfoList, 7);
        }
        if (this.vNicknameInfoList != null) {
            _os.write(this.vNicknameInfoList, 8);
        }
        if (this.vNoteInfoList != null) {
            _os.write(this.vNoteInfoList, 9);
        }
        if (this.vOrganizationInfoList != null) {
            _os.write(this.vOrganizationInfoList, 10);
        }
        if (this.vPhotoInfoList != null) {
            _os.write(this.vPhotoInfoList, 11);
        }
        if (this.vRelationInfoList != null) {
            _os.write(this.vRelationInfoList, 12);
        }
        if (this.vSipAddressInfoList != null) {
            _os.write(this.vSipAddressInfoList, 13);
        }
        if (this.vStructuredPostalInfoList != null) {
            _os.write(this.vStructuredPostalInfoList, 14);
        }
        if (this.vWebsiteInfoList != null) {
            _os.write(this.vWebsiteInfoList, 15);
        }
        if (this.vIdentityInfoList != null) {
            _os.write(this.vIdentityInfoList, 16);
        }
        if (this.accountName != null) {
            _os.write(this.accountName, 17);
        }
        if (this.accountType != null) {
            _os.write(this.accountType, 18);
        }
    }

    /**
     * Mirrors writeTo tag for tag, and every read passes false for required, so a message that
     * lacks any tag still decodes. The ints fall back to their current values, while each object
     * field takes whatever the reader returns for its tag.
     */
    public void readFrom(JceInputStream _is) {
        this.contact_id = _is.read(this.contact_id, 0, false);
        this.data_version = _is.read(this.data_version, 1, false);
        // The cache value only tells the reader which struct type to decode for tag 2.
        this.nameInfo = (StructuredNameInfo) _is.read(cache_nameInfo, 2, false);
        // Raw ArrayList casts: the element type is set by the template's single element, so each
        // cache must match the generic type of its field.
        this.vPhoneInfoList = (ArrayList) _is.read(cache_vPhoneInfoList, 3, false);
        this.vEmailInfoList = (ArrayList) _is.read(cache_vEmailInfoList, 4, false);
        this.vEventInfoList = (ArrayList) _is.read(cache_vEventInfoList, 5, false);
        this.vGroupMembershipInfoList = (ArrayList) _is
                .read(cache_vGroupMembershipInfoList, 6, false);
        this.vImInfoList = (ArrayList) _is.read(cache_vImInfoList, 7, false);
        this.vNicknameInfoList = (ArrayList) _is.read(cache_vNicknameInfoList, 8, false);
        this.vNoteInfoList = (ArrayList) _is.read(cache_vNoteInfoList, 9, false);
        this.vOrganizationInfoList = (ArrayList) _is
                .read(cache_vOrganizationInfoList, 10, false);
        this.vPhotoInfoList = (ArrayList) _is.read(cache_vPhotoInfoList, 11, false);
        this.vRelationInfoList = (ArrayList) _is.read(cache_vRelationInfoList, 12, false);
        this.vSipAddressInfoList = (ArrayList) _is.read(cache_vSipAddressInfoList, 13, false);
        this.vStructuredPostalInfoList = (ArrayList) _is
                .read(cache_vStructuredPostalInfoList, 14, false);
        this.vWebsiteInfoList = (ArrayList) _is.read(cache_vWebsiteInfoList, 15, false);
        this.vIdentityInfoList = (ArrayList) _is.read(cache_vIdentityInfoList, 16, false);
        // Strings need no template because their wire type is fixed, so they are read by tag
        // alone.
        this.accountName = _is.readString(17, false);
        this.accountType = _is.readString(18, false);
    }

    /**
     * Appends each field, labelled with its name, at the given indent level through JceDisplayer,
     * in the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contact_id, "contact_id");
        _ds.display(this.data_version, "data_version");
        _ds.display(this.nameInfo, "nameInfo");
        _ds.display(this.vPhoneInfoList, "vPhoneInfoList");
        _ds.display(this.vEmailInfoList, "vEmailInfoList");
        _ds.display(this.vEventInfoList, "vEventInfoList");
        _ds.display(this.vGroupMembershipInfoList, "vGroupMembershipInfoList");
        _ds.display(this.vImInfoList, "vImInfoList");
        _ds.display(this.vNicknameInfoList, "vNicknameInfoList");
        _ds.display(this.vNoteInfoList, "vNoteInfoList");
        _ds.display(this.vOrganizationInfoList, "vOrganizationInfoList");
        _ds.display(this.vPhotoInfoList, "vPhotoInfoList");
        _ds.display(this.vRelationInfoList, "vRelationInfoList");
        _ds.display(this.vSipAddressInfoList, "vSipAddressInfoList");
        _ds.display(this.vStructuredPostalInfoList, "vStructuredPostalInfoList");
        _ds.display(this.vWebsiteInfoList, "vWebsiteInfoList");
        _ds.display(this.vIdentityInfoList, "vIdentityInfoList");
        _ds.display(this.accountName, "accountName");
        _ds.display(this.accountType, "accountType");
    }

    /**
     * Prints the same fields without labels, in tag order.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contact_id, true);
        _ds.displaySimple(this.data_version, true);
        _ds.displaySimple(this.nameInfo, true);
        _ds.displaySimple(this.vPhoneInfoList, true);
        _ds.displaySimple(this.vEmailInfoList, true);
        _ds.displaySimple(this.vEventInfoList, true);
        _ds.displaySimple(this.vGroupMembershipInfoList, true);
        _ds.displaySimple(this.vImInfoList, true);
        _ds.displaySimple(this.vNicknameInfoList, true);
        _ds.displaySimple(this.vNoteInfoList, true);
        _ds.displaySimple(this.vOrganizationInfoList, true);
        _ds.displaySimple(this.vPhotoInfoList, true);
        _ds.displaySimple(this.vRelationInfoList, true);
        _ds.displaySimple(this.vSipAddressInfoList, true);
        _ds.displaySimple(this.vStructuredPostalInfoList, true);
        _ds.displaySimple(this.vWebsiteInfoList, true);
        _ds.displaySimple(this.vIdentityInfoList, true);
        _ds.displaySimple(this.accountName, true);
        // This call passes false where every earlier one passes true, which marks accountType as
        // the last field so no separator follows it.
        _ds.displaySimple(this.accountType, false);
    }
}
