/*
 * Declares the sport panel pair, shaped like the map contract: a presenter that starts locating
 * with a Context, and a view that receives an address with an error code.
 */
package com.cynelin.sport.mvp.contract;

import android.content.Context;

import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

/**
 * function：Sport功能---MVP
 */
public interface SportPanelContract {

    interface SportPanelPresenter extends MvpPresenter {
        void startLocation(Context context);
    }

    interface SportPanelContractView extends MvpContractView {
        void handleLocation(String address, int errorCode);
    }
}
