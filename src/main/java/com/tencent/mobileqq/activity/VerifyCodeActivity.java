package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.remote.ToServiceMsg;

import unnamed.VerifyCodeReloadListener;
import unnamed.VerifyCodeRetryListener;
import unnamed.VerifyCodeServerObserver;
import unnamed.VerifyCodeSubmitListener;

import mqq.app.AppRuntime;
import mqq.observer.ServerNotifyObserver;

/**
 * Asks the user for the code shown in a picture that the server sent (an upload or download that
 * the server wants verified). The request comes as a ToServiceMsg under this class's name, its
 * extraData holding "pic" (the picture), "notestr" (the prompt) and the urls to refresh or send
 * the code to. Each picture, and the server's close of the verification, reaches the screen through
 * its server observer (VerifyCodeServerObserver), registered while the screen is open. The entered
 * code goes back to the caller as the result: "code", with the request's extraData.
 */
public class VerifyCodeActivity extends BaseActivity
{
	/** The key and sequence of the picture being shown, as the server named it. */
	public static class VerifyState
	{
		private String key;
		private int seq;

		public void setKey(String key)
		{
			this.key = key;
		}

		public String getKey()
		{
			return this.key;
		}

		public void setSeq(int seq)
		{
			this.seq = seq;
		}

		public int getSeq()
		{
			return this.seq;
		}
	}

	public EditText codeEdit;
	public ImageView codeImage;
	public Button submitButton;
	/** Whether a new picture is announced with a toast (not for the first one). */
	public boolean showToast;
	public VerifyState verifyManager = new VerifyState();
	private ProgressBar loadingView;
	private TextView refreshView;
	private ToServiceMsg request;
	private final VerifyCodeServerObserver serverObserver = new VerifyCodeServerObserver(this);

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		Object msg = getIntent().getParcelableExtra(VerifyCodeActivity.class.getName());
		if (msg instanceof ToServiceMsg) {
			this.request = (ToServiceMsg) msg;
		}
		Bundle extra = this.request != null ? this.request.extraData : getIntent().getExtras();
		if (extra == null) {
			extra = new Bundle();
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView prompt = new TextView(this);
		String note = extra.getString("notestr");
		prompt.setText(TextUtils.isEmpty(note) ? "请输入图片中的验证码" : note);
		root.addView(prompt);
		this.codeImage = new ImageView(this);
		this.codeImage.setOnClickListener(new VerifyCodeReloadListener(this));
		root.addView(this.codeImage);
		this.loadingView = new ProgressBar(this);
		root.addView(this.loadingView);
		this.refreshView = new TextView(this);
		this.refreshView.setText("看不清？换一张");
		this.refreshView.setOnClickListener(new VerifyCodeRetryListener(this));
		root.addView(this.refreshView);
		this.codeEdit = new EditText(this);
		this.codeEdit.setSingleLine();
		this.codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				setSubmitEnabled(s.length() > 0 && codeImage.getDrawable() != null);
			}
		});
		root.addView(this.codeEdit);
		this.submitButton = new Button(this);
		this.submitButton.setText("提交");
		this.submitButton.setOnClickListener(new VerifyCodeSubmitListener(this));
		root.addView(this.submitButton);
		setContentView(root);

		AppRuntime runtime = getAppRuntime();
		if (runtime != null) {
			runtime.registObserver(this.serverObserver);
		}
		setSubmitEnabled(false);
		byte[] pic = extra.getByteArray("pic");
		if (pic != null && pic.length > 0) {
			// the caller's picture, shown as the first notice (without the toast of a new one)
			this.serverObserver.onReceiveVerifyCode(null, 0, note, pic);
		} else {
			requestCode();
		}
		this.showToast = true;
		return true;
	}

	@Override
	protected void doOnDestroy()
	{
		AppRuntime runtime = getAppRuntime();
		if (runtime != null) {
			runtime.unRegistObserver(this.serverObserver);
		}
		super.doOnDestroy();
	}

	/** Asks for a new picture. */
	public void requestCode()
	{
		setLoading(true);
		// A new picture comes from the server (the request's "refreshUrl"), which this build does
		// not reach: its notice comes without a picture, as when the server doesn't answer.
		Bundle notice = new Bundle();
		notice.putString(ServerNotifyObserver.KEY_VERIFY_KEY, this.verifyManager.getKey());
		notice.putInt(ServerNotifyObserver.KEY_SEQ, this.verifyManager.getSeq());
		AppRuntime runtime = getAppRuntime();
		if (runtime != null) {
			runtime.notifyObserversOf(ServerNotifyObserver.class, ServerNotifyObserver.TYPE_VERIFY_CODE, false, notice);
		} else {
			this.serverObserver.onReceive(ServerNotifyObserver.TYPE_VERIFY_CODE, false, notice);
		}
	}

	/** The "another picture" link: asks for a new one and clears what was typed. */
	public void refreshCode()
	{
		this.codeEdit.setText("");
		requestCode();
	}

	/** Hands the typed code back to the caller and closes. */
	public void submitCode(String code)
	{
		Intent data = new Intent();
		data.putExtra("code", code);
		data.putExtra("key", this.verifyManager.getKey());
		data.putExtra("seq", this.verifyManager.getSeq());
		if (this.request != null) {
			this.request.extraData.putString("code", code);
			data.putExtras(this.request.extraData);
		}
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	public void setInputEnabled(boolean enabled)
	{
		this.codeEdit.setEnabled(enabled);
	}

	public void setSubmitEnabled(boolean enabled)
	{
		this.submitButton.setEnabled(enabled);
	}

	/** Shows the spinner in place of the picture while one is coming. */
	public void setLoading(boolean loading)
	{
		this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
		this.codeImage.setVisibility(loading ? View.GONE : View.VISIBLE);
	}

	/** The server closed the verification: leave without a code. */
	public void finishVerify()
	{
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
