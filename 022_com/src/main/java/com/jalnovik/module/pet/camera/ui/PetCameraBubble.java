/*
 * A speech-bubble view inflated from a layout, showing text in a width-capped text cell over a
 * background picked by direction. The bubble starts facing left; setDirectionLeft swaps the
 * background and records the side. A matrix given to setMatrix is applied to the canvas before the
 * layout draws.
 */
package com.jalnovik.module.pet.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.petsdk.R;
import com.syteria.widget.CellTextView;

public class PetCameraBubble extends RelativeLayout {
	private LinearLayout root;
	private LinearLayout mBubbleContainer;
	private CellTextView textView;
	private int left;
	private int top;
	private Matrix matrix;
	private boolean isLeft = true;

	public PetCameraBubble(Context context) {
		super(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setContentDescription("PetCameraBubble");

		LayoutInflater inflater = LayoutInflater.from(context);
		if (inflater != null) {
			// Inflating with no parent means the layout root's own size params are not applied; it
			// is added here with default params.
			View view = inflater.inflate(R.layout.qzone_pet_camera_bubble_layout, null);
			if (view != null) {
				this.addView(view);
				root = (LinearLayout) view.findViewById(R.id.qipao_container);
				textView = (CellTextView) view.findViewById(R.id.qipao_text);
				mBubbleContainer = (LinearLayout)view.findViewById(R.id.qipao_content);
				setDirectionLeft(true);
			}
		}
	}
	
	public void setMaxWidth(int width) {
		if (textView != null)
			textView.setMaxWidth(width);
	}

	public void setText(String text) {
		if (textView != null)
			textView.setText(text != null ? text : "");
	}
	
	public String getText() {
		return textView.getText();
	}

	public void setDirectionLeft(boolean isLeft) {
		if(this.mBubbleContainer!=null) {
			if(isLeft) {
				this.mBubbleContainer.setBackgroundResource(R.drawable.qz_pet_camera_bubble_left);
			} else {
				this.mBubbleContainer.setBackgroundResource(R.drawable.qz_pet_camera_bubble_right);
			}
			// The flag changes only together with the background, so if inflation failed it stays
			// true.
			this.isLeft = isLeft;
		}
	}
	
	public boolean isDirectionLeft() {
		return isLeft;
	}

	public void setPosition(int left, int top) {
		this.left = left;
		this.top = top;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (matrix != null) {
			// Canvas.setMatrix replaces the canvas's current transform rather than adding to it.
			canvas.setMatrix(matrix);
		}
		super.onDraw(canvas);
	}
}
