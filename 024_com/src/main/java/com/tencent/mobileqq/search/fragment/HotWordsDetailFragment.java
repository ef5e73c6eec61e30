/*
 * Hosts a hot-words detail screen in a fragment. onCreateView borrows the app runtime from the
 * activity, builds and starts a presenter for its content, asks the manager for hot words and
 * registers an observer. onDestroyView then destroys the presenter and removes the observer. The
 * observer is built once in the constructor around this fragment, so the same instance that is
 * added can later be removed.
 */
package com.tencent.mobileqq.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

import unnamed.HotWordsDetailObserver;
import unnamed.HotWordsDetailPresenter;
import unnamed.HotWordsManager;
import unnamed.HotWordsObserver;

public class HotWordsDetailFragment extends Fragment {

    public static final String logTag = HotWordsDetailFragment.class.toString();
    public QQAppInterface app;
    protected HotWordsManager hotWordsManager;
    public HotWordsDetailPresenter hotWordsView;
    protected HotWordsObserver observer;

    public HotWordsDetailFragment() {
        this.observer = new HotWordsDetailObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The runtime is looked up only while app is still unset; a runtime of any other type
        // leaves app null.
        if (this.app == null) {
            AppRuntime appRuntime = getActivity().getAppRuntime();
            if (appRuntime instanceof QQAppInterface) {
                this.app = (QQAppInterface) appRuntime;
            }
        }
        if (this.app == null) {
            if (QLog.isColorLevel()) {
                QLog.e(logTag, 2, "onCreateView, app is null");
            }
            // An empty view is returned so the fragment still has a view even though no presenter,
            // request or observer was set up.
            return new View(getActivity());
        }
        this.hotWordsView = new HotWordsDetailPresenter(5);
        this.hotWordsView.showTitleBar = false;
        View rootView = this.hotWordsView.createView(getActivity(),
                this.app, container, savedInstanceState);
        this.hotWordsView.start();
        this.hotWordsManager = (HotWordsManager) this.app.getManager(111);
        this.hotWordsManager.requestHotWords(this.app, 5);
        this.app.addObserver(this.observer);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nothing was set up when onCreateView ran without an app
        if (this.hotWordsView != null) {
            this.hotWordsView.destroy();
        }
        if (this.app != null) {
            this.app.removeObserver(this.observer);
        }
        super.onDestroyView();
    }
}
