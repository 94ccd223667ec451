/*
 * Builds the fixed list of language choices for the language screen. Each LanguageDM pairs a
 * LanguageUtils id with a localized display name, and the whole list goes to the view in one call.
 */
package com.cynelin.sport.mvp.presenter;

import android.content.Context;

import com.cynelin.sport.R;
import com.cynelin.sport.dm.LanguageDM;
import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.contract.LanguageContract;
import com.cynelin.sport.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguagePresenter extends BaseMvpPresenter<LanguageContract.LanguageContractView> implements LanguageContract.LanguagePresenter {

    public LanguagePresenter(LanguageContract.LanguageContractView view) {
        super(view);
    }

    @Override
    public void obtainLanguageList(Context context) {
        // The list is rebuilt on every call, so each caller gets its own instance.
        List<LanguageDM> list = new ArrayList<>();
        // The ids give the list order, with the automatic choice first.
        list.add(new LanguageDM(LanguageUtils.LANGUAGE_AUTO, context.getString(R.string.language_auto)));
        // Display names come from string resources through the passed Context, so they follow that
        // Context's current locale.
        list.add(new LanguageDM(LanguageUtils.LANGUAGE_CHINESE_SIMPLIFIED, context.getString(R.string.language_chinese_simplified)));
        list.add(new LanguageDM(LanguageUtils.LANGUAGE_CHINESE_TRADITIONAL, context.getString(R.string.language_chinese_traditional)));
        list.add(new LanguageDM(LanguageUtils.LANGUAGE_ENGLISH, context.getString(R.string.language_english)));
        list.add(new LanguageDM(LanguageUtils.LANGUAGE_FRENCH, context.getString(R.string.language_french)));
        // Delivered synchronously on the caller's thread; mView must be set before this runs.
        mView.handleLanguageList(list);
    }
}
