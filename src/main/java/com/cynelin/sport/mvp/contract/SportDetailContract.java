/*
 * Declares the sport detail pair: the presenter loads one record's path by sport type and id, and
 * the view receives the parsed track points together with that record.
 */
package com.cynelin.sport.mvp.contract;

import android.content.Context;

import com.cynelin.sport.dm.PointDM;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

import java.util.List;

/**
 * function：SportDetail功能---MVP
 */
public interface SportDetailContract {

    interface SportDetailPresenter extends MvpPresenter {
        /**
         * The id picks the record inside the table chosen for sportEnum.
         */
        void obtainPathData(Context context, SportEnum sportEnum, long id);
    }

    interface SportDetailContractView extends MvpContractView {
        void handlePathData(List<PointDM> list, SportDM sportData);
    }
}
