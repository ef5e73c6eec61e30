/*
 * Identifies a file by its path plus the length and modification time read once at construction.
 * Two signatures are equal only when all three values match, so a file rewritten after one
 * signature was made gives a different signature.
 */
package unnamed;

import com.syteria.component.util.AssertUtil;

import java.io.File;

public final class FileSignature2 {
    private final String path;
    private final long length;
    private final long lastModified;

    public FileSignature2(String filePath)
    {
    	 AssertUtil.assertTrue(filePath != null);
    	path=filePath;
  	  
    	  File file = new File(filePath);
          // java.io.File returns 0 for both length and lastModified when the file does not exist,
          // so a missing file gets a signature of path, 0 and 0.
          this.length = file.length();
          this.lastModified = file.lastModified();  
    }

    @Override
    public int hashCode()
    {
      int i = 17;
      i = i * 31 + this.path.hashCode();
      // Folds each 64-bit value into an int by XORing its high and low halves, the same mixing
      // Long.hashCode uses.
      i = i * 31 + (int)(this.length ^ this.length >>> 32);
      i = i * 31 + (int)(this.lastModified ^ this.lastModified >>> 32);
      return i;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)  
        return true;
      if ((obj == null) || (!(obj instanceof FileSignature2)))
        return false;
      FileSignature2 other = (FileSignature2)obj;
      return (this.path.equals(other.path)) && (this.length == other.length) && (this.lastModified == other.lastModified);
    }
}
