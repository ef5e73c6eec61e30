/*
 * Holds one MediaStore image bucket: its id and display name, a sample file path with its
 * modification date, and an image count that starts at 1 until it is set. Equality and hash use
 * only the bucket id, so list lookups treat rows of the same bucket as duplicates.
 */
package com.syteria.util.image;

public class BucketInfo
{
  private String bucketId;
  private String displayName;
  private String path;
  private int count;
  private long dateModified;

  public BucketInfo(String bucketId, String displayName)
  {
    this.bucketId = bucketId;
    this.displayName = displayName;
    this.count = 1;
  }

  void setPathAndDate(String path, long dateModified)
  {
    this.path = path;
    this.dateModified = dateModified;
  }

  public void setDateModified(long dateModified)
  {
    this.dateModified = dateModified;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public String getPath()
  {
    return this.path;
  }

  public long getDateModified()
  {
    return this.dateModified;
  }

  public int getCount()
  {
    return this.count;
  }

  public String getBucketId()
  {
    return this.bucketId;
  }

  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (!(o instanceof BucketInfo))) {
      return false;
    }

    return compareByBucketId((BucketInfo)o) == 0;
  }

  public int hashCode() {
    return this.bucketId == null ? 0 : this.bucketId.hashCode();
  }

  public int compareByBucketId(BucketInfo another) {
    // Both bucket ids must be non-null or String.compareTo throws, and equals inherits this
    // precondition.
    return this.bucketId.compareTo(another.bucketId);
  }
}
