/*
 * TextureView subclass for the pet camera that keeps its context; the context-and-attributes
 * constructor lets it be inflated from layout XML.
 */
package com.jalnovik.module.pet.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

@TargetApi(14)
public class CameraTextureView extends TextureView
{
    private static final String TAG = "CameraTextureView";
    Context mContext;

    public CameraTextureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
    }
}
