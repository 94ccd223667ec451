/*
 * Presenter for the Html screen: the constructor hands the view to the base presenter, which keeps
 * it as mView for the contract's callbacks.
 */
package com.cynelin.sport.mvp.presenter;

import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.contract.HtmlContract;

public class HtmlPresenter extends BaseMvpPresenter<HtmlContract.HtmlContractView> implements HtmlContract.HtmlPresenter {

    public HtmlPresenter(HtmlContract.HtmlContractView view) {
        super(view);
    }

    @Override
    public void initData() {
    }
}
