/*
 * Runs a phone-credit top-up screen: the user enters or picks a phone number, chooses a face value
 * and submits a deal that leads into a payment call. onCreate builds the deal object with
 * dealHandler, wires the views and listeners, then loads start data. Three contact lists are
 * shared with HisRecordAdapter: recentContacts feeds the short suggestion list, phoneBook holds
 * the device contacts, and displayContacts is the list on screen. After payment, the statistics
 * the payment interface returns are reported on the thread that started the payment.
 */
package com.belrofen.chong.mobile.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;
import com.gardatec.android.qqplugin.util.IPayCallback;
import com.gardatec.android.qqplugin.util.TenpayInterface;
import com.belrofen.chong.mobile.ao.VirsualQChongDealAo;
import com.belrofen.chong.mobile.bo.AdInfo;
import com.belrofen.chong.mobile.bo.GoodsInfo;
import com.belrofen.chong.mobile.bo.PhoneContact;
import com.belrofen.chong.mobile.bo.SubmitDealInfo;
import com.belrofen.chong.util.PhoneNumUtil;
import com.belrofen.chong.util.Resource;

import java.util.ArrayList;
import java.util.List;


public class QChongMainActivity extends  IphoneTitleBarActivity{
    
    public TextView adText;
    public RelativeLayout adLayout;
    public ListView recordListView;
    public Button submitButton;
    public EditText phoneNumEdit;
    public TextView userNameText;
    public TextView channelText;
    public ImageButton clearButton;
    public ImageButton contactsButton;
    public LinearLayout errNumTips;
    public RelativeLayout faceChooseLayout;
    public TextView faceText;
    public TextView faceStateText;
    public HisRecordAdapter recordAdapter;
    public Context context;
    /**
     * Class name of the in-app browser screen, kept as a string and not a class reference.
     */
    public String browserClassName = "com.tencent.mobileqq.activity.QQBrowserActivity";
    /**
     * Key in the payment result Bundle under which reportUploadData finds the statistics to
     * report.
     */
    protected static final String KEY_TENPAY_UPLOAD_DATA = "upload_data";
    public String vkey = "";
    public String uin;
    public String nickName = "";
    protected static final int COME_FROME = 2;
    protected static final String APP_INFO = "appid#YOUR_APP_ID|bargainor_id#YOUR_BARGAINOR_ID|channel#wallet";
    protected static final String KEY_TYPE = "4";
    public VirsualQChongDealAo dealAo;
    public List recentContacts;
    public List phoneBook;
    public List displayContacts;
    /**
     * Face values offered in the choose dialog; the index into this array is what
     * selectedFaceIndex stores.
     */
    public String[] faceValues = {"30元", "50元", "100元", "300元"};
    /**
     * Starts at 1 so the dialog preselects faceValues[1], "50元", the same value faceValue starts
     * with; change both together.
     */
    public int selectedFaceIndex = 1;
    public String dealRemark = "";
    public String faceValue = "50元";
    /**
     * Handed to both dealAo and recordAdapter, so results from the deal object and from list rows
     * both come back through this handler.
     */
    public Handler dealHandler = new ActivityHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The order matters: dealAo must exist before initData calls it, and initViews must run
        // first so recordAdapter and the views exist when data arrives.
        super.onCreate(savedInstanceState);
        context = this;
        super.setContentView(Resource.getLayoutId(this, "virtual_qchong_main"));
        setTitle("手机话费充值");
        dealAo = new VirsualQChongDealAo(dealHandler, this);
        initViews();
        initData();
    }
    
    public void initViews(){
        adLayout = (RelativeLayout)findViewById(Resource.getId(context, "virsual_qchong_ad"));
        adText =  (TextView)findViewById(Resource.getId(context, "virsual_qchong_ad_txt"));
        phoneNumEdit =  (EditText)findViewById(Resource.getId(context, "virtual_qchong_phoneNum_text"));
        recordListView = (ListView)findViewById(Resource.getId(context, "virtual_qchong_listView"));
        userNameText =  (TextView)findViewById(Resource.getId(context, "virtual_qchong_userName_text"));
        channelText =  (TextView)findViewById(Resource.getId(context, "virtual_qchong_channel_text"));
        clearButton =  (ImageButton)findViewById(Resource.getId(context, "virtual_qchong_clear_btn"));
        contactsButton =  (ImageButton)findViewById(Resource.getId(context, "virtual_qchong_contacts_btn"));
        errNumTips = (LinearLayout)findViewById(Resource.getId(context, "virtual_qchong_errNum_tips"));
        faceChooseLayout = (RelativeLayout)findViewById(Resource.getId(context, "virsual_qchong_face_choose_btn"));
        faceText = (TextView)findViewById(Resource.getId(context, "virtual_qchong_face_text"));
        faceStateText =  (TextView)findViewById(Resource.getId(context, "virtual_qchong_face_state_text"));
        submitButton = (Button)findViewById(Resource.getId(context, "virtual_qchong_submit_btn"));
        // Typing and touch on the number field drive setViewState, letting the clear and contacts
        // buttons swap places.
        phoneNumEdit.addTextChangedListener(new PhoneTextWatcher(this));
        phoneNumEdit.setOnTouchListener(new PhoneTouchListener(this));
        displayContacts = new ArrayList();
        recentContacts = new ArrayList();
        phoneBook = new ArrayList();
        // The adapter gets the same list objects the activity holds, so clearing displayContacts
        // here empties the visible list after notifyDataSetChanged.
        recordAdapter = new HisRecordAdapter(context, dealHandler, recentContacts, phoneBook, displayContacts);
        // Raised above sibling views so the suggestion list can overlay the rest of the form.
        recordListView.bringToFront();
        recordListView.setAdapter(recordAdapter);
        recordListView.setOnItemClickListener(new RecordItemClickListener(this));
        contactsButton.setOnClickListener(new ContactsClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        faceChooseLayout.setOnClickListener(new FaceChooseClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
    
    public void initData(){
        //从前一页面传过来的数据
        Intent intent = getIntent();
        // Any missing extra is replaced with "" below, so later code never sees null for vkey, uin
        // or nickName.
        vkey = intent.getStringExtra("chongVkey");
        uin = intent.getStringExtra("chongUin");
        nickName = intent.getStringExtra("chongNickName");
        if(vkey == null){
            vkey = "";
        }
        if(uin == null){
            uin = "";
        }
        if(nickName == null){
            nickName = "";
        }   
        // The device phone book is loaded synchronously and handed to the adapter before the
        // history request starts; the history lookup is keyed by uin and vkey.
        dealAo.checkUpdate();
        phoneBook = loadPhoneContacts();
        refreshPhoneBook();
        dealAo.loadHistoryPhoneNum(uin, vkey);
    }
    
    /**
     * Shows at most the first three non-null recent contacts, then pads with blank rows to ten;
     * with two recents you get 2 real plus 8 blank rows, with five recents you get 3 real plus 7
     * blank.
     */
    public void refreshDisplayContacts(){
        if(recentContacts != null && displayContacts != null){
            displayContacts.clear();
            int count = 0;
                for (PhoneContact contact : (List<PhoneContact>) recentContacts) {
                    if(contact!=null){
                        if(count == 3){
                            break;
                        }
                        displayContacts.add(contact);
                        count++;
                    }
                }
        }
        int displaySize = displayContacts.size();
        // With no recent contacts no padding is added, so the list stays empty rather than showing
        // ten blank rows.
        if(displaySize > 0){
            for (int i = 0; i < (10 - displaySize); i++) {
                PhoneContact contact = new PhoneContact();
                contact.blank = true;
                contact.name = "";
                contact.phoneNum = "";
                displayContacts.add(contact);
            }
        }
        if(recordAdapter != null){
            // The 0 passed here selects the adapter's display mode for this list of recents.
            recordAdapter.setDisplayList(displayContacts, 0);
            recordAdapter.notifyDataSetChanged();
            recordListView.setVisibility(View.VISIBLE);
        }
    }
    
    public void showFaceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The chosen index is handled by ChooseOnClick, which receives this activity and the
        // dialog's selection.
        builder.setSingleChoiceItems(faceValues, selectedFaceIndex, new QChongMainActivity$ChooseOnClick(this));
        AlertDialog dialog = builder.create();
        dialog.setTitle("请选择充值面值");
        dialog.show();
    }
    
    /**
     * Shows a fixed maintenance message; the confirm and cancel buttons go to their own listeners,
     * which receive this activity.
     */
    public  void showErrorDialog(int errCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当地运营商正在维护，请稍后再试。");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
            new DialogPositiveListener(this));
        builder.setNegativeButton("取消",
            new DialogNegativeListener(this));
        builder.create().show();
    }   
    
    /**
     * State 0 shows the contacts button and hides clear; state 1 swaps them; state 2 shows the
     * bad-number tip and hides the user name. Any other value changes nothing.
     */
    public void setViewState(int state){
        switch(state){
            case 0:
                contactsButton.setVisibility(View.VISIBLE);
                userNameText.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
                errNumTips.setVisibility(View.GONE);
                break;
            case 1:
                clearButton.setVisibility(View.VISIBLE);
                userNameText.setVisibility(View.VISIBLE);
                contactsButton.setVisibility(View.INVISIBLE);
                errNumTips.setVisibility(View.GONE);
                break;
            case 2:
                errNumTips.setVisibility(View.VISIBLE);
                contactsButton.setVisibility(View.VISIBLE);
                userNameText.setVisibility(View.INVISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
                break;
        }
    }
    
    public void onDestroy() {
        super.onDestroy();
        if(dealAo != null){
            // Asks dealAo to cancel its pending requests once the screen is torn down.
            dealAo.cancelRequests();
        }
    }   
    
    public void refreshRecentContacts(){
        if (recentContacts != null && recordAdapter != null) {
            recordAdapter.setRecentContacts(recentContacts);
        }
    }
    
    public void refreshPhoneBook(){
        if (phoneBook != null && recordAdapter != null) {
            recordAdapter.setPhoneBook(phoneBook);
        }
    }
    
    public void updateGoodsInfo(GoodsInfo bean){
        // On errCode 0, zero stock shows the ISP with an out-of-stock label and disables submit;
        // otherwise the lowest price is shown and submit is re-enabled.
        if(bean != null && bean.errCode==0){
            errNumTips.setVisibility(View.GONE);
            if(bean.stock == 0){
                channelText.setText(bean.ispName);
                faceStateText.setText("(缺货)");
                submitButton.setEnabled(false);
            } else {
                faceStateText.setText("(售价:" + bean.minPrice + "元)");
                channelText.setText(bean.ispName);
                if(!submitButton.isEnabled()){
                    submitButton.setEnabled(true);
                }
            }
        }else if (bean != null && bean.errCode == 65543){
            submitButton.setEnabled(false);
            setViewState(2);
        }
    }

    public void updateAd(AdInfo bean){
        if(bean != null && bean.valid){
            adText.setText(bean.text);
            // The ad URL rides on the layout's tag so AdClickListener can read it from the clicked
            // view.
            adLayout.setTag(bean.url);
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setOnClickListener(new AdClickListener(this));           
        }else{
            adLayout.setVisibility(View.GONE);
        }
    }
    
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data){
     super.onActivityResult(requestCode, resultCode, data);
     Cursor cursor = null;
     Cursor phoneCursor = null;
       // -1 is Activity.RESULT_OK; a cancelled pick or missing data does nothing.
       if (resultCode == -1 && data != null)
       {
         ContentResolver contentResolver = getContentResolver();
         Uri uri = data.getData();
          try{
         cursor =contentResolver.query(uri, null, null, null, null);
         // An empty or null cursor from the picked contact URI is reported as no permission to
         // read contacts.
         if ((cursor == null) || (cursor.getCount() == 0)) {
                Toast.makeText(context,
                        "此应用程序没有权限访问您的通讯录。", Toast.LENGTH_SHORT)
                        .show();
            return;
           }
         String name = "";
         if (cursor.moveToFirst()) {
         name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
         }
         // The contact's _id is read from the first row and used to look up its phone numbers in a
         // second query.
         String uid = cursor.getString(cursor.getColumnIndex("_id"));
         
         phoneCursor =contentResolver.query(Phone.CONTENT_URI, null, "contact_id = ?", new String[]{uid}, null);
         String phoneNum = "";
         // Only the first phone number of the contact is used.
         if(phoneCursor.moveToNext()){
             phoneNum = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
         }
         phoneNum = PhoneNumUtil.trimPhoneNumPre(phoneNum);
         // The field is only filled when both the trimmed number and the name are non-empty.
         if(phoneNum == null || phoneNum.equals("") || name == null || name.equals("")){
             return;
         }
         phoneNumEdit.setText(phoneNum);
         userNameText.setText(PhoneNumUtil.trimPhoneName(name));
         InputMethodManager imm = null;                
         int textLen = phoneNumEdit.getText().length();
         // A number shorter than 11 digits hides the keyboard, puts the cursor at the end and
         // shows the bad-number state.
         if (textLen < 11) {
             imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.hideSoftInputFromWindow(phoneNumEdit.getWindowToken(), 0);
             phoneNumEdit.setSelection(textLen);
             setViewState(2);
         }
         // Clearing the shared display list and notifying the adapter hides the suggestion rows
         // once a contact is picked.
         displayContacts.clear();
         recordAdapter.notifyDataSetChanged();
         submitButton.setVisibility(View.VISIBLE);
       }
       catch (Exception  e){
           Toast.makeText(context,
                   "此应用程序没有权限访问您的通讯录。", Toast.LENGTH_SHORT)
                   .show();
       }finally{
           // Both cursors are closed here on every path, including the early returns above; close
           // errors are swallowed.
           try{
               if (cursor != null) {
                   cursor.close();
                 }
               if(phoneCursor!=null){
                   phoneCursor.close();
               }
           }catch(Exception e){
               
           }
       }
     }
   }
   /**
    * Reads every phone row sorted by display name, trimming each name and number; rows whose
    * trimmed name or number is empty are dropped. If the query throws, the contacts read so far
    * are returned, so the result is never null.
    */
   public List loadPhoneContacts(){
       Cursor cursor = null;
       String sort = "display_name COLLATE LOCALIZED ASC";
       List syscontacts=new ArrayList();
       Uri uri = Phone.CONTENT_URI;
       String[] projection = { "display_name", "data1" };          
       try{             
           cursor = this.getContentResolver().query(uri, projection, null, null,sort); 
           if (cursor != null) {
                while (cursor.moveToNext()) {  
                    String name = cursor.getString(cursor.getColumnIndex("display_name"));  
                    String phoneNumber = cursor.getString(cursor.getColumnIndex("data1")); 
                    String trimPhoneName = PhoneNumUtil.trimPhoneName(name);
                    String trimPhone = PhoneNumUtil.trimPhoneNumPre(phoneNumber);
                       if(trimPhone == null || trimPhone.equals("") || trimPhoneName == null || trimPhoneName.equals("")){
                           continue;
                       }
                    PhoneContact contact = new PhoneContact();
                    contact.name = trimPhoneName;
                    contact.phoneNum = trimPhone;
                    syscontacts.add(contact);
                 }
            }
           return syscontacts;
       }
       catch(Exception e){
           
       }
       finally{
           try{
           if (cursor != null) {
               cursor.close();
             }
       }catch(Exception e){
           
       }
       }
       return syscontacts;
   }
   /**
    * Builds the deal from the current face value, remark and vkey; the outcome arrives later
    * through dealAo.
    */
   public void submitDeal(){
       SubmitDealInfo dealInfo = new SubmitDealInfo();
       dealInfo.faceValue = faceValue;
       dealInfo.remark = dealRemark;
       dealInfo.vkey = vkey;
       dealAo.submitDeal(dealInfo);
   }
   
   public void startPay(String token_id) {
       // Created on the calling thread, so the payment callback's reporting runs on that thread's
       // looper rather than on the thread the callback comes in on.
       final Handler payHandler = new Handler();
       // COME_FROME, KEY_TYPE and APP_INFO are passed as is along with the user's vkey, uin and
       // nickName and the token from the deal.
       TenpayInterface.gotoPay(getApplicationContext(), vkey, KEY_TYPE, token_id, uin, nickName, COME_FROME,
               APP_INFO, new IPayCallback() {             
           @Override
           public void onPyResult(int err, int pyRset, String failChargeContent, String approachContent,
                   Bundle resultBundle) {
               // Only the result Bundle is used; the error code, result and message arguments are
               // ignored here.
               final Bundle resultBundle_f = resultBundle;
               payHandler.post(new Runnable() {
                   
                   @Override
                   public void run() {
                       reportUploadData(resultBundle_f);
                       
                   }
               });
               
           }
       });
    }

    public void reportUploadData(Bundle result){
        // 上报支付sdk返回的统计信息
        if (result != null && result.containsKey(KEY_TENPAY_UPLOAD_DATA)) {
            String uploadData = result.getString(KEY_TENPAY_UPLOAD_DATA);
            if (!TextUtils.isEmpty(uploadData)) { // 上报自定义key事件
                // A value like "a;b" is split and reported as two events; a value with no
                // semicolon is reported once as a whole.
                if (uploadData.contains(";")) { // 批量上报
                    String[] dataArray = uploadData.split(";");
                    if (dataArray != null && dataArray.length != 0) {
                        for (String uploadItem : dataArray) {
                            StatisticCollector.getInstance(com.tencent.qphone.base.util.BaseApplication.getContext()).d(app, uploadItem);
                        }
                    }
                }
                else { // 只有一个自定义事件，单独上报
                    StatisticCollector.getInstance(com.tencent.qphone.base.util.BaseApplication.getContext()).d(app, uploadData);
                }
            }
        }
    }

}
