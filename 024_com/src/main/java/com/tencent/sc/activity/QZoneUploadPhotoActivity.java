/*
 * Shows a compressed preview of an image passed in the launching Intent, then uploads it with a
 * typed name through PhotoUploadUtil. onCreate sets the base class's mode and arguments before
 * calling super. It then either relaunches the same Intent, when a share arrives with no
 * AccountInfo.sid, or builds the view and hands a compressed file path to photoUploadUtil.
 * handleMessage drives the upload: 606 opens the progress dialog and calls uploadAsync, 601 and
 * 602 show the outcome and schedule a reset task 2000 ms later, and 696969 cancels and closes. The
 * statusText, statusIcon and progressBar fields are only assigned in the 606 branch, so 601 and
 * 602 depend on 606 having run first.
 */
package com.tencent.sc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.R;
import com.tencent.sc.app.DraftMgr;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.utils.FileUtil;
import com.tencent.sc.utils.ImageUtil;
import com.tencent.sc.utils.PhotoUploadUtil;

import java.util.Timer;


public class QZoneUploadPhotoActivity extends SCBaseActivity {

	private static final String LOG_TAG_UPLOAD="UPLOAD_PHOTO";
	
	private PhotoUploadUtil photoUploadUtil = null;
        
	private ImageView previewImage = null;
	public EditText photoNameInput = null;
	private Button uploadButton = null;
        
	private Bitmap photoBitmap = null;
	
	public Dialog progressDialog = null;
	private ProgressBar progressBar = null;
	private TextView statusText = null;
	private ImageView statusIcon = null;
	
	/**
	 * Attached to photoNameInput in onCreate before setText, so the restored draft name also
	 * passes through this watcher.
	 */
	private TextWatcher textWatcher = new PhotoNameWatcher(this);
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		// getExtras() is used without a null check, so this activity needs extras. IsBack, mode
		// and arguments are all assigned before super.onCreate runs.
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		b.putBoolean("IsBack", true);
		mode = 2;
        this.arguments = b;
        
        super.onCreate(savedInstanceState);
		
        //是外部应用想分享图片
        if(Intent.ACTION_SEND.equals(getIntent().getAction()) &&
        		 (AccountInfo.sid == null || "".equals(AccountInfo.sid))){
        	// The stream extra is copied under NEXT_PAGE=UPLOAD_FILE into the same Intent, which
        	// is then restarted. photoUploadUtil stays null on this path.
        	Bundle bundle = new Bundle();
        	bundle.putString("NEXT_PAGE", "UPLOAD_FILE");
        	bundle.putParcelable(Intent.EXTRA_STREAM, getIntent().getExtras().getParcelable(Intent.EXTRA_STREAM));
        	intent.putExtras(bundle);
        	 finish();
             startActivity(intent);
        }else{
	        setContentView(R.layout.upload_photo);
	        
	        previewImage = (ImageView) findViewById(R.id.preview_img);
	        photoUploadUtil = new PhotoUploadUtil(handler, context);
	        
	        // NEXT_PAGE=UPLOAD_FILE marks an Intent relaunched by the branch above, so it is
	        // handled like a direct share.
	        if(Intent.ACTION_SEND.equals(intent.getAction())
	        		|| "UPLOAD_FILE".equals(b.getString("NEXT_PAGE"))){//是分享的图片从外部应用分享到空间
	
				if(b.containsKey(Intent.EXTRA_STREAM)) {
					
					Uri imgUri;
					String filePath;
					
					imgUri = b.getParcelable(Intent.EXTRA_STREAM);
					
					// The preview decodes the returned file, and the upload later uses the same
					// path. imageUri is cleared so only filePath is set.
					filePath = ImageUtil.compressImage(context, imgUri, 2);
					try{
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						previewImage.setImageBitmap(bitmap);
					}catch(Exception e){}
					photoUploadUtil.imageUri = null;
					photoUploadUtil.filePath = filePath;
				}	        	
	        }else{
				// IMAGE_URI may hold a String path, as ScPhotoPreviewActivity.returnToUpload sends
				// it, or a Uri. Both end up as a compressed file path.
				if (b.containsKey("IMAGE_URI")) {
					
					String filePath;
					Object obj = b.get("IMAGE_URI");
					if(obj instanceof String){
						filePath = (String)obj;
						filePath = ImageUtil.compressImage(context,filePath,2);
						try
						{
							// Only this branch keeps the decoded bitmap in the photoBitmap field.
							photoBitmap = BitmapFactory.decodeFile(filePath);
							previewImage.setImageBitmap(photoBitmap);
						}catch(Exception e){}
						
						photoUploadUtil.imageUri = null;
						photoUploadUtil.filePath = filePath;
					}else{
						
						Uri imgUri = (Uri)obj;
						
						filePath = ImageUtil.compressImage(context, imgUri,2);
						try
						{
							Bitmap bitmap = BitmapFactory.decodeFile(filePath);
							previewImage.setImageBitmap(bitmap);
						}catch(Exception e){}
						
						photoUploadUtil.imageUri = null;
						photoUploadUtil.filePath = filePath;
					}
				}	        
	        }
 			
	        uploadButton = (Button) findViewById(R.id.upload_photo_btn);
	        uploadButton.requestFocus();
	        
	        Button cancelButton = (Button) findViewById(R.id.cancel_photo_btn);
	        
	        uploadButton.setOnClickListener(new UploadClickListener(this));        
	        cancelButton.setOnClickListener(new UploadCancelClickListener(this));
	    	
	        String photoNameCache = DraftMgr.getPhotoNameDraft(getApplicationContext());        
	        photoNameInput = (EditText) findViewById(R.id.photo_name);
	        photoNameInput.addTextChangedListener(textWatcher);
	        photoNameInput.setText(photoNameCache);
        }
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	return true;
    }
    
	private void bindHandler(Handler handler){
		// Without this guard, a call made after the relaunch branch of onCreate would hit a null
		// photoUploadUtil.
		if(photoUploadUtil!=null)
			photoUploadUtil.setResultHandler(handler);
	}
    
	//消息处理
	@Override
	public final boolean handleMessage (Message msg) {
		
		// bSuccess marks the message as consumed. Only when no case matched is the message passed
		// to the base class handler.
		boolean bSuccess = false;
		
		switch (msg.what) {
			case 601:
			{//提交服务器成功
				 DraftMgr.clearPhotoDraft(QZoneUploadPhotoActivity.this);
				
				 statusIcon.setImageResource(R.drawable.right);
				 statusText.setText(BaseApplication.getContext().getString(R.string.dialog_info16));
				 progressBar.setVisibility(View.GONE);
				 statusIcon.setVisibility(View.VISIBLE);
				 // UploadSuccessResetTask runs 2000 ms later on the Timer's own thread.
				 // clearPhotoTemp receives the same 2 that compressImage received.
				 new Timer().schedule(new UploadSuccessResetTask(QZoneUploadPhotoActivity.this),2000);
				 
				 FileUtil.clearPhotoTemp(2);
				 bSuccess=true;
				break;
			}
			case 602: //提交到服务器失败
			{
				statusIcon.setImageResource(R.drawable.wrong);
				Bundle b = msg.getData();
				
				// A null bundle, a missing errorString key and an all-whitespace value all fall
				// back to dialog_info15.
				if(b!=null){
					String errorString = b.getString("errorString");
					if(errorString!=null && errorString.trim().length() > 0){
						statusText.setText(errorString);
					}else{
						statusText.setText(BaseApplication.getContext().getString(R.string.dialog_info15));
					}
				}else{
					statusText.setText(BaseApplication.getContext().getString(R.string.dialog_info15));
				}
					
				progressBar.setVisibility(View.GONE);
				statusIcon.setVisibility(View.VISIBLE);
				
				new Timer().schedule(new UploadFailureResetTask(QZoneUploadPhotoActivity.this),2000);
				bSuccess=true;
				break;
			}
			case 606://进入文件上传
			{
				// The dialog views found here are kept in fields for the 601 and 602 branches. The
				// name as typed at this moment becomes photoTag before uploadAsync starts.
				photoNameInput = (EditText)findViewById(R.id.photo_name);
				progressDialog = new Dialog(QZoneUploadPhotoActivity.this, R.style.Theme_Dialog_Common);
				progressDialog.setContentView(R.layout.dialog_with_progress);
				statusText = (TextView)progressDialog.findViewById(R.id.alert_txt);
				statusText.setText(getString(R.string.cropactivity_uploading)+"...");
				statusIcon = (ImageView)progressDialog.findViewById(R.id.loading_img);
				statusIcon.setVisibility(View.GONE);
				progressBar = (ProgressBar)progressDialog.findViewById(R.id.progrss_bar);
				progressDialog.show();
				String photoName = photoNameInput.getText().toString();
				photoUploadUtil.photoTag = photoName;
				//开始文件上传
				photoUploadUtil.uploadAsync();
				
				bSuccess=true;
				break;
			}
	        case 696969:
	        {
	        	// onKeyUp repeats these first two steps for the back key. This case also drops the
	        	// draft and closes the activity.
	        	photoUploadUtil.cancelled=true;
	        	if(photoUploadUtil.connection!=null){
	        		photoUploadUtil.connection.disconnect();
	        	}
	        	DraftMgr.clearPhotoDraft(this);
	        	this.finish();
	        	bSuccess = true;
	        	break;
	        }
		}
		
		if(!bSuccess)
		{
			bSuccess = super.handleMessage(msg);
		}
		
		return bSuccess;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
			{
				// The back key only finishes here; stopping a running upload happens in onKeyUp.
				finish();
				result =  true;
				break;
			}
			default:
				result = super.onKeyDown(keyCode, event);
		}	
		
		return result;
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The null check covers the relaunch branch of onCreate, where photoUploadUtil is never
		// built.
		if(keyCode == KeyEvent.KEYCODE_BACK && photoUploadUtil !=null){
    		photoUploadUtil.cancelled=true;
    		if(photoUploadUtil.connection!=null){
    			photoUploadUtil.connection.disconnect();
    		}
    	}
    	return super.onKeyUp(keyCode, event);
    }
}
