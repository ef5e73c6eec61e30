/*
 * Defines a fixed set of product kinds as shared singleton instances, each pairing an int code
 * with its constant's name as text. Each private constructor call stores its instance in the
 * static values array, so both convert methods can scan that array to map a code or a name back to
 * the same instance.
 */
package NORVANO;

import java.io.Serializable;

public final class PRODUCT_TYPE implements Serializable {

	private int code;
	private String text = new String();
	
	/**
	 * The raw codes run from 1 to 7, and each equals the code given to the instance of the same
	 * name below.
	 */
	public static final int _PRODUCT_BELNONOR = 1;
	public static final int _PRODUCT_QQPHONEBOOK = 2;
	public static final int _PRODUCT_QQSECURE = 3;
	public static final int _PRODUCT_WEIXIN = 4;
	public static final int _PRODUCT_AGJ = 5;
	public static final int _PRODUCT_MOBILEQQ = 6;
	public static final int _PRODUCT_LEWA = 7;
	
	// Must be initialized before the constants below, whose constructors register into it
	private static PRODUCT_TYPE[] values = new PRODUCT_TYPE[7];
	
	public static final PRODUCT_TYPE PRODUCT_BELNONOR = new PRODUCT_TYPE(0,1,"PRODUCT_BELNONOR");
	public static final PRODUCT_TYPE PRODUCT_QQPHONEBOOK = new PRODUCT_TYPE(1,2,"PRODUCT_QQPHONEBOOK");
	public static final PRODUCT_TYPE PRODUCT_QQSECURE = new PRODUCT_TYPE(2,3,"PRODUCT_QQSECURE");
	public static final PRODUCT_TYPE PRODUCT_WEIXIN = new PRODUCT_TYPE(3,4,"PRODUCT_WEIXIN");
	public static final PRODUCT_TYPE PRODUCT_AGJ = new PRODUCT_TYPE(4,5,"PRODUCT_AGJ");
	public static final PRODUCT_TYPE PRODUCT_MOBILEQQ = new PRODUCT_TYPE(5,6,"PRODUCT_MOBILEQQ");
	public static final PRODUCT_TYPE PRODUCT_LEWA = new PRODUCT_TYPE(6,7,"PRODUCT_LEWA");
	/**
	 * The index is the array slot, 0 to 6, and is one below the code; an index of 7 or more would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private PRODUCT_TYPE(int index,int _code,String _text){
		this.text = _text;
		this.code = _code;
		this.values[index] = this;
	}
	
	/**
	 * Does a linear scan by code, so convert(3) returns values[2]. When nothing matches, assert
	 * false throws AssertionError if assertions are enabled; otherwise the method returns null.
	 */
	public static PRODUCT_TYPE convert(int code){
		
		for(int i=0;i<values.length;i++){
			if(values[i].value() == code)
		    	 return values[i];
		}
		
		assert false;
         return null;
		
	}
	
	/**
	 * Compares against the exact, case-sensitive text that toString returns. An unknown or null
	 * name ends the same way as an unknown code.
	 */
	public static PRODUCT_TYPE convert(String name){
		
		for(int i=0;i<values.length;i++){
			if(values[i].toString().equals(name))
		    	 return values[i];
		}
         assert false;
         return null;
		
	}
	
	public String toString(){
		return text;
	}
	
	
	public int value(){
		return code;
	}
	
	
}
