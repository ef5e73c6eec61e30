/*
 * Provides the screen for naming a new friend group, renaming an existing one, or deleting it.
 * Callers go through the static starters, which pack edit type, name, group id and sort position
 * into the intent. onCreate reads these back before building the title bar and views, because both
 * branch on the edit type. afterTextChanged trims the name to 8 units of three UTF-8 bytes and
 * enables OK only for a non-empty, changed name. OK sends an add or rename through app, the delete
 * button opens an action sheet, and GroupEditGroupObserver receives group callbacks between
 * onCreate and onDestroy.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.skin.SkinFactory;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import unnamed.GroupEditClearNameDialogListener;
import unnamed.GroupEditClearOwnerDialogListener;
import unnamed.GroupEditDeleteGroupListener;
import unnamed.GroupEditEditorActionListener;
import unnamed.GroupEditGroupObserver;

/**
 * Activity 来进行添加分组或编辑分组名字
 *
 */
public class GroupEditActivity extends IphoneTitleBarActivity implements TextWatcher,View.OnClickListener{

	/**
	 * log tag
	 */
	public static final String TAG = GroupEditActivity.class.getSimpleName();
	
	/**
	 * 新建分组 类型
	 */
	private static final int TYPE_ADD = 0;
	
	/**
	 * 修改分组名字 类型
	 */
	private static final int TYPE_EDIT = 1;
	
	/**
	 * 删除分组 类型
	 */
	private static final int TYPE_DELETE = 2;
	
	/**
	 * key,编辑类型时的 key
	 */
	private static final String NAME_FOR_EDIT_TYPE = "_edit_type";
	
	/**
	 * key，分组名称
	 */
	public static final String NAME_FOR_GROUP_NAME = "_group_name";
	
	/**
	 * key，分组id
	 */
	public static final String NAME_FOR_GROUP_ID = "_group_id";
	
	/**
	 * key，sort id
	 */
	private static final String NAME_FOR_SORT_ID = "_sort_id";
	
	/**
	 * 分组名字长度限制
	 */
	private static final int LIMIT_COUNT = 8;
	
	/**
	 * 编辑类型
	 */
	private int editType;
	
	/**
	 * 进入编辑时 传进来的组Id
	 */
	public int groupId;
	
	/**
	 * 进入编辑时的 组名
	 */
	private String groupName;
	
	/**
	 * 新建分组时的排序位置
	 */
	private int sortId;
	
	/**
	 * toast是的偏移量
	 */
	public int toastOffset;
	
	/**
	 * 输入栏
	 */
	public ClearableEditText nameEditText;
	
	/**
	 * 删除按钮
	 */
	private Button confirmButton;
	
	/**
	 * actionSheet 对象
	 */
	public Dialog actionSheet;
	
	/**
	 * progressDialog，上传名字时的progress
	 */
	public Dialog progressDialog;
	
	/**
	 * 操作类型
	 */
	public int operationType;
	
	/**
	 * FriendListObserver 对象，接收分组操作的回调
	 */
	private FriendListObserver friendListObserver = new GroupEditGroupObserver(this);
	
	/**
	 * Static method , 开始添加分组
	 * @param activity startActivity 上下文
	 * @param requestCode 请求码
	 * @param sortId 位置
	 */
	public static void startAddGroupForResult(Activity activity,int requestCode, int sortId) {
		// A new group has no id yet, so -1 and an empty name are sent. The caller's requestCode is
		// what brings the result back to it.
		startEditGroupForResult(activity, "", -1, sortId, TYPE_ADD, requestCode);
	}
	
	
	/**
	 * Static method, start the edit group 进行分组更名
	 * @param activity startActivity 上下文
	 * @param groupName 组名
	 * @param groupId 组id
	 */
	public static void startEditGroup(Activity activity, String groupName,
			int groupId) {
		// Rename passes -1 as the request code. startActivityForResult with a negative code
		// behaves like startActivity, so no result returns. sortId is only read when adding.
		startEditGroupForResult(activity, groupName, groupId, -1, TYPE_EDIT,
				-1);
	}
	
	/**
	 * Static method，start the edit group activity for result
	 * @param activity startActivity 上下文
	 * @param groupName 组名
	 * @param groupId 组id
	 * @param sortId 位置
	 * @param editType 编辑类型
	 * @param requestCode 请求类型 
	 */
	private static void startEditGroupForResult(Activity activity, String groupName,
			int groupId,int sortId, int editType,int requestCode) {
		// All four extras are always written here, so the -1 defaults in readIntentExtras apply
		// only when the activity is started some other way.
		Intent intent = new Intent(activity,GroupEditActivity.class);
		intent.putExtra(NAME_FOR_EDIT_TYPE, editType);
		intent.putExtra(NAME_FOR_GROUP_NAME, groupName);
		intent.putExtra(NAME_FOR_GROUP_ID, groupId);
		intent.putExtra(NAME_FOR_SORT_ID, sortId);
		activity.startActivityForResult(intent,requestCode);
	}
	
	/**
	 * 移除输入光标控制器中挂起的 Hider 回调并立即执行
	 * @param textView
	 */
	private static void removeHider(TextView textView)
	  {
	    try
	    {
	      Field controllerField = TextView.class.getDeclaredField("mInsertionPointCursorController");
	      controllerField.setAccessible(true);
	      Object controller = controllerField.get(textView);
	      Field hiderField = controller.getClass().getDeclaredField("mHider");
	      hiderField.setAccessible(true);
	      Object hider = hiderField.get(controller);
	      if (hider == null)
	        return;
	      ((TextView)textView).removeCallbacks((Runnable)hider);
	      ((Runnable)hider).run();
	      return;
	    }
	    catch (Exception ignored)
	    {
	    }
	  }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		QLog.d(TAG, "onCreate:"+ this);
		super.onCreate(savedInstanceState);
		//获取toast偏移量
		this.toastOffset = getResources().getDimensionPixelSize(R.dimen.toast_qq_offset);
		//读取intent 里面的参数
		readIntentExtras(getIntent());
		//设置背景
		getWindow().setBackgroundDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable)getResources().getDrawable(R.drawable.bg_texture)));
		// The layout is set after the extras are read and before initTitleBar and initViews, both
		// of which branch on editType and look up views.
		setContentView(R.layout.group_edit_activity);
		initTitleBar();
		initViews();
		// Registered last; this pairs with the removal in onDestroy.
		app.addFriendListObserver(friendListObserver);
	}
	
	@Override
		protected void onDestroy() {
			QLog.d(TAG, "onDestroy:"+ this);
			super.onDestroy();
			app.removeFriendListObserver(friendListObserver);
			System.gc();
	}
	
	@Override
	protected void finalize() throws Throwable {
		QLog.d(TAG, "finalize:"+ this);
		super.finalize();
	}


	@Override
	protected boolean onBackEvent() {
		// The keyboard is hidden before the default back handling runs.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		return super.onBackEvent();
	}

	/**
	 * 设置一些view和监听事件
	 */
	private void initViews(){
		nameEditText = (ClearableEditText)findViewById(R.id.name_edit);
		confirmButton = (Button) findViewById(R.id.btn_del);
		nameEditText.addTextChangedListener(this);
		confirmButton.setOnClickListener(this);
		// OK starts disabled; afterTextChanged turns it on once the text qualifies.
		super.enableRightHighlight(false);
		if(editType == TYPE_ADD){
			confirmButton.setVisibility(View.GONE);
			nameEditText.requestFocus();
		}else{
			// For group id 0, the delete button is hidden just as in add mode.
			if(groupId == 0){
				confirmButton.setVisibility(View.GONE);
			}
			// The text watcher is already attached, so this setText runs afterTextChanged. That
			// leaves OK disabled while the text still equals groupName.
			nameEditText.setText(groupName);
			// groupName is null when the extra is absent. A name over the limit is also trimmed by
			// afterTextChanged, so its full length can exceed the text and make setSelection
			// throw. The catch keeps either case from ending onCreate.
			try{
				nameEditText.setSelection(groupName.length());
			}catch(Exception e){
				
			}
			nameEditText.requestFocus();
		}
		
		nameEditText.setOnEditorActionListener(new GroupEditEditorActionListener(this));
	}
	
	/**
	 * 设置标题栏上的东西
	 */
	private void initTitleBar(){
		// The left button gets a null listener. The OK button routes to this activity's onClick,
		// which treats every view other than btn_del as OK.
		setLeftButton(R.string.button_cancel,null);
		setRightHighlightButton(R.string.button_ok, this);
		if(editType == TYPE_ADD){
			setTitle(R.string.create_group_qqlist);
		}else{
			setTitle(R.string.edit_group_qqlist);
		}
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput(){
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
	
	/**
	 * 触发标题栏右侧按钮的点击
	 */
	public void performRightHighlightClick(){
		// rightViewText is the title bar's right button inherited from the base activity.
		rightViewText.performClick();
	}
	
	/**
	 * 标题栏右侧按钮是否可见
	 * @return 可见时为 true
	 */
	public boolean isRightHighlightVisible(){
		return rightViewText.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 设置标题栏右侧按钮是否可用
	 * @param enabled 是否可用
	 */
	private void setRightHighlightEnabled(boolean enabled){
		super.enableRightHighlight(enabled);
	}
	
	/**
	 * 读取Intent里面定义好的参数内容
	 * @param intent intent
	 */
	private void readIntentExtras(Intent intent){
		// Each int extra defaults to -1. A missing edit type therefore behaves as edit wherever
		// code only tests for TYPE_ADD, but it does not block an unchanged name in
		// afterTextChanged, which tests for 1.
		editType = intent.getIntExtra(NAME_FOR_EDIT_TYPE, -1);
		groupId = intent.getIntExtra(NAME_FOR_GROUP_ID, -1);
		groupName = intent.getStringExtra(NAME_FOR_GROUP_NAME);
		sortId = intent.getIntExtra(NAME_FOR_SORT_ID, -1);
		// The result is set before any user action. Unless it is changed later, the caller
		// receives RESULT_OK however the screen closes.
		setResult(RESULT_OK);
	}
	
	@Override
	public void onClick(View v) {
		// A held progress dialog marks a submitted request. Both OK and delete clicks are ignored
		// until the field is cleared.
		if(progressDialog != null){
			return;
		}
		if(R.id.btn_del == v.getId()){
			hideSoftInput();
			showActionSheet();
		}else{
			String name = nameEditText.getText().toString();
			boolean success = false;
			int tipsId = -1;
			//如果是新建分组
			if(this.editType == TYPE_ADD){
				operationType = TYPE_ADD;
				// sortId is narrowed to byte, so only its low 8 bits reach addFriendGroup; for
				// example, 5 stays 5 and 300 becomes 44. groupId goes through the same cast for
				// rename.
				success = app.addFriendGroup((byte)sortId,name);
				QLog.d(TAG,"AddFriendGroup :"+name + ", "+success);
				tipsId = R.string.add_one_group;
			}else{
				//如果是修改分组名字
				operationType = TYPE_EDIT;
				success = app.renameFriendGroup((byte)this.groupId,name);
				QLog.d(TAG,"RenameFriendGroup :"+this.groupId + ", "+success);
				tipsId = R.string.edit_group;
			}
			// The progress dialog appears only when app accepts the request. When the call returns
			// false, the screen stays as it is with no message.
			if(success){
				showProgressDialog(tipsId);
			}
		}		
	}
	
	/**
	 * 显示progressDialog
	 * @param id 提示的文字id
	 */
	public void showProgressDialog(int id){
		//如果已经显示了progressDialog，就干掉现在的
		if(progressDialog != null){
			// Any earlier dialog is dismissed and dropped first, so the field holds at most the
			// one shown below.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
		// The dialog is built with the toast offset, and its messageView is filled directly before
		// it is shown.
		QQProgressDialog dialog = new QQProgressDialog(this,toastOffset);
		String content = getString(id);
	      dialog.messageView.setText(content);
		progressDialog = dialog;
		progressDialog.setOnDismissListener(new GroupEditClearNameDialogListener(this));
		progressDialog.show();
	}

	/**
	 * 干掉progressDialog
	 */
	public void dismissProgressDialog(){
		if(progressDialog != null){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
	
	/**
	 * 显示actionSheet
	 */
	private void showActionSheet(){
		if(actionSheet != null){
			if(actionSheet.isShowing()){
				actionSheet.dismiss();
			}
			actionSheet = null;
		}
		// The sheet has one delete button with id 3 plus a cancel button. The chosen item goes to
		// GroupEditDeleteGroupListener, and the dismiss listener is set before the sheet is stored
		// and shown.
		ActionSheet sheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
		sheet.addTitle(sheet.resources.getText(R.string.group_delete_tips));
		sheet.addButton(sheet.resources.getText(R.string.delete_ok), 3);
		sheet.addCancelButton(sheet.resources.getText(R.string.button_cancel));
		sheet.setOnDismissListener(new GroupEditClearOwnerDialogListener(this));
		sheet.itemClickListener = new GroupEditDeleteGroupListener(this);
		actionSheet = sheet;
		actionSheet.show();
	}
	
	/**
	 * 隐藏actionSheet
	 */
	public void dismissActionSheet(){
		if(actionSheet != null){
			if(actionSheet.isShowing()){
				actionSheet.dismiss();
			}
			actionSheet = null;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = nameEditText.getText().toString();
		// Over the limit, the loop drops one character at a time from the end and keeps the
		// longest prefix within 8 units. For example, 25 ASCII letters are 25 bytes, or 9 units,
		// so the 24-letter prefix (8 units) is kept. setText re-enters this method, which then
		// finds the text within the limit.
		if ((TextUtils.isEmpty(text) ? 0 : countByByte(text)) > LIMIT_COUNT) {
			// i stops at 1, and a single character is at most 4 UTF-8 bytes, or 2 units, so a
			// fitting prefix is always reached.
			for (int i = text.length() - 1; i > 0; --i) {
				String trimmed = text.substring(0, i);
				if (countByByte(trimmed) <= LIMIT_COUNT) {
					nameEditText.setText(trimmed);
					int pos = trimmed.length();
					nameEditText.setSelection(pos);
					break;
				}
			}
		}
		
		
		String name = nameEditText.getText().toString();
		
		// OK is disabled for an empty name and, when editType is 1, also for the unchanged
		// original name.
		if (name.length() == 0 || ((1 == editType) && (name.equals(groupName)))){
			super.enableRightHighlight(false);
		} else {
			super.enableRightHighlight(true);
		}
		
	}
	
	/**
	 * 输入内容超过长度限制时，截断到限制以内
	 */
	private void trimNameToLimit(){
		String text = nameEditText.getText().toString();
		if ((TextUtils.isEmpty(text) ? 0 : countByByte(text)) > LIMIT_COUNT) {
			for (int i = text.length() - 1; i > 0; --i) {
				String trimmed = text.substring(0, i);
				if (countByByte(trimmed) <= LIMIT_COUNT) {
					nameEditText.setText(trimmed);
					int pos = trimmed.length();
					nameEditText.setSelection(pos);
					break;
				}
			}
		}
	}

	/**
	 * 进行utf-8 编码，按每3个字节计1来计算长度
	 * @param name 分组名字
	 * @return 长度
	 */
	private static int countByByte(String name){
		byte[] bytes = new byte[0];
		try{
			bytes = name.getBytes("utf-8");
		}catch(UnsupportedEncodingException ignored){

		}
		// Bytes are counted in threes, rounding up. One CJK character is 3 bytes, or 1 unit; "ab"
		// is 2 bytes, 0 + 1 = 1 unit. So 8 units allow 8 CJK characters or 24 ASCII ones.
		if(bytes.length % 3 ==0){
			return bytes.length / 3;
		}
		
		return bytes.length / 3 + 1;
	}
	
	/**
	 * 显示带组名的提示toast
	 * @param groupName 用来存放给用户显示的信息
	 */
	public void showErrorToast(String groupName){
		// The message is the group name followed by the failure string, shown with type 2 at the
		// toast offset.
		QQToast.makeText(
				   this,2,groupName + this.getString(R.string.toast_fail), Toast.LENGTH_SHORT).show(
		         this.toastOffset);
	}
	
	/** A failed request's toast: the group name, the failure word, and the server's reason when it gave one. */
	public void showFailToast(String groupName, String tips){
		String text = groupName + this.getString(R.string.toast_fail);
		if ((tips != null) && (tips.length() > 0))
			text = text + ": " + tips;
		QQToast.makeText(this, 2, text, Toast.LENGTH_SHORT).show(this.toastOffset);
	}

	public void showSuccessToast(String groupName){
		// Delegates with no tips, so the toast is the name plus the success string.
		showResultToast(groupName, null);
	}

	// The title's back button, clicked by GroupEditGroupObserver to close the screen once a request succeeded.
	public static View _access$100(GroupEditActivity activity){
		return activity.leftView;
	}

	public static View _access$200(GroupEditActivity activity){
		return activity.leftView;
	}

	public static View _access$300(GroupEditActivity activity){
		return activity.leftView;
	}

	/**
	 * @param groupName 用来存放给用户显示的信息
	 * @param tips 显示的信息
	 */
	public void showResultToast(String groupName,String tips){
	      // ": tips" is appended only when tips is non-empty. Null or empty tips show the bare
	      // success message, in both cases with type 1 at the toast offset.
	      String message = groupName + this.getString(R.string.toast_success);
	      if((tips != null) && (tips.length() >0)){
	        Object messageWithTips = message + ": " + tips;
	        QQToast.makeText(
			        this,1,((String)(messageWithTips)), Toast.LENGTH_SHORT).show(
			             this.toastOffset);
	        return;
	      }
	      QQToast.makeText(
	        this,1,((String)(message)), Toast.LENGTH_SHORT).show(
	             this.toastOffset);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
