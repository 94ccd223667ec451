/*
 * Splash screen that shows the app version and a welcome line, then runs the start-up chain before
 * opening the next screen. initEvent asks the presenter to check the agreement.
 * handleAgreementObtain goes on to checkPermission, and both handlePermissionObtain and a fully
 * granted permission result go on to checkUpdate. handleStartMain opens the next activity and
 * finishes this one. A refused permission shows a dialog that either asks again or exits.
 */
package com.cynelin.sport.mvp.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.prilevex.library.basic.AppInfoUtils;
import com.prilevex.library.basic.DialogUtils;
import com.prilevex.library.basic.PreferenceUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.prilevex.library.callback.OnDialogButtonClickCallback;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.SophieApplication;
import com.cynelin.sport.enumeration.StateEnum;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.WelcomeContract;
import com.cynelin.sport.mvp.presenter.WelcomePresenter;

import java.util.Arrays;

public class WelcomeActivity extends BaseMvpActivity<WelcomePresenter> implements WelcomeContract.WelcomeContractView
{
    // Widgets
    private TextView tvMoment;

    private TextView tvVersion;

    @Override
    protected WelcomePresenter injectPresenter()
    {
        return new WelcomePresenter(this);
    }

    @Override
    protected int injectLayoutId()
    {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();

        tvMoment = findViewById(R.id.tv_welcome_moment);

        tvVersion = findViewById(R.id.tv_welcome_version);

        initView();
        initEvent();
    }

    private void initView()
    {
        tvVersion.setText("v" + AppInfoUtils.getVersionName(this));
        // The welcome line is read from preferences under KV.SP_KEY_API_WELCOME_MOMENT and falls
        // back to R.string.app_moment when nothing is stored.
        tvMoment.setText(PreferenceUtils.getInstance().getString(KV.SP_KEY_API_WELCOME_MOMENT, getResources().getString(R.string.app_moment)));
    }

    private void initEvent()
    {
        // Only the agreement check starts here; the permission and update checks follow from the
        // handle methods below.
        mPresenter.checkAgreement(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == KV.REQUEST_CODE_PERMISSION)
        {
            // Only the first three results are checked, so at least three are needed. An empty
            // array or a denial in any of the three goes to the dialog, while a fourth result is
            // never looked at.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)
            {
                ToastLogUtils.log_d("onRequestPermissionsResult()--" + "全授权");
                mPresenter.checkUpdate(this);
            }
            else
            {
                ToastLogUtils.log_d("onRequestPermissionsResult()--" + "未授权" + Arrays.toString(grantResults));
                DialogUtils.showDandelionDialog(this, getResources().getString(R.string.dialog_title_permission_denied),
                        getString(R.string.dialog_content_permission) + "\n" + getString(R.string.permission_location)
                                + "\n" + getString(R.string.permission_rw) + "\n" + getString(R.string.permission_phone_state),
                        getString(R.string.btn_auth),
                        getString(R.string.btn_exit_app),
                        false,
                        new OnDialogButtonClickCallback<Object>()
                        {
                            @Override
                            public void onClickButtonPositive(View v, AlertDialog alertDialog, Object obj)
                            {
                                ToastLogUtils.log_d("onRequestPermissionsResult()--" + "未授权--" + "确认");
                                // Choosing to authorise runs checkPermission again instead of
                                // going straight to the update check.
                                mPresenter.checkPermission();
                            }

                            @Override
                            public void onClickButtonNegative(View v)
                            {
                                ToastLogUtils.log_d("onRequestPermissionsResult()--" + "未授权--" + "取消");
                                ToastLogUtils.showToast(getString(R.string.toast_exit));
                                finish();
                            }
                        });
            }
        }
    }

    @Override
    public void handleAgreementObtain()
    {
        ToastLogUtils.log_d("handleAgreementObtain()");
        mPresenter.checkPermission();
    }

    @Override
    public void handlePermissionObtain()
    {
        ToastLogUtils.log_d("handlePermissionObtain()");
        mPresenter.checkUpdate(this);
    }

    @Override
    public void handleStartMain()
    {
        // Only RUNNING reopens SportMapActivity; PAUSE and every other state go to MainActivity.
        if (SophieApplication.getInstance().getState() == StateEnum.RUNNING)
        {
            startActivity(new Intent(this, SportMapActivity.class));
        }
        else
            startActivity(new Intent(this, MainActivity.class));

        // Finishing removes the welcome screen, so back from the next activity does not return
        // here.
        finish();
    }

    @Override
    public void showUpdateDialog(String updateMsg, int versionCode)
    {

    }
}
