/*
 * Lets the user pick the app language from a list and applies it when the toolbar's confirm item
 * is tapped. onCreate reads the stored language id and asks the presenter for the list. The
 * presenter answers through handleLanguageList, which builds the RecyclerView. A tap only moves
 * the pending choice. Nothing is stored until confirm, where a changed id is saved, the
 * application context is rewrapped and RESULT_LANGUAGE_CHANGE is set before the screen finishes.
 */
package com.cynelin.sport.mvp.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilevex.library.callback.OnRecyclerItemClickCallback;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.adapter.LanguageRecyclerAdapter;
import com.cynelin.sport.dm.LanguageDM;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.LanguageContract;
import com.cynelin.sport.mvp.presenter.LanguagePresenter;
import com.cynelin.sport.utils.LanguageUtils;

import java.util.List;

public class LanguageActivity extends BaseMvpActivity<LanguagePresenter> implements LanguageContract.LanguageContractView{

    private RecyclerView rvLanguage;
    private LanguageRecyclerAdapter mAdapter;
    /**
     * Language id stored when the screen opened; confirm compares the final pick against it to
     * decide whether anything changed.
     */
    private int mCurrentLanguage;
    /**
     * Pending choice, replaced on each item tap; only its id is read at confirm.
     */
    private LanguageDM mSelectLanguageDM;

    @Override
    protected LanguagePresenter injectPresenter() {
        return new LanguagePresenter(this);
    }

    @Override
    protected int injectLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setToolbarEnable();
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.bg_toolbar);
        setStatusBarLightFlag();
        setToolbarTitle(getString(R.string.title_language));
        rvLanguage = findViewById(R.id.recycler_language);
        initView();
        initEvent();
    }

    private void initView() {
        mCurrentLanguage = LanguageUtils.getIntLanguageSP(this);
        // Seeds the choice with the current id, so confirming without tapping any row makes the
        // comparison at confirm equal and writes nothing.
        mSelectLanguageDM = new LanguageDM(mCurrentLanguage,"todo");
        mPresenter.obtainLanguageList(this);
    }

    @Override
    public void handleLanguageList(List<LanguageDM> languageDMList) {
        initRecyclerView(languageDMList);
    }

    private void initRecyclerView(List<LanguageDM> languageDMList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLanguage.setLayoutManager(layoutManager);
        // The adapter gets the stored id, read again here, to know which row starts out marked.
        mAdapter = new LanguageRecyclerAdapter(this, languageDMList, LanguageUtils.getIntLanguageSP(this), new OnRecyclerItemClickCallback<LanguageDM>() {
            @Override
            public void onItemClick(View view, LanguageDM data, int position) {
                mSelectLanguageDM = data;
            }
            @Override
            public void onItemLongClick(View view, LanguageDM data, int position) {
            }
        });
        // A change duration of 0 stops the default cross-fade when rows rebind, so the marked row
        // switches at once.
        rvLanguage.getItemAnimator().setChangeDuration(0);
        rvLanguage.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_language,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_item_toolbar_language_confirm:
                // Only a different id is written. This result tells the caller to rebuild itself;
                // MainActivity recreates on its language request with this code.
                if (mCurrentLanguage != mSelectLanguageDM.getId()){
                    LanguageUtils.putIntLanguageSP(this,mSelectLanguageDM.getId());
                    LanguageUtils.wrapApplicationContext(this);
                    setResult(KV.RESULT_LANGUAGE_CHANGE);
                }
                finish();
                break;
            // Other items, such as the toolbar's up button, go to the base handling; its return
            // value is dropped and true is returned anyway.
            default:
                super.onOptionsItemSelected(item);
                break;
        }
        return true;
    }

    private void initEvent() {

    }
}
