/*
 * Shows one card's balance and number above a paged list of its order records, which are requested
 * from PaymentApi.queryCardOrderDetail with results handed to queryCallback. onCreate fills
 * balance and card number from intent extras, or from CardPrefs when the card number is empty.
 * onResume calls loadRecords each time the screen comes back. The year/month dialog built in
 * onClick leads to onDatePicked, which resets paging and reloads. showRecords either replaces or
 * extends the shared records list behind the adapter, and the recharge button passes balance and
 * card number to the recharge pay screen.
 */
package com.melretra.qq.activity.cardinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.CloudCardOrdList;
import com.tool.model.VfuchongPayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.melretra.qq.activity.CloudCardRchargePayActivity;
import com.melretra.qq.activity.CloudCardPluginActivity;
import com.melretra.qq.adapter.CloudCardRecordAdapter;
import com.melretra.qq.adapter.NumericWheelAdapter;
import com.melretra.qq.util.BackgroundExecutor;
import com.melretra.qq.util.PaymentApi;
import com.melretra.qq.view.RefreshListView.PullToRefreshListView;
import com.melretra.qq.view.WheelChangedListener;
import com.melretra.qq.view.WheelView;
import com.tornero.Ticket;
import com.tornero.VCard;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CloudCardInfoActivity extends CloudCardPluginActivity implements View.OnClickListener {
    /**
     * Formatted balance text such as "12.34", passed on unchanged as the "balance" extra of the
     * recharge screen.
     */
    String balance;
    String cardNo;
    /**
     * Created in onCreate, so showCardInfo fails with a null pointer if it runs before onCreate.
     */
    DecimalFormat balanceFormat;

    private CardPrefs storage;
    Ticket ticket;
    private ImageView dataButton;
    private LinearLayout rechargeButton;
    private PaymentApi orderQuery;
    private TextView balanceText;
    private ListView listView;
    final String tag = CloudCardInfoActivity.class.getSimpleName();
    private LayoutInflater inflater = null;
    WheelView yearWheel, monthWheel;
    private TextView dateText;
    Dialog dateDialog;
    private TextView dateLabel;
    CardInfoHandler pickerHelper;
    /**
     * The list handed to the adapter in onCreate; every update here clears or adds to it in place
     * and then calls notifyDataSetChanged.
     */
    List<CloudCardOrdList> records = new ArrayList<>();
    int currentYear, currentMonth;
    /**
     * Zero-based page index sent as pageseq; showRecords treats pageNum <= 0 as the first page and
     * replaces rows instead of appending.
     */
    int pageNum = 0;
    int pageSize = 10;
    /**
     * Set true when a request starts and false when showRecords handles a result.
     */
    boolean loading = false;
    ProgressBar progressBar;
    LinearLayout contentLayout, emptyLayout;
    PullToRefreshListView recordList;
    CloudCardRecordAdapter recordAdapter;
    Gson gson = new Gson();
    /**
     * Sent as given in every records request.
     */
    public String startTime, endTime;
    /**
     * Last confirmed picker values; both start null, so the first onDatePicked call never matches
     * them and always reloads.
     */
    String year;
    String month;
    /**
     * Starts true, goes false in onResume and back to true in onPause.
     */
    boolean paused = true;

    private ResultCallback<String> queryCallback = new CardInfoCallback(this, this);

    private WheelChangedListener wheelListener = new YearMonthPickListener(this);

    /**
     * Requests page pageNum of pageSize rows as strings, e.g. "0" and "10"; without a network it
     * hides the progress bar and shows a toast, leaving loading unchanged.
     */
    final void loadRecords() {
        if (ToolUtil.isNetworkAvailable(this)) {
            requestRecords("" + pageNum, "" + pageSize);
        } else {
            progressBar.setVisibility(View.GONE);
            ToolUtil.showToast(this, R.string.text_toolunit_no_network);
        }
    }

    /**
     * dateText exists only after the dialog has been built in onClick, hence the null check.
     */
    void setDateTitle(int year, int month) {
        if (this.dateText != null) {
            this.dateText.setText(year + "年" + month + "月");
        }
    }

    // 显示卡片余额和卡号
    void showCardInfo(Message message) {
        VCard card = (VCard) message.obj;
        // The card balance is divided by 100 before formatting, so 1234 becomes "12.34" and 5
        // becomes "0.05".
        this.balance = this.balanceFormat.format(card.getBalance() / 100.0);
        // Strips leading zeros from the logical number, so "000123" becomes "123" and an all-zero
        // number becomes "".
        this.cardNo = card.getLogic().replaceFirst("^0*", "");
        ((TextView) this.findViewById(R.id.activity_cloud_card_info_card_balance)).setText(this.balance);
        ((TextView) this.findViewById(R.id.activity_cloud_card_info_card_indate)).setText(this.cardNo);
    }

    // 处理订单记录查询结果并刷新列表
    void showRecords(VfuchongPayInfo info) {
        this.loading = false;
        if (info.getOrdlist() == null) {
            Log2.info(tag, "order list is empty !");
            Log2.info(tag, "nowpage=" + this.pageNum);
            // A null list on the first page means no records at all; on a later page it only means
            // paging has reached the end.
            if (this.pageNum <= 0) {
                this.contentLayout.setVisibility(View.INVISIBLE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.records.clear();
            } else {
                Log2.info(tag, "数据刷新完毕");
                this.recordList.setHasMoreData(false);
            }
        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.INVISIBLE);
            List orders = info.getOrdlist();
            Log2.info(tag, "backlist.size()=" + orders.size());
            // The first page replaces earlier rows; later pages append to them.
            if (this.pageNum <= 0 && this.records != null) {
                this.records.clear();
            }
            this.records.addAll(orders);
            // Reached only when the server returns an empty, non-null list and no rows are already
            // held.
            if (this.records.size() <= 0) {
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.recordList.setLoadMoreEnabled(false);
            }
            this.recordList.stopRefresh();
            this.recordList.stopLoadMore();
            // More data is assumed after any non-null list, even a page shorter than pageSize.
            this.recordList.setHasMoreData(true);
        }
        // Runs for both null and non-null lists so the adapter always redraws.
        this.recordAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when the text starts with a "yyyy-MM" date, because DateFormat.parse need not
     * consume the whole string, so "2020-05-17" also passes; any exception, including one from
     * null input, gives false.
     */
    static boolean isValidMonth(String date) {
        try {
            (new SimpleDateFormat("yyyy-MM", Locale.getDefault())).parse(date);
            return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Builds the request from the card number, the page, the time range and the city id stored
     * under "cityid" (default ""), with an empty order type.
     */
    void requestRecords(String pageSeq, String pageRecNum) {
        this.loading = true;
        // Starts CardQueryTask on BackgroundExecutor alongside the order query.
        this.startBackgroundTask();
        VfuchongPayInfo info = new VfuchongPayInfo();
        info.setCardno(this.cardNo);
        info.setPageseq(pageSeq);
        info.setPagerecnum(pageRecNum);
        info.setStarttime(this.startTime);
        info.setEndtime(this.endTime);
        info.setCity(CardPrefs.getString("cityid", ""));
        info.setOrdtype("");
        Log2.info(tag, "全部");
        this.orderQuery.queryCardOrderDetail(info, this.queryCallback);
    }

    private void startBackgroundTask() {
        BackgroundExecutor.execute(new CardQueryTask(this));
    }

    // 选定年月后收起键盘，年月有变化时重新加载记录
    void onDatePicked(String pickedYear, String pickedMonth) {
        // Hides the soft keyboard if one is showing before the label updates; peekDecorView can be
        // null before the window is set up.
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View decorView = this.getWindow().peekDecorView();
        if (inputManager.isActive() && decorView != null) {
            inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        // The label updates even when the choice equals the current one.
        this.setDateLabel(pickedYear, pickedMonth);
        if (pickedYear.equals(this.year) && pickedMonth.equals(this.month)) {
            return;
        }
        // Paging goes back to the first page and old rows are cleared at once, so the earlier
        // month's rows never show while the new query runs.
        this.pageNum = 0;
        this.year = pickedYear;
        this.month = pickedMonth;
        if (this.records != null) {
            this.records.clear();
            this.recordAdapter.notifyDataSetChanged();
        }
        this.loadRecords();
    }

    final void setDateLabel(String year, String month) {
        this.dateLabel.setText(year + "年" + month + "月");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_cloud_card_info_data) {
            // A fresh dialog and view tree are built on every click.
            this.dateDialog = new Dialog(this);
            Calendar calendar = Calendar.getInstance();
            Resources resources = this.getResources();
            int navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            Log2.info("NavigationBar的高度  ", "" + resources.getDimensionPixelSize(navBarHeightId));
            // Field 1 is YEAR and field 2 is the zero-based MONTH, so adding 1 turns May's 4 into
            // 5.
            this.currentYear = calendar.get(1);
            this.currentMonth = calendar.get(2) + 1;
            this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = this.inflater.inflate(R.layout.change_data, null);
            this.dateText = dialogView.findViewById(R.id.datapick_show_data);
            this.yearWheel = dialogView.findViewById(R.id.change_data_year);
            this.yearWheel.setVisibleItems(3);
            // Years 1900 through the current year, so the current year is at index currentYear -
            // 1900.
            NumericWheelAdapter yearAdapter = new NumericWheelAdapter(1900, this.currentYear);
            this.yearWheel.setAdapter(yearAdapter);
            this.yearWheel.setLabel((String) null);
            this.yearWheel.setCyclic(true);
            this.yearWheel.addChangingListener(this.wheelListener);
            this.monthWheel = dialogView.findViewById(R.id.change_data_month);
            this.monthWheel.setVisibleItems(3);
            // Months 1 to 12 shown as two digits, so month m is at index m - 1.
            NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
            this.monthWheel.setAdapter(monthAdapter);
            this.monthWheel.setLabel((String) null);
            this.monthWheel.setCyclic(true);
            this.monthWheel.addChangingListener(this.wheelListener);
            this.setDateTitle(this.currentYear, this.currentMonth);
            this.yearWheel.setCurrentItem(this.currentYear - 1900);
            this.monthWheel.setCurrentItem(this.currentMonth - 1);
            TextView button = dialogView.findViewById(R.id.btn_tv_confirm);
            MonthPickConfirmListener confirmListener = new MonthPickConfirmListener(this);
            button.setOnClickListener(confirmListener);
            button = dialogView.findViewById(R.id.btn_tv_cancel);
            DismissClickListener cancelListener = new DismissClickListener(this);
            button.setOnClickListener(cancelListener);
            this.dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.dateDialog.setContentView(dialogView);
            this.dateDialog.setCanceledOnTouchOutside(true);
            // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog fills the
            // screen width.
            this.dateDialog.getWindow().setLayout(-1, -2);
            this.dateDialog.show();

        } else if (id == R.id.activity_cloud_card_info_button) {
            // Passes the balance and card number strings shown here to the recharge screen.
            Intent intent = new Intent(this, CloudCardRchargePayActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("balance", this.balance);
            mBundle.putString("cardNo", this.cardNo);
            intent.putExtras(mBundle);
            this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_cloud_card_info);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        this.storage = CardPrefs.getInstance(this);
        this.ticket = ToolUtil.createTicket(this);
        this.pickerHelper = new CardInfoHandler(this, this);
        this.balanceFormat = new DecimalFormat("##0.00");
        this.rechargeButton = (LinearLayout) this.findViewById(R.id.activity_cloud_card_info_button);
        this.dataButton = this.findViewById(R.id.activity_cloud_card_info_data);
        this.orderQuery = new PaymentApi(this);
        ((TextView) this.findViewById(R.id.activity_cloud_card_info_card_balance)).setText(this.balance);
        this.dateLabel = this.findViewById(R.id.tv_select_date);
        this.recordList = this.findViewById(R.id.cloud_card_record_frgment_list);
        this.contentLayout = this.findViewById(R.id.cloud_card_record_frgment_linear);
        this.emptyLayout = this.findViewById(R.id.cloud_card_record_frgment_empty);
        this.progressBar = this.findViewById(R.id.cloud_card_record_frgment_progressBar);
        // Visible from creation; loadRecords hides it when there is no network.
        this.progressBar.setVisibility(View.VISIBLE);
        // Pull-down loading is off and load-more at the bottom is on.
        this.recordList.setPullLoadEnabled(false);
        this.recordList.setLoadMoreEnabled(true);
        this.recordList.setBackgroundResource(R.color.bgPublicColor);
        this.recordList.getListView().setBackgroundResource(R.color.bgPublicColor);
        this.recordList.getListView().setSelector(R.color.color_00000000);
        this.listView = (ListView) this.recordList.getListView();
        // The adapter holds the same records list that showRecords and onDatePicked change.
        this.recordAdapter = new CloudCardRecordAdapter(this, records);
        this.listView.setAdapter(this.recordAdapter);
        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        this.currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Built from ints with no padding, so May reads "5月" while the month wheel shows "05".
        this.setDateLabel("" + this.currentYear, "" + this.currentMonth);

        Intent intent = this.getIntent();
        if (intent != null) {
            this.balance = intent.getStringExtra("balance");
            this.cardNo = intent.getStringExtra("cardNo");
            // If the intent has no card number, both card number and balance come from the
            // "cardLogic" and "logicBalance" prefs, replacing any balance extra.
            if (TextUtils.isEmpty(this.cardNo)) {
                this.cardNo = CardPrefs.getString("cardLogic", "");
                this.balance = CardPrefs.getString("logicBalance", "");
            }
            ((TextView) this.findViewById(R.id.activity_cloud_card_info_card_balance)).setText(this.balance);
            ((TextView) this.findViewById(R.id.activity_cloud_card_info_card_indate)).setText(this.cardNo);
            Log2.info(tag, "get balance: " + this.balance + " ,get card Num: " + this.cardNo);
        }
        // Only the background task starts here; the first records request comes from onResume,
        // which follows onCreate.
        this.startBackgroundTask();
        if (this.records != null) {
            this.records.clear();
        }

        ImageView iv_back = (ImageView) this.findViewById(R.id.iv_back);
        BackClickListener backClickListener = new BackClickListener(this);
        iv_back.setOnClickListener(backClickListener);
        RecordItemClickListener itemClickListener = new RecordItemClickListener(this);
        this.listView.setOnItemClickListener(itemClickListener);
        this.recordList.setOnRefreshListener(new RefreshListener(this));
        this.dataButton.setOnClickListener(this);
        this.rechargeButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is BACK; the event is consumed here after onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed after onBackPressed, so super.onKeyDown never sees it.
            this.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        // Every resume, the first one included, requests the current pageNum again without
        // resetting it.
        this.loadRecords();
    }
}
