/*
 * An ImageView whose picture the user can replace at runtime, and which remembers its last
 * successful source across restarts. Each instance keys a private SharedPreferences entry by its
 * layout tag, and the constructor reloads any stored path or URL through setImage. A long click
 * opens a bubble menu with three choices: enter a path or link in a dialog, load a random remote
 * image, or save the current bitmap to the gallery. Glide reports each load back to this same
 * object as its RequestListener. onResourceReady then persists the model string and keeps the
 * bitmap that the save action later writes out.
 */
package com.ixvelia.libraries.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixvelia.libraries.support.annotation.Nullable;
import com.ixvelia.libraries.utils.AssetsViewHelper;
import com.ixvelia.libraries.utils.DensityUtils;
import com.ixvelia.libraries.widgets.bubbleactions.BubbleActions;
import com.ixvelia.libraries.widgets.bubbleactions.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomImageView extends ImageView implements View.OnLongClickListener, RequestListener<Drawable> {

    /**
     * Private store holding one string per tag; it is opened in the constructor before any load
     * starts, since onResourceReady writes through it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Icons for the three bubble actions, each showing its pressed image while selected;
     * initDrawIcon builds them.
     */
    StateListDrawable album;
    StateListDrawable collect;
    StateListDrawable stochastic;
    /**
     * Field initializers run after the super constructor, so this reads the layout tag before the
     * constructor clears it; a view with no tag keys its image under "null".
     */
    String tag = String.valueOf(getTag());
    /**
     * Bitmap from the most recent successful load, read by the save action; it is null before any
     * load finishes and after a load that yields a non-bitmap drawable.
     */
    Bitmap bitmap;

    /**
     * Each shorter constructor delegates down to the four-argument one, passing null attributes
     * and zero style values.
     */
    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The tag is cleared only after the tag field has captured it, so getTag() on this view
        // returns null from here on while the key stays in the field.
        setTag(null);

        sharedPreferences = context.getSharedPreferences("ixvelia_custom_image", Context.MODE_PRIVATE);
        // "default" is the marker for no stored entry. Any other value is a path or URL saved by
        // an earlier successful load, and it is reloaded with Glide's caching left on.
        String s = sharedPreferences.getString(tag, "default");
        if (!s.equals("default")) {
            setImage(s, true);
        }

        setOnLongClickListener(this);

        // The icons are built after the load starts; they are only needed once a long click opens
        // the menu.
        initDrawIcon(context);
    }

    private void initDrawIcon(Context context) {
        //相册
        album = new StateListDrawable();
        // The selected state is added before the empty state set because a StateListDrawable uses
        // the first matching entry and an empty set matches every state; in reverse order the
        // pressed image would never show.
        album.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(AssetsViewHelper.width(context).getImageFromAssetsFile("picture_press.bitmap")));
        album.addState(new int[]{}, new BitmapDrawable(AssetsViewHelper.width(context).getImageFromAssetsFile("picture.bitmap")));
        //收藏
        collect = new StateListDrawable();
        collect.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(AssetsViewHelper.width(context).getImageFromAssetsFile("collect_press.bitmap")));
        collect.addState(new int[]{}, new BitmapDrawable(AssetsViewHelper.width(context).getImageFromAssetsFile("collect.bitmap")));
        //随机
        stochastic = new StateListDrawable();
        stochastic.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(AssetsViewHelper.width(context).getImageFromAssetsFile("stochastic_press.bitmap")));
        stochastic.addState(new int[]{}, new BitmapDrawable(AssetsViewHelper.width(context).getImageFromAssetsFile("stochastic.bitmap")));
    }

    private void putImageData(String data) {
        // commit writes synchronously on the calling thread, so the entry is persisted before this
        // returns; its boolean result is ignored.
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        // Overwrites any earlier entry for the same tag, so only the latest source is kept.
        editor.putString(tag, data);
        editor.commit();//提交修改
    }

    @Override
    public boolean onLongClick(final View v) {
        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);

        // Builds the three-action bubble menu anchored on the long-pressed view; each Callback
        // runs when its action is chosen.
        BubbleActions.on(v).addAction("本地/网络图片", album, new Callback() {
            @Override
            public void doAction() {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // 16 dp converted to pixels for the current screen density, applied on all four
                // sides.
                int padding = (int) DensityUtils.dip2px(getContext(), 16);
                linearLayout.setPadding(padding, padding, padding, padding);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(10);
                drawable.setColor(0xffeeeeee);

                final EditText editText = new EditText(getContext());
                editText.setTextSize(14);
                editText.setPadding(38, 28, 38, 28);
                editText.setBackground(drawable);
                editText.setHint("请输入本地图片路径/网络图片链接");
                linearLayout.addView(editText);

                TextView textView1 = new TextView(getContext());
                textView1.setTextColor(0xffF74747);
                textView1.setTextSize(11);
                textView1.setPadding(12, 40, 0, 0);
                SpannableString ss = new SpannableString("本地图片栗子：\n“/sdcard/DCIM/Ixvelia/ixvelia_1.png”");
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0x92F74747);
                // Bold covers characters 0 to 5, the label. The lighter colour runs from index 6
                // to the end, covering the full-width colon, the line break and the sample.
                ss.setSpan(styleSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(colorSpan, 6, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView1.setText(ss);
                linearLayout.addView(textView1);

                TextView textView2 = new TextView(getContext());
                textView2.setTextColor(0xff523BFF);
                textView2.setTextSize(11);
                textView2.setPadding(12, 26, 0, 0);
                SpannableString ss2 = new SpannableString("网络图片栗子：\n“http://img.xjh.me/random_img.php”");
                StyleSpan styleSpanWeb = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0x92523BFF);
                ss2.setSpan(styleSpanWeb, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss2.setSpan(colorSpan2, 6, ss2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView2.setText(ss2);
                linearLayout.addView(textView2);

                // Uses the platform Material light alert theme instead of the context's own dialog
                // theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle("输入");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the null check guards this, so an empty entry is still loaded.
                        if (editText.getText() != null) {
                            // Passes true so the entered source loads with caching on; it is
                            // stored only if the load succeeds.
                            CustomImageView.this.setImage(editText.getText().toString(), true);
                            dialog.dismiss();
                        }
                    }
                });
                builder.setView(linearLayout);
                builder.show();
            }
        }).addAction("随机二次元图", stochastic, new Callback() {
            @Override
            public void doAction() {
                // Passes false so neither Glide's disk cache nor its memory cache can return the
                // previous picture for this fixed URL, and every choice fetches anew. A successful
                // load is still stored by onResourceReady, and the next constructor reloads it
                // with caching on.
                CustomImageView.this.setImage("https://img.xjh.me/random_img.php?return=302", false);
            }
        }).addAction("保存到本地", collect, new Callback() {
            @Override
            public void doAction() {
                // bitmap stays null until a load succeeds with a BitmapDrawable; this check is the
                // only guard before saveImageToGallery dereferences it.
                if (bitmap != null) {
                    saveImageToGallery();
                } else {
                    Toast.makeText(getContext(), "无法保存，图片已存在！", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
        // Returning false reports the long click to the view framework as not consumed.
        return false;
    }

    private void setImage(String imageURL, boolean saveInfo) {
        RequestOptions requestOptions = new RequestOptions();
        // With saveInfo false both caches are bypassed, so a URL that returns a different image on
        // each request is refetched instead of served from cache.
        if (!saveInfo) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
        }
        // centerCrop scales the image to fill the view and crops the overflow, keeping the aspect
        // ratio.
        requestOptions.centerCrop();

        // listener(this) routes the result to onLoadFailed or onResourceReady. into(this) makes
        // this view the target, so the drawable is set on it with a cross-fade.
        Glide.with(getContext())
                .load(imageURL)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(this)
                .into(this);

        // The address is stored once Glide reports success, in onResourceReady.
    }

    public void saveImageToGallery() {
        // The target directory is DCIM/Ixvelia under the external storage root; mkdir creates only
        // this last level, and its result is not checked.
        File appDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Ixvelia");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds names the file, so saves made in different milliseconds
        // get distinct names.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Toast.makeText(getContext(), "保存失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("保存失败", e.getMessage());
            e.printStackTrace();
            // Returning here skips the gallery insert, the scan broadcast and the success toast.
            return;
        } catch (IOException e) {
            Toast.makeText(getContext(), "保存失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("保存失败", e.getMessage());
            e.printStackTrace();
            return;
        }

        try {
            // Adds the written file to the MediaStore image collection with fileName as its title.
            // A failure here is only printed, and the steps below still run.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the new file so gallery apps list it.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        Toast.makeText(getContext(), "图片已经保存到 " + file.getPath() + " 啦~", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("加载图片失败",e.getMessage());
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // model is the object passed to load, here the path or URL string, so String.valueOf
        // stores that source under this view's tag.
        putImageData(String.valueOf(model));
        // Only a BitmapDrawable provides a bitmap to save; other drawables such as an animated GIF
        // leave nothing to save.
        bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
        // Returning false lets Glide still deliver the drawable to this view, applying the
        // cross-fade transition.
        return false;
    }

}
