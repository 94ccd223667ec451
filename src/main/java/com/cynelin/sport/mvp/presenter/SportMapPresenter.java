/*
 * Presenter for the sport map screen. It is created with its view, which the base class keeps as
 * mView for the contract's location callback.
 */
package com.cynelin.sport.mvp.presenter;

import android.content.Context;

import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.contract.SportMapContract;

public class SportMapPresenter extends BaseMvpPresenter<SportMapContract.SportMapContractView> implements
        SportMapContract.SportMapPresenter {

    public SportMapPresenter(SportMapContract.SportMapContractView view) {
        super(view);
    }

    @Override
    public void startLocation(Context context) {
    }
}
