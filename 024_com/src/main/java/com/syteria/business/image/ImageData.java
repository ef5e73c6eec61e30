/*
 * Holds one decoded image for the image module: either a single Bitmap (IMAGE_NORMAL) or a list of
 * GifFrame objects (IMAGE_GIF), with type deciding how data is read. getBitmap turns either form
 * into one Bitmap, taking the first frame for a GIF, and showBitmapOn shows that Bitmap on an
 * ImageView. handleImageProcessor runs an ImageProcessor over the data, either on a copy or on the
 * given object, and processes GIFs frame by frame. applyToView instead wraps GIF frames in a
 * GifDrawable.
 */
package com.syteria.business.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syteria.business.image.gif.GifDrawable;
import com.syteria.business.image.gif.GifFrame;
import com.syteria.business.image.processor.ImageProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * @context 图片接口数据段,现在支持bitmap,gif数据
 *
 **/
public class ImageData {

    /**
     * Defaults to IMAGE_NORMAL, so data is expected to be a Bitmap unless the type is changed.
     */
    public DataType type = DataType.IMAGE_NORMAL;
    public Object data;
    /**
     * dataSize and dataIndex are only stored here and copied by handleImageProcessor; no method in
     * this class reads them.
     */
    public int dataSize;
    public int dataIndex;

    public final int getDataIndex() {
        return dataIndex;
    }

    public final void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public final int getDataSize() {
        return dataSize;
    }

    public final void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public final Object getData() {
        return data;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    public final DataType getType() {
        return type;
    }

    public final void setType(DataType type) {
        this.type = type;
    }

    /**
     * 将image数据填充至ImageView中
     */
    private void applyToView(ImageView imageView, final View view) {
        // A null type or data leaves the view unchanged, as does data whose class does not match
        // the type.
        if (data == null || type == null)
            return;
        switch (type) {
            case IMAGE_NORMAL:
                if (data instanceof Bitmap)
                    imageView.setImageBitmap((Bitmap) data);
                break;
            case IMAGE_GIF:
                if (data instanceof List) {
                    // The drawable gets the frame list and the view passed in.
                    GifDrawable drawable = new GifDrawable((List<GifFrame>) data, view);
                    imageView.setImageDrawable(drawable);
                }
                break;
            default:
                break;
        }
    }

    private boolean isGif() {
        return type == DataType.IMAGE_GIF;
    }

    /**
     * 获取bitmap
     */
    public final Bitmap getBitmap() {
        if (data == null || type == null)
            return null;
        switch (type) {
            case IMAGE_NORMAL:
                if (data instanceof Bitmap) {
                    return (Bitmap) data;
                }
                break;
            case IMAGE_GIF:
                // A GIF is represented by its first frame; an empty list or a null first bitmap
                // yields null.
                if (data instanceof List) {
                    List<GifFrame> frameList = (List<GifFrame>) data;
                    if (frameList.size() > 0) {
                        Bitmap temp = frameList.get(0).bitmap;
                        if (null != temp) {
                            return temp;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * 将bitmap显示至view上
     */
    public final boolean showBitmapOn(ImageView imageView) {
        Bitmap bitmap = this.getBitmap();
        boolean i;

        // When getBitmap yields null, for example for a GIF with no frames, the view is left
        // untouched and false is returned.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            i = true;
        } else {
            i = false;
        }

        return i;
    }

    /**
     *
     * @param setSourceWithCopy 是否拷贝
     * @param image 原始数据
     * @param processor 处理器
     * @return 处理之后的数据
     */
    public static ImageData handleImageProcessor(boolean setSourceWithCopy, ImageData image, ImageProcessor
            processor) {

        if (image == null)
            return null;

        ImageData returnImage;
        try {
            if (setSourceWithCopy) {
                // The copy carries type, size, index and the source data; a processor's result
                // replaces that data when a processor is given.
                returnImage = new ImageData();
                returnImage.type = image.type;
                returnImage.dataSize = image.dataSize;
                returnImage.dataIndex = image.dataIndex;
                returnImage.data = image.data;
            } else {
                // Without copying, the input object itself is modified and returned.
                returnImage = image;
            }

            if (processor != null && image.data != null) {
                // A null type makes this switch throw, and the catch then returns the input
                // unchanged.
                switch (image.type) {
                    case IMAGE_NORMAL:
                        processor.setSource(setSourceWithCopy, image.data);
                        returnImage.data = processor.process();
                        break;
                    case IMAGE_GIF:
                        // Each frame gets a new GifFrame with the same delay and a processed
                        // bitmap, so a 3-frame GIF yields a new 3-element list. setSource is
                        // called again before every process call.
                        List<GifFrame> gifFrames = (List<GifFrame>) image.data;
                        ArrayList<GifFrame> tempList = new ArrayList<>();
                        for (GifFrame frame : gifFrames) {
                            GifFrame temp = new GifFrame();
                            temp.delay = frame.delay;

                            processor.setSource(setSourceWithCopy, frame.bitmap);
                            temp.bitmap = (Bitmap) processor.process();

                            tempList.add(temp);
                        }
                        returnImage.data = tempList;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception exp) {
            // 处理失败时返回原始数据
            returnImage = image;
        }
        // After a failure this is the original instance even in copy mode, so the caller may get
        // the shared input back.
        return returnImage;
    }

    public static boolean isEmpty(ImageData image) {
        // An empty GIF frame list still counts as not empty, so getBitmap can return null for a
        // non-empty object.
        return image == null
                || image.data == null;
    }

    /**
     * 支持的数据类型
     */
    public enum DataType {
        IMAGE_NORMAL,
        IMAGE_GIF,
    }

}
