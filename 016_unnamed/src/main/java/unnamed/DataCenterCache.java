/*
 * Mutable holder tied to one QlinkDataCenter. The two maps start empty, while payload stays null
 * and version stays 0 until a caller sets them.
 */
package unnamed;

import com.tencent.qlink.data.QlinkDataCenter;

import java.util.HashMap;
import java.util.Map;

public class DataCenterCache {
	final QlinkDataCenter dataCenter;
	
	public DataCenterCache(QlinkDataCenter dataCenter){ 
		this.dataCenter = dataCenter;
		attributes = null;
		extras = null;		
		
		attributes = new HashMap();
		extras = new HashMap();	
	}
	
	public Map attributes;
	public Map extras;
	public byte [] payload;	
	public int version;
}
