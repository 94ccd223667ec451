/*
 * Declares the language screen pair: the presenter builds the language choices from a Context and
 * gives them to the view as a list of LanguageDM entries.
 */
package com.cynelin.sport.mvp.contract;

import android.content.Context;

import com.cynelin.sport.dm.LanguageDM;
import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

import java.util.List;

/**
 * function：Language功能---MVP
 */
public interface LanguageContract {

    interface LanguagePresenter extends MvpPresenter {
        void obtainLanguageList(Context context);
    }

    interface LanguageContractView extends MvpContractView {
        void handleLanguageList(List<LanguageDM> list);
    }
}
