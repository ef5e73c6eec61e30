/*
 * Carries one contact's postal address between phones as a JCE struct: the formatted address is at
 * tag 0, the int type at tag 1, the label at 2, and the address parts run from street at 3 to
 * country at 9. writeTo and readFrom use the same numbers, which the other phone must share.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's postal address: the formatted address, its type and label, and its parts. The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class StructuredPostalInfo extends JceStruct {
    public String formatted_address = "";
    public int type;
    public String label = "";
    public String street = "";
    public String pobox = "";
    public String neighborhood = "";
    public String city = "";
    public String region = "";
    public String postcode = "";
    public String country = "";

    public StructuredPostalInfo() {
    }

    /**
     * Arguments are stored as given, including nulls, and writeTo then omits the tags of those
     * null fields.
     */
    public StructuredPostalInfo(String formatted_address, int type, String label, String street, String pobox, String neighborhood, String city, String region, String postcode, String country) {
        this.formatted_address = formatted_address;
        this.type = type;
        this.label = label;
        this.street = street;
        this.pobox = pobox;
        this.neighborhood = neighborhood;
        this.city = city;
        this.region = region;
        this.postcode = postcode;
        this.country = country;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.formatted_address != null) {
            out.write(this.formatted_address, 0);
        }
        // The type is a primitive, so it is always written, even when 0, while each string below
        // is left out when null.
        out.write(this.type, 1);
        if (this.label != null) {
            out.write(this.label, 2);
        }
        if (this.street != null) {
            out.write(this.street, 3);
        }
        if (this.pobox != null) {
            out.write(this.pobox, 4);
        }
        if (this.neighborhood != null) {
            out.write(this.neighborhood, 5);
        }
        if (this.city != null) {
            out.write(this.city, 6);
        }
        if (this.region != null) {
            out.write(this.region, 7);
        }
        if (this.postcode != null) {
            out.write(this.postcode, 8);
        }
        if (this.country != null) {
            out.write(this.country, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.formatted_address = in.readString(0, false);
        // The current type is passed as the fallback, so when tag 1 is missing a fresh object
        // keeps 0; the strings get no such fallback and are replaced by whatever the read returns.
        this.type = in.read(this.type, 1, false);
        this.label = in.readString(2, false);
        this.street = in.readString(3, false);
        this.pobox = in.readString(4, false);
        this.neighborhood = in.readString(5, false);
        this.city = in.readString(6, false);
        this.region = in.readString(7, false);
        this.postcode = in.readString(8, false);
        this.country = in.readString(9, false);
    }
}
