/*
 * Groups the account-kind codes as plain int constants; nothing creates an instance of this class
 * or maps a code back to a name.
 */
package NORVANO;

public final class ACC_TYPE implements java.io.Serializable{
    
    /**
     * Codes run 1 through 9 with no gaps, and each one is a compile-time constant.
     */
    public final static int _ACC_UIN = 1;
    
    public final static int _ACC_MOBILE = 2;
    
    public final static int _ACC_EMAIL = 3;
    
    public final static int _ACC_THIRDPARTY = 4;
    
    public final static int _ACC_UINA2 = 5;
    
    public final static int _ACC_VKEY = 6;
    
    public final static int _ACC_WXCHAT = 7;
    
    public final static int _ACC_MMGR = 8;
    
    public final static int _ACC_THIRDPARTYA2 = 9;

}
