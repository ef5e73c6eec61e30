package com.welveno.activities;

import com.welveno.util.file.ImageInfo;

import java.util.Comparator;

/** Orders LiteImageActivity's pictures newest first. */
public class ImageSortComparator implements Comparator
{
	@Override
	public int compare(Object a, Object b)
	{
		long ta = ((ImageInfo) a).dateModified;
		long tb = ((ImageInfo) b).dateModified;
		return ta == tb ? 0 : (ta > tb ? -1 : 1);
	}
}
