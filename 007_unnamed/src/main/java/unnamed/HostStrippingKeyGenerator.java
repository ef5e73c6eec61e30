/*
 * Builds a cache key from the lowercased URL's path, dropping the scheme and host but keeping any
 * fragment.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.image.UrlKeyGenerator;

public class HostStrippingKeyGenerator extends UrlKeyGenerator{

	 HostStrippingKeyGenerator() {
	    }
	  @Override
	  public String generateKey(String str)
	    {
		  String totalPath = null;
		  if( str != null )
		  {
			  int relativePathStartIndex = -1;
			  
			  String lowerUrl = str.toLowerCase();
			  if( lowerUrl.startsWith("http://") )
			  {
				  relativePathStartIndex = lowerUrl.indexOf("/", "http://".length());
			  }
			  else if( lowerUrl.startsWith("https://") )
			  {
				  relativePathStartIndex = lowerUrl.indexOf("/", "https://".length());
			  }
			  else
			  {
				  relativePathStartIndex = lowerUrl.indexOf("/");
			  }
			  
			  if( relativePathStartIndex != -1 )
			  {
				  totalPath = lowerUrl.substring(relativePathStartIndex);
			  }
		  }
		    return totalPath;
	    }
}
