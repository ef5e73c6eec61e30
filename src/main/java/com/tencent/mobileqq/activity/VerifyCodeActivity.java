package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.widget.Toast;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.remote.ToServiceMsg;

import unnamed.VerifyCodeReloadListener;
import unnamed.VerifyCodeRetryListener;
import unnamed.VerifyCodeSubmitListener;

/**
 * Asks the user for the code shown in a picture that the server sent (an upload or download that
 * the server wants verified). The request comes as a ToServiceMsg under this class's name, its
 * extraData holding "pic" (the picture), "notestr" (the prompt) and the urls to refresh or send
 * the code to. The entered code goes back to the caller as the result: "code", with the
 * request's extraData.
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

		byte[] pic = extra.getByteArray("pic");
		if (pic != null && pic.length > 0) {
			this.codeImage.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
			setLoading(false);
		} else {
			requestCode();
		}
		setSubmitEnabled(false);
		this.showToast = true;
		return true;
	}

	/** Asks for a new picture. */
	public void requestCode()
	{
		setLoading(true);
		// A new picture comes from the server (the request's "refreshUrl"), which this build does
		// not reach: the request fails as it does when the server doesn't answer.
		setLoading(false);
		Toast.makeText(this, "获取验证码失败，请稍后重试", Toast.LENGTH_LONG).show();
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
		this.refreshView.setEnabled(!loading);
	}

	/** The server closed the verification: leave without a code. */
	public void finishVerify()
	{
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
