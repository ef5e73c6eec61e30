/*
 * Asks the show-code activity's presenter to load the code. It reads the activity's city name,
 * city code and ykt id when run executes.
 */
package com.tencent.mobileqq.wlx.activity;

class ShowCodeOwnerTask implements Runnable {
	final ShowCodeActivity$1 owner;

	ShowCodeOwnerTask(ShowCodeActivity$1 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.this$0.mShowCodePresenter.loadCode(this.owner.this$0.mCityname,
				this.owner.this$0.mCitycode, this.owner.this$0.mYkt_id);
	}
}
