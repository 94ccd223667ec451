/*
 * Declares the sport list pair: the presenter loads records for a numeric sport type, and the view
 * receives them as a list of SportDM.
 */
package com.cynelin.sport.mvp.contract;

import android.content.Context;

import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

import java.util.List;

/**
 * function：SportList功能---MVP
 */
public interface SportListContract {

    interface SportListPresenter extends MvpPresenter {
        /**
         * type is an int index rather than a SportEnum; the presenter maps it to a sport table
         * itself.
         */
        void obtainData(Context context, int type);
    }

    interface SportListContractView extends MvpContractView {
        void handleData(List<SportDM> list);
    }
}
