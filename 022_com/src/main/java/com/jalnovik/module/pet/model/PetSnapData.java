/*
 * Plain holder for a bitmap with its left and top position, width, height and a sequence number.
 */
package com.jalnovik.module.pet.model;

import android.graphics.Bitmap;

public class PetSnapData
{
	public Bitmap bitmap;
	public int left;
	public int top;
	public int w;
	public int h;
	
	public long seq;
	
	public PetSnapData( Bitmap b, int left, int top, int w, int h, long seq )
	{
		bitmap = b;
		this.left = left;
		this.top = top;
		this.w = w;
		this.h = h;
		this.seq = seq;
	}
}
