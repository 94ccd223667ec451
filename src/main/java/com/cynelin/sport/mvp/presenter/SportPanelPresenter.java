/*
 * Presenter for the sport panel screen. It is created with its view, which the base class keeps as
 * mView for the same location callback shape as the map screen.
 */
package com.cynelin.sport.mvp.presenter;

import android.content.Context;

import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.contract.SportPanelContract;

public class SportPanelPresenter extends BaseMvpPresenter<SportPanelContract.SportPanelContractView> implements
        SportPanelContract.SportPanelPresenter {

    public SportPanelPresenter(SportPanelContract.SportPanelContractView view) {
        super(view);
    }

    @Override
    public void startLocation(Context context) {
    }
}
