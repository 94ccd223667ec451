/*
 * Base activity that ties a layout to a presenter: onCreate sets the layout from injectLayoutId,
 * wrapped with a toolbar if requested, then creates the presenter from injectPresenter, and
 * onDestroy tells that presenter to drop its view. Toolbar wrapping goes through
 * DandelionToolbarHelper and is chosen by mIsShowToolbar, which subclasses turn on with
 * setToolbarEnable before this onCreate runs. The base context is passed through LanguageUtils
 * before it is attached, and the home button finishes the activity.
 */
package com.cynelin.sport.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.prilevex.library.basic.BaseDandelionActivity;
import com.prilevex.library.basic.DandelionToolbarHelper;
import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.utils.LanguageUtils;

public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseDandelionActivity implements MvpContractView {

    protected P mPresenter;
    private Toolbar mToolbar;
    /**
     * Read only once, in onCreate, so changing it later has no effect on the layout.
     */
    private boolean mIsShowToolbar = false;
    private DandelionToolbarHelper mToolbarHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter is created, so views already exist when
        // injectPresenter runs.
        setContentView(injectLayoutId(), mIsShowToolbar);
        mPresenter = injectPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            try {
                Glide.with(this).pauseRequests();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Presenter code sees a null view from here on.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.wrapContext(newBase));
    }

    @Override
    public void setContentView(@LayoutRes int resId) {
        // The helper builds a container around the layout and exposes its toolbar; the null checks
        // below handle a layout without one.
        mToolbarHelper = new DandelionToolbarHelper(this, resId);
        mToolbar = mToolbarHelper.getToolBar();
        if (mToolbar != null) {
            // The toolbar starts with no title text; setToolbarTitle sets the title through the
            // helper.
            mToolbar.setTitle("");
        }
        // This is the View overload, so it does not recurse into this method.
        setContentView(mToolbarHelper.getContainer());
        if (mToolbar != null) {
            //将Toolbar显示到界面
            setSupportActionBar(mToolbar);
            onDandelionToolbarCreate(mToolbar);
        }
        setHomeAsUpDrawableRes(0);
    }

    // 判断界面是否需要Toolbar进行封装
    protected void setContentView(@LayoutRes int layoutResID, boolean wrapToolbar) {
        if (wrapToolbar) {
            // Goes to the toolbar-wrapping override above, while the super call below sets the
            // layout unwrapped.
            setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    // 需要用到Toolbar的在XML里面加一个id为toolbar的Toolbar，
    // 需要在onCreate方法的super之前调用。
    // super会调到setContentView，这时setToolbarEnable才会有效果
    protected void setToolbarEnable() {
        mIsShowToolbar = true;
    }

    // 设置Toolbar左边返回箭头的图标
    protected void setHomeAsUpDrawableRes(@DrawableRes int resId) {
        // Zero means no custom icon and keeps the current indicator, so setContentView's call with
        // 0 changes nothing.
        if (resId == 0) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(resId);
        }
    }

    // 设置Toolbar背景色，传递颜色资源id
    protected void setToolbarColor(@ColorRes int resId) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(getResources().getColor(resId));
        }
    }

    //  设置Toolbar标题
    protected void setToolbarTitle(String title) {
        if (mToolbarHelper != null) {
            mToolbarHelper.setToolbarTitle(title);
        }
    }

    protected void setToolbarTitleColor(@ColorRes int colorRes) {
        if (mToolbarHelper != null) {
            mToolbarHelper.setToolbarTitleColor(getResources().getColor(colorRes));
        }
    }

    protected void onDandelionToolbarCreate(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下的是BACK
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void showErrorToast(String msg) {
        ToastLogUtils.showToast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    protected abstract int injectLayoutId();

    protected abstract P injectPresenter();

    protected boolean handleKeyUp() {
        return true;
    }


}
