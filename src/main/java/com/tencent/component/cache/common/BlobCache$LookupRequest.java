package com.tencent.component.cache.common;

/** A BlobCache read: the key asked for; on a hit, buffer holds the blob (grown if too small) and length its size. */
public class BlobCache$LookupRequest {
	public long key;
	public byte[] buffer;
	public int length;
}
