/*
 * Declares the sport map pair: a presenter that starts locating with a Context, and a view that
 * receives an address string and an integer error code.
 */
package com.cynelin.sport.mvp.contract;

import android.content.Context;

import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

/**
 * function：Sport功能---MVP
 */
public interface SportMapContract {

    interface SportMapPresenter extends MvpPresenter {
        void startLocation(Context context);
    }

    interface SportMapContractView extends MvpContractView {
        void handleLocation(String address, int errorCode);
    }
}
