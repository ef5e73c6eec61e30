/*
 * Identifies one version of a file by its path, its length and its last-modified time, all read
 * once at construction. Two signatures are equal only when all three match, so a file that changes
 * in between gives a different signature.
 */
package unnamed;

import com.syteria.component.util.AssertUtil;

import java.io.File;

public final class FileSignature2 {
    private final String path;
    private final long length;
    private final long lastModified;

    public FileSignature2(String paramString)
    {
    	 AssertUtil.assertTrue(paramString != null);
    	path=paramString;
  	  
    	  // File.length and lastModified both return 0 for a missing file, so signatures of the
    	  // same missing path compare equal.
    	  File localFile = new File(paramString);
          this.length = localFile.length();
          this.lastModified = localFile.lastModified();  
    }

    @Override
    public int hashCode()
    {
      int i = 17;
      i = i * 31 + this.path.hashCode();
      // Folds each 64-bit value into 32 bits the same way Long.hashCode does.
      i = i * 31 + (int)(this.length ^ this.length >>> 32);
      i = i * 31 + (int)(this.lastModified ^ this.lastModified >>> 32);
      return i;
    }

    @Override
    public boolean equals(Object paramObject)
    {
      if (this == paramObject)  
        return true;
      if ((paramObject == null) || (!(paramObject instanceof FileSignature2)))
        return false;
      FileSignature2 localFileSignature = (FileSignature2)paramObject;
      return (this.path.equals(localFileSignature.path)) && (this.length == localFileSignature.length) && (this.lastModified == localFileSignature.lastModified);
    }
}
