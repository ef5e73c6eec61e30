/*
 * Builds the card screen in code as five label and value rows, fills them from the copy stored on
 * this device, and registers an observer that is handed this screen. A click on a row opens the
 * gender sheet or starts the text editor under that row's request code. The editor's answer comes
 * back through doOnActivityResult and is applied by a posted updater. The per-field changed flags
 * decide which values a later setMemberCardInfo with overwrite false may replace, and finish
 * reports them. The observer is added in doOnCreate only when app exists and removed in
 * doOnDestroy.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.widget.ActionSheet;

import unnamed.GenderSelectListener;
import unnamed.MemberCardInfoObserver;
import unnamed.NameTextUpdater;
import unnamed.PhoneTextUpdater;
import unnamed.RemarkTextUpdater;
import unnamed.SignatureTextUpdater;

/**
 * The user's own card in a troop ("troopuin"; "memberuin" is the user): name, gender, phone,
 * e-mail and remark. Each row is edited in place; leaving the screen hands what changed back to
 * the troop screen, which sends it: "nick", "sex", "phone", "mail", "remark", each with a
 * "...boolean" extra telling whether it changed.
 */
public class MySelfTroopMemberCard extends BaseActivity
{
	/**
	 * Request codes of the rows that open the editor; 0 is kept out of them because addRow takes 0
	 * to mean the gender row, which opens a sheet instead.
	 */
	private static final int REQUEST_NAME = 1;
	private static final int REQUEST_PHONE = 2;
	private static final int REQUEST_MAIL = 3;
	private static final int REQUEST_REMARK = 4;

	public String name;
	public boolean nameChanged;
	public TextView nameText;
	/**
	 * -1 until a card is shown.
	 */
	public int gender = -1;
	public boolean genderChanged;
	public TextView genderText;
	public String phone;
	public boolean phoneChanged;
	public TextView phoneText;
	/** The card's e-mail. */
	public String signature;
	public boolean signatureChanged;
	public TextView signatureText;
	public String remark;
	public boolean remarkChanged;
	public TextView remarkText;
	public ActionSheet actionSheet;

	private String troopUin;
	private String memberUin;
	private MemberCardInfoObserver observer;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Static way for other classes to reach this activity's app.
	 */
	public static QQAppInterface getAppRuntime(MySelfTroopMemberCard card)
	{
		return card.app;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.troopUin = getIntent().getStringExtra("troopuin");
		this.memberUin = getIntent().getStringExtra("memberuin");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		this.nameText = addRow(root, "群名片", REQUEST_NAME);
		this.genderText = addRow(root, "性别", 0);
		this.phoneText = addRow(root, "电话", REQUEST_PHONE);
		this.signatureText = addRow(root, "邮箱", REQUEST_MAIL);
		this.remarkText = addRow(root, "备注", REQUEST_REMARK);
		setContentView(root);

		// Without app there is neither an observer nor a stored card, so the rows stay empty and
		// every field keeps its initial value.
		if (this.app != null) {
			this.observer = new MemberCardInfoObserver(this);
			this.app.addObserver(this.observer);
			TroopMemberCardInfo info = loadCard();
			if (info != null) {
				// overwrite true: the stored copy replaces every field, whether changed or not.
				setMemberCardInfo(info, true);
			}
		}
		return true;
	}

	/** The card as stored on this device, if any. */
	private TroopMemberCardInfo loadCard()
	{
		// Without both uins there is no key to look up, so no query is run.
		if (this.troopUin == null || this.memberUin == null) {
			return null;
		}
		EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
		try {
			return (TroopMemberCardInfo) em.find(TroopMemberCardInfo.class, "troopuin=? and memberuin=?",
					new String[] { this.troopUin, this.memberUin });
		} finally {
			// Closed in finally so the entity manager is released even when find throws.
			em.close();
		}
	}

	/** One labelled row; a click edits it (request) or, for gender (0), offers the choices. */
	private TextView addRow(LinearLayout root, String label, final int request)
	{
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView labelView = new TextView(this);
		labelView.setText(label);
		row.addView(labelView);
		final TextView value = new TextView(this);
		row.addView(value);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (request == 0) {
					showGenderSheet();
				} else {
					Intent intent = new Intent(MySelfTroopMemberCard.this, EditActivity.class);
					// The editor starts from what the row shows; its answer returns to
					// doOnActivityResult under the same request code.
					intent.putExtra("current", value.getText().toString());
					intent.putExtra("canPostNull", true);
					startActivityForResult(intent, request);
				}
			}
		});
		root.addView(row);
		return value;
	}

	private void showGenderSheet()
	{
		this.actionSheet = ActionSheet.create(this);
		this.actionSheet.addButton("男");
		this.actionSheet.addButton("女");
		this.actionSheet.addButton("不填");
		this.actionSheet.setOnButtonClickListener(new GenderSelectListener(this));
		this.actionSheet.show();
	}

	/**
	 * Shows the card. With overwrite false (an answer of the server) a field the user has already
	 * changed here keeps the user's value.
	 */
	public void setMemberCardInfo(TroopMemberCardInfo info, boolean overwrite)
	{
		if (info == null) {
			return;
		}
		// Example: once nameChanged is true, a call with overwrite false skips this block and the
		// user's name stays both in the field and on screen.
		if (overwrite || !this.nameChanged) {
			this.name = info.name;
			this.nameText.setText(info.name);
		}
		if (overwrite || !this.genderChanged) {
			this.gender = info.sex;
			// 0 shows 男 and 1 shows 女; any other value, such as -1, leaves the row blank while
			// gender still keeps it.
			this.genderText.setText(info.sex == 0 ? "男" : info.sex == 1 ? "女" : "");
		}
		if (overwrite || !this.phoneChanged) {
			this.phone = info.tel;
			this.phoneText.setText(info.tel);
		}
		if (overwrite || !this.signatureChanged) {
			this.signature = info.email;
			this.signatureText.setText(info.email);
		}
		if (overwrite || !this.remarkChanged) {
			this.remark = info.memo;
			this.remarkText.setText(info.memo);
		}
	}

	@Override
	protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.doOnActivityResult(requestCode, resultCode, data);
		// A cancelled editor, or one that returns no data, changes nothing.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		String text = data.getStringExtra("result");
		switch (requestCode) {
		case REQUEST_NAME:
			// The row is updated by a posted task, which runs on the main looper after this method
			// has returned.
			this.uiHandler.post(new NameTextUpdater(this, text));
			break;
		case REQUEST_PHONE:
			this.uiHandler.post(new PhoneTextUpdater(this, text));
			break;
		case REQUEST_MAIL:
			this.uiHandler.post(new SignatureTextUpdater(this, text));
			break;
		case REQUEST_REMARK:
			this.uiHandler.post(new RemarkTextUpdater(this, text));
			break;
		default:
			break;
		}
	}

	@Override
	public void finish()
	{
		Intent data = new Intent();
		data.putExtra("nick", this.name);
		data.putExtra("nickboolean", this.nameChanged);
		// The gender goes out as a byte, so a gender never set is sent as -1.
		data.putExtra("sex", (byte) this.gender);
		data.putExtra("sexboolean", this.genderChanged);
		data.putExtra("phone", this.phone);
		data.putExtra("phoneboolean", this.phoneChanged);
		data.putExtra("mail", this.signature);
		data.putExtra("mailboolean", this.signatureChanged);
		data.putExtra("remark", this.remark);
		data.putExtra("remarkboolean", this.remarkChanged);
		// RESULT_OK is set every time, even when nothing changed; the boolean extras tell the
		// receiver which values to take.
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.observer != null && this.app != null) {
			// Undoes the addObserver of doOnCreate; observer is non-null only when that call was
			// made.
			this.app.removeObserver(this.observer);
		}
		super.doOnDestroy();
	}
}
