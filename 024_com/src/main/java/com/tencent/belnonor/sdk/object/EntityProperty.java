/*
 * Builds a property from three text parts, an optional byte array and a boolean flag. Text is
 * appended to a part by index, with NUL characters dropped. The parts drive the size estimate,
 * equality and a single-line "part0;part1:part2" text form. Equality and hashing look only at
 * parts 0 and 2, so part 1, the flag and the data never affect them.
 */
package com.tencent.belnonor.sdk.object;

/**
 * Class defining the representation of a property of an entity.
 *
 */
public class EntityProperty {
	
    /**
     * The different parts composing the given property
     */
    private StringBuilder[] parts = new StringBuilder[3];
    
    /**
     * Flag of the property.
     */
    private boolean flag;
    
    /**
     * Binary data of the property.
     */
    private byte[] data = null;
    

    /**
     * Constructor to use when instantiating a new Property object.
     */
    public EntityProperty() {
        parts[0] = new StringBuilder();
        parts[1] = new StringBuilder();
        parts[2] = new StringBuilder();
    }
    
    private final String stripNulls(String source) {
        // The output is never longer than the source, so its length is enough capacity.
        final StringBuilder buffer = new StringBuilder(source.length());
        final int len = source.length();
        
        for (int i = 0; i < len ; ++i) {
            char c = source.charAt(i);
            // Drops NUL characters, so "a\0b" becomes "ab".
            if (c != 0) {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
    
    /**
     * Estimated size of this property in bytes.
     */
    public int estimateSize() {
    	// Each char counts as two bytes, plus 43 bytes without data or 86 plus the data length
    	// with it; parts of 2, 0 and 3 chars with no data give 43 + 10 = 53.
    	return data==null ? 43 + (parts[0].length()+parts[1].length()+parts[2].length())*2 : 86 + data.length + (parts[0].length()+parts[1].length()+parts[2].length())*2;
    }
    
    public String getPart(int section) {
        // section must be 0, 1 or 2, or the array access throws ArrayIndexOutOfBoundsException.
        return parts[section].toString();
    }
    
    public void appendPart(int section, String part) {
        // A null part is ignored and leaves the section unchanged.
        if (part != null) {
            parts[section].append(stripNulls(part));
        }
    }
    
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    
    public void setData(byte[] data) {
        this.data = data;
    }
    
    public byte[] getData(){
    	return data;
    }
    
    public boolean isFlag() {
        return flag;
    }
    
    @Override
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        
        if (!(otherObject instanceof EntityProperty)) {
            return false;
        }

        EntityProperty p = (EntityProperty) otherObject;
        // Part 1 is left out here, matching hashCode, so equal objects hash alike.
        return (
                (parts[0].toString().equals(p.parts[0].toString())) &&
                (parts[2].toString().equals(p.parts[2].toString()))
               );
    }
    
    @Override
    public int hashCode() {
        return (parts[0].toString().hashCode() + parts[2].toString().hashCode());
    }
    
    public String toString() {
        // The result ends with a newline.
        return parts[0].toString()+';'+parts[1].toString()+':'+parts[2].toString()+'\n';
    }
    
}
