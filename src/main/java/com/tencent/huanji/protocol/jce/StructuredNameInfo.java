/*
 * Carries one contact's name parts between phones as a JCE struct: writeTo puts each non-null
 * string under its own tag, 0 for the display name through 8 for the phonetic family name, and
 * readFrom takes the same tags back. The tag numbers, not the field order, are what both phones
 * must agree on.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's structured name: display name, given, family and middle names, prefix and suffix, and the phonetic names. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class StructuredNameInfo extends JceStruct {
    public String display_name = "";
    public String given_name = "";
    public String family_name = "";
    public String prefix = "";
    public String middle_name = "";
    public String suffix = "";
    public String phonetic_given_name = "";
    public String phonetic_middle_name = "";
    public String phonetic_family_name = "";

    public StructuredNameInfo() {
    }

    /**
     * Stores each argument as given, so a null passed here replaces the empty default, and writeTo
     * then leaves that part out.
     */
    public StructuredNameInfo(String display_name, String given_name, String family_name, String prefix, String middle_name, String suffix, String phonetic_given_name, String phonetic_middle_name, String phonetic_family_name) {
        this.display_name = display_name;
        this.given_name = given_name;
        this.family_name = family_name;
        this.prefix = prefix;
        this.middle_name = middle_name;
        this.suffix = suffix;
        this.phonetic_given_name = phonetic_given_name;
        this.phonetic_middle_name = phonetic_middle_name;
        this.phonetic_family_name = phonetic_family_name;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Each null part is skipped, so its tag is absent from the bytes; a name with only the
        // given and family names set and the rest null writes tags 1 and 2 alone.
        if (this.display_name != null) {
            out.write(this.display_name, 0);
        }
        if (this.given_name != null) {
            out.write(this.given_name, 1);
        }
        if (this.family_name != null) {
            out.write(this.family_name, 2);
        }
        if (this.prefix != null) {
            out.write(this.prefix, 3);
        }
        if (this.middle_name != null) {
            out.write(this.middle_name, 4);
        }
        if (this.suffix != null) {
            out.write(this.suffix, 5);
        }
        if (this.phonetic_given_name != null) {
            out.write(this.phonetic_given_name, 6);
        }
        if (this.phonetic_middle_name != null) {
            out.write(this.phonetic_middle_name, 7);
        }
        if (this.phonetic_family_name != null) {
            out.write(this.phonetic_family_name, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Every field is assigned from the read, so the empty-string defaults do not survive it;
        // each tag is read as optional, so bytes from a phone that wrote fewer parts still read,
        // with a missing tag not treated as an error.
        this.display_name = in.readString(0, false);
        this.given_name = in.readString(1, false);
        this.family_name = in.readString(2, false);
        this.prefix = in.readString(3, false);
        this.middle_name = in.readString(4, false);
        this.suffix = in.readString(5, false);
        this.phonetic_given_name = in.readString(6, false);
        this.phonetic_middle_name = in.readString(7, false);
        this.phonetic_family_name = in.readString(8, false);
    }
}
