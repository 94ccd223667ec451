/*
 * Drives the welcome screen gates. The agreement is accepted once and remembered in preferences.
 * The three runtime permissions are checked or requested. The update check either reuses the
 * cached stop date or fetches it from the network. versionControl then compares that stop date
 * with the current time and lets the app continue, warns, or blocks it. The view must be a
 * WelcomeActivity, since mView is cast to it for permission calls and for finishing.
 */
package com.cynelin.sport.mvp.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilevex.lib.core.network.CommonObserver;
import com.prilevex.library.basic.AppInfoUtils;
import com.prilevex.library.basic.DateUtils;
import com.prilevex.library.basic.DialogUtils;
import com.prilevex.library.basic.PreferenceUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.prilevex.library.callback.OnDialogButtonClickCallback;
import com.cynelin.sport.Constant;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.bean.ApiBean;
import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.activity.WelcomeActivity;
import com.cynelin.sport.mvp.contract.WelcomeContract;
import com.cynelin.sport.network.SophieRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomePresenter extends BaseMvpPresenter<WelcomeContract.WelcomeContractView> implements WelcomeContract.WelcomePresenter {

    public WelcomePresenter(WelcomeContract.WelcomeContractView view) {
        super(view);
    }

    @Override
    public void checkAgreement(final AppCompatActivity activity) {
        // The first-use flag defaults to true, so a fresh install, with no stored value, shows the
        // agreement dialog.
        if (!PreferenceUtils.getInstance().getBoolean(KV.SP_KEY_FIRST_USE, true)) {
            mView.handleAgreementObtain();
        } else {
            DialogUtils.showDandelionDialog(activity, activity.getString(R.string.title_agreement) + activity.getString(R.string.text_and)
                            + activity.getString(R.string.title_privacy),
                    activity.getString(R.string.info_developer_agreement_brief) + activity.getString(R.string.info_developer_privacy_brief),
                    activity.getString(R.string.btn_agree), activity.getString(R.string.btn_exit_app), false,
                    new OnDialogButtonClickCallback<Object>() {
                        @Override
                        public void onClickButtonPositive(View view, AlertDialog dialog, Object data) {
                            // The flag is stored before the view is notified, so later launches
                            // skip the dialog and go straight to handleAgreementObtain.
                            PreferenceUtils.getInstance().putBoolean(KV.SP_KEY_FIRST_USE, false);
                            mView.handleAgreementObtain();
                        }

                        @Override
                        public void onClickButtonNegative(View view) {
                            // Declining closes the activity, and the toast explains why; the
                            // view's agreement callback is not called.
                            activity.finish();
                            ToastLogUtils.showToast(activity.getString(R.string.toast_agreement_denied));
                        }
                    });
        }
    }

    @Override
    public void checkPermission() {
        ToastLogUtils.log_d("checkPermission()");
        // If any one of the three permissions is missing, all three are requested together.
        // handlePermissionObtain runs here only when every one is already granted.
        if (ContextCompat.checkSelfPermission((WelcomeActivity) mView, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission((WelcomeActivity) mView,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission((WelcomeActivity) mView,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ToastLogUtils.log_d("checkPermission() -- request");
            // The result arrives asynchronously in the activity's permission callback under
            // KV.REQUEST_CODE_PERMISSION, so the activity must match that code to continue the
            // flow.
            ActivityCompat.requestPermissions((WelcomeActivity) mView, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            }, KV.REQUEST_CODE_PERMISSION);
        } else {
            ToastLogUtils.log_d("checkPermission() -- obtain");
            mView.handlePermissionObtain();
        }
    }

    @Override
    public void checkUpdate(final Context context) {
        // The elapsed time must be both below the period and above zero to skip the request. A
        // last-check time in the future, as with a clock set back, or an elapsed time of exactly
        // zero goes to the network.
        long lastUpdateTime = PreferenceUtils.getInstance().getLong(KV.SP_KEY_UPDATE_LAST);
        // 距上次检查不足一天时跳过网络请求
        if (System.currentTimeMillis() - lastUpdateTime < Constant.BASE_REQUEST_PERIOD && System.currentTimeMillis() - lastUpdateTime > 0) {
            checkUpdateStatus(context, null);
        } else {
            // 检查更新
            SophieRequest.getInstance().getUpdate(new CommonObserver<ApiBean>() {
                @Override
                public void onSuccess(ApiBean apiBean) {
                    int versionCode = AppInfoUtils.getVersionCode(context);
                    // Each version_map entry is compared with the installed version code. A
                    // matching entry's stop date is stored; if several match, the last one wins,
                    // and with no match the earlier stored date stays.
                    for (int i = 0; i < apiBean.getData().getVersion_map().size(); i++) {
                        if (versionCode == apiBean.getData().getVersion_map().get(i).getVersion()) {
                            PreferenceUtils.getInstance().putString(KV.SP_KEY_API_UPDATE_STOP_DATE,
                                    apiBean.getData().getVersion_map().get(i).getStop_date());
                        }
                    }
                    if (apiBean.getData().getWelcome() != null) {
                        PreferenceUtils.getInstance().putString(KV.SP_KEY_API_WELCOME_MOMENT, apiBean.getData().getWelcome().getMoment());
                    }
                    // The check time is stored only on success, so a failed or erroring request is
                    // retried on the next launch.
                    PreferenceUtils.getInstance().putLong(KV.SP_KEY_UPDATE_LAST, System.currentTimeMillis());
                    checkUpdateStatus(context, null);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastLogUtils.log_d("onFailure()" + code);
                    // Failure and error both pass their message along, so it is shown as a toast
                    // before the version check still runs on cached data.
                    checkUpdateStatus(context, msg);
                }

                @Override
                public void onError(int code, String msg) {
                    ToastLogUtils.log_d("onError()" + code);
                    checkUpdateStatus(context, msg);
                }
            });
        }
    }

    /**
     * Every path out of checkUpdate ends here, so versionControl runs whether or not the request
     * succeeded. The context is cast to AppCompatActivity, so callers must pass an activity.
     */
    private void checkUpdateStatus(Context context, String msg) {
        if (msg != null) {
            ToastLogUtils.showToast(msg);
        }
        versionControl((AppCompatActivity) context);
    }

    private void versionControl(final AppCompatActivity activity) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.DATE_PATTERN_YYMDHMS);
        // Uses the stop date saved from the last successful response, and falls back to
        // Constant.mVersionStopDate when none was stored.
        String strTime = PreferenceUtils.getInstance().getString(KV.SP_KEY_API_UPDATE_STOP_DATE,
                Constant.mVersionStopDate);
        Date currentDate = new Date(System.currentTimeMillis());
        Date apiDate = null;
        try {
            apiDate = dateFormat.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // time is the milliseconds left until the stop date, and is negative once it has passed.
        long time = apiDate.getTime() - currentDate.getTime();
        // 7天以内提示，3天以内弹窗，过期则强制更新
        if (time < 604800000L && time >= 259200000L) {
            mView.showErrorToast(activity.getString(R.string.dialog_title_update_optional));
            mView.handleStartMain();
        } else if (time < 259200000L && time >= 0) {
            // Example: 2 days ahead gives 172,800,000. The dialog shows the stop date, and the
            // main screen starts only when OK is pressed.
            DialogUtils.showDandelionDialog(activity, activity.getString(R.string.dialog_title_update_optional),
                    String.format(activity.getString(R.string.dialog_content_update_optional), strTime),
                    activity.getString(R.string.btn_ok), null, false, new OnDialogButtonClickCallback<Object>() {
                        @Override
                        public void onClickButtonPositive(View view, AlertDialog dialog, Object data) {
                            mView.handleStartMain();
                        }

                        @Override
                        public void onClickButtonNegative(View view) {

                        }
                    });
        } else if (time < 0) {
            // 强制更新
            DialogUtils.showDandelionDialog(activity, activity.getString(R.string.dialog_title_update_forcible),
                    activity.getString(R.string.dialog_content_update_forcible),
                    activity.getString(R.string.btn_exit_app), null, false, new OnDialogButtonClickCallback<Object>() {
                        @Override
                        public void onClickButtonPositive(View view, AlertDialog dialog, Object data) {
                            ((WelcomeActivity) mView).finish();
                        }

                        @Override
                        public void onClickButtonNegative(View view) {

                        }
                    });
        } else {
            // Reached when 7 days or more remain, so the app continues with no notice.
            mView.handleStartMain();
        }
    }

    @Override
    public void checkGoogleService() {
    }

    void initData() {
    }
}
