/*
 * Declares the main screen pair. The presenter reads sport records using a Context. The view
 * receives both a summary page object and the record lists for each sport type.
 */
package com.cynelin.sport.mvp.contract;

import android.content.Context;

import com.cynelin.sport.dm.MainPageDM;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

import java.util.List;

/**
 * function：Main功能---MVP
 */
public interface MainContract {

    interface MainPresenter extends MvpPresenter {
        void obtainSportList(Context context);
    }

    interface MainContractView extends MvpContractView {
        void handleData(MainPageDM pageData);

        /**
         * The three lists arrive as separate arguments, one per outdoor sport type, in running,
         * walking, cycling order.
         */
        void handleSportList(List<SportDM> listRunning, List<SportDM> listWalking, List<SportDM> listCycling);
    }
}
