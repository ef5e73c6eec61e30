/*
 * Abstract byte source that exposes its buffer and current offset, and leaves skipping and reading
 * to subclasses.
 */
package unnamed;

public abstract class ByteSource
{
	//缓冲区内容
  public byte[] buffer;
  //当前偏移
  public int offset;

  ByteSource() {}
  
  //跳过一定长度
  public abstract int skip(int i);
  
  //读取字节到ret中
  public abstract boolean readFully(byte[] ret, int ret_index, int indexOffset, boolean locky_or_compellingly);
}
