/*
 * Holds a record of three text parts, an optional byte payload and a boolean flag. Callers build
 * the parts with appendPart, which drops NUL characters first. Equality and hashing use parts 0
 * and 2 only, while toString joins all three as "p0;p1:p2" followed by a newline.
 */
package com.tencent.belnonor.sdk.object;

public class DataEntry {
    /**
     * Shared by every instance; stripNulls clears it before each use.
     */
    private static final StringBuilder scratch = new StringBuilder();
    private StringBuilder[] parts = new StringBuilder[3];
    private byte[] data = null;
    private boolean flag = false;

    public DataEntry() {
        this.parts[0] = new StringBuilder();
        this.parts[1] = new StringBuilder();
        this.parts[2] = new StringBuilder();
    }

    /**
     * Copies s without any '\0' characters, so "a\0b" becomes "ab"; s must be non-null.
     */
    private final String stripNulls(String s) {
        scratch.delete(0, scratch.length());
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c != 0) {
                scratch.append(c);
            }
        }
        return scratch.toString();
    }

    /**
     * Counts two per part character plus a fixed overhead: parts of lengths 3, 0 and 2 give
     * 10+43=53 without data, or 10+86 plus the data length with it.
     */
    public int estimateSize() {
        int partsLength = this.parts[0].length() + this.parts[1].length() + this.parts[2].length();
        if (this.data == null) {
            return partsLength * 2 + 43;
        }
        return this.data.length + 86 + partsLength * 2;
    }

    /**
     * partIndex must be 0 to 2, else an ArrayIndexOutOfBoundsException is thrown.
     */
    public String getPart(int partIndex) {
        return this.parts[partIndex].toString();
    }

    /**
     * Null input is ignored and leaves the part unchanged.
     */
    public void appendPart(int partIndex, String data) {
        if (data != null) {
            this.parts[partIndex].append(stripNulls(data));
        }
    }

    public void setFlag(boolean isFlag) {
        this.flag = isFlag;
    }

    public void setData(byte[] photoData) {
        this.data = photoData;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * Compares part 2 only, ignoring leading and trailing whitespace.
     */
    public boolean matchesTrimmed(DataEntry entry) {
        return getPart(2).trim().equals(entry.getPart(2).trim());
    }

    public boolean isFlag() {
        return this.flag;
    }

    public boolean equals(Object aThat) {
        boolean result = true;
        if (this == aThat) {
            return true;
        }
        if (!(aThat instanceof DataEntry)) {
            return false;
        }
        DataEntry that = (DataEntry) aThat;
        // Part 1, the data and the flag do not affect equality.
        if (!this.parts[0].toString().equals(that.parts[0].toString()) || !this.parts[2].toString().equals(that.parts[2].toString())) {
            result = false;
        }
        return result;
    }

    /**
     * Uses the same two parts as equals, so equal entries share a hash.
     */
    public int hashCode() {
        return this.parts[0].toString().hashCode() + this.parts[2].toString().hashCode();
    }

    public String toString() {
        return this.parts[0].toString() + ";" + this.parts[1].toString() + ":" + this.parts[2].toString() + "\n";
    }
}
