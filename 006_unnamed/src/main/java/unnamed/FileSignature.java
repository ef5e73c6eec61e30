/*
 * Identifies a file by its path, its length and its last-modified time, all read once at
 * construction, so equal signatures mean the same path was seen with the same size and timestamp.
 */
package unnamed;

import com.syteria.component.util.AssertUtil;

import java.io.File;

/**
 * 根据文件路径、文件长度、文件最后修改时间简单签出文件的方法
 * 
 */

public final class FileSignature {

	private final String path;
	private final long length;
	private final long lastModified;

	/**
	 * 传入文件路径，简单签出
	 * 
	 * @param absolutePath 可使用相对路径或者绝对路径，但要求传入时保持一致
	 */
	public FileSignature(String absolutePath) {
		AssertUtil.assertTrue(absolutePath != null);
		File file = new File(absolutePath);
		this.path = absolutePath;
		// File.length and lastModified return 0 for a missing file, so two signatures of a missing
		// path compare equal. The values do not follow later changes to the file.
		this.length = file.length();
		this.lastModified = file.lastModified();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 17;
		// The hash uses the same three fields as equals, and each long is folded to int by XOR-ing
		// its high and low halves.
		result = prime * result + path.hashCode();
		result = prime * result + (int) (length ^ (length >>> 32));
		result = prime * result + (int) (lastModified ^ (lastModified >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || !(obj instanceof FileSignature))
			return false;
		FileSignature other = (FileSignature) obj;
		return path.equals(other.path) && length == other.length
				&& lastModified == other.lastModified;
	}

}
