/*
 * Carries one contact's organization between phones as a JCE struct: writeTo puts each field under
 * its own tag, company at 0 through phonetic_name_style at 9, and readFrom takes them back from
 * the same tags, so the two methods must change together.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's organization: company, type and label, title, department, job, symbol, phonetic name, office and the style of the phonetic name. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class OrganizationInfo extends JceStruct {
    public String company = "";
    public int type;
    public String label = "";
    public String title = "";
    public String department = "";
    public String job_description = "";
    public String symbol = "";
    public String phonetic_name = "";
    public String office_location = "";
    public String phonetic_name_style = "";

    public OrganizationInfo() {
    }

    /**
     * Takes the fields in tag order; a null string is stored as given and later skipped by
     * writeTo.
     */
    public OrganizationInfo(String company, int type, String label, String title, String department, String job_description, String symbol, String phonetic_name, String office_location, String phonetic_name_style) {
        this.company = company;
        this.type = type;
        this.label = label;
        this.title = title;
        this.department = department;
        this.job_description = job_description;
        this.symbol = symbol;
        this.phonetic_name = phonetic_name;
        this.office_location = office_location;
        this.phonetic_name_style = phonetic_name_style;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null string is left out of the output, so the reader sees that tag as absent; an empty
        // string is still written.
        if (this.company != null) {
            out.write(this.company, 0);
        }
        // type is a primitive with no null check, so it is written on every call, as 0 when unset.
        out.write(this.type, 1);
        if (this.label != null) {
            out.write(this.label, 2);
        }
        if (this.title != null) {
            out.write(this.title, 3);
        }
        if (this.department != null) {
            out.write(this.department, 4);
        }
        if (this.job_description != null) {
            out.write(this.job_description, 5);
        }
        if (this.symbol != null) {
            out.write(this.symbol, 6);
        }
        if (this.phonetic_name != null) {
            out.write(this.phonetic_name, 7);
        }
        if (this.office_location != null) {
            out.write(this.office_location, 8);
        }
        if (this.phonetic_name_style != null) {
            out.write(this.phonetic_name_style, 9);
        }
    }

    /**
     * Reads every tag as optional, so a sender that left out some strings still decodes; each
     * field is set again from the input.
     */
    @Override
    public void readFrom(JceInputStream in) {
        this.company = in.readString(0, false);
        // The current type is passed in as the fallback for tag 1, while the strings pass none.
        this.type = in.read(this.type, 1, false);
        this.label = in.readString(2, false);
        this.title = in.readString(3, false);
        this.department = in.readString(4, false);
        this.job_description = in.readString(5, false);
        this.symbol = in.readString(6, false);
        this.phonetic_name = in.readString(7, false);
        this.office_location = in.readString(8, false);
        this.phonetic_name_style = in.readString(9, false);
    }
}
