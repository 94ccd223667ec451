/*
 * Deprecated base activity that locks the screen to portrait, pauses Glide requests when
 * finishing, and supplies empty loading and error-toast callbacks for the view contract.
 */
package com.cynelin.sport.mvp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.prilevex.library.basic.BaseDandelionActivity;

@Deprecated
public abstract class BaseActivity extends BaseDandelionActivity implements MvpContractView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish pauses image loads, not a destroy for a configuration change; any
        // Glide exception here is only printed.
        if (isFinishing()) {
            try {
                Glide.with(this).pauseRequests();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showErrorToast(String msg) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下的是BACK
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * 处理后退事件
     *
     * @return 始终为true
     */
    protected boolean handleKeyUp() {
        return true;
    }


}
