/*
 * Plain holder of the toast settings ToastHandler reads: duration, icon type, position and text
 * resource id.
 */
package unnamed;

public class ToastMessage {  
			public int duration;
				    
			public int iconType;
				    
			public int position;
				    
			public int textResId;
}
