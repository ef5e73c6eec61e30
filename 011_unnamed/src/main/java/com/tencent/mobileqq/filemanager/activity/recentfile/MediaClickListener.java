/*
 * Routes each action callback from the recent media tab to the matching method on its hosting
 * activity's file operator, so the tab performs no file action itself. Each handler calls
 * getFileOperator() again at click time instead of keeping the operator, so whatever the activity
 * returns at that moment receives the call.
 */
package com.tencent.mobileqq.filemanager.activity.recentfile;

import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;

public class MediaClickListener extends IClickListener_Ver51 {
    /**
     * Media tab whose activity field supplies the file operator; set once in the constructor and
     * read on every click.
     */
    final QfileRecentMediaFileTabView tabView;

    public MediaClickListener(QfileRecentMediaFileTabView qfileRecentMediaFileTabView) {
        this.tabView = qfileRecentMediaFileTabView;
    }

    @Override
    public void onForwardClick() {
        this.tabView.activity.getFileOperator().forward();
    }

    @Override
    public void onSaveToVelneliaClick() {
        this.tabView.activity.getFileOperator().saveToVelnelia();
    }

    @Override
    public void onSendToPcClick() {
        this.tabView.activity.getFileOperator().sendToPc();
    }

    @Override
    public void onDeleteClick() {
        this.tabView.activity.getFileOperator().delete();
    }

    @Override
    public void onOpenWithClick() {
        this.tabView.activity.getFileOperator().openWith();
    }

    @Override
    public void onDownloadClick() {
        this.tabView.activity.getFileOperator().download();
    }

    @Override
    public void onMoreClick() {
        this.tabView.activity.getFileOperator().showMore();
    }
}
