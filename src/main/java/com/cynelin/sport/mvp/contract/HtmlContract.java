/*
 * Declares the Html screen pair: a presenter that loads data, and a view that receives the loaded
 * content as a single string.
 */
package com.cynelin.sport.mvp.contract;

import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

/**
 * function：Html功能---MVP
 */
public interface HtmlContract {

    interface HtmlPresenter extends MvpPresenter {
        void initData();
    }

    interface HtmlContractView extends MvpContractView {
        void handleLoadSuccess(String content);
    }
}
