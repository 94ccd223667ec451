/*
 * Displays the figures of a running sport session and lets the user pause, resume or end it. The
 * SportDM passed in the launching intent fills the text views first, and then the activity binds
 * to LocationService. Once connected it registers a callback: location updates refresh speed and
 * mileage, and data updates refresh duration, sample count and the GNSS indicator. That one
 * SportDM copy is the state every handler shares. It is handed back to the caller when the panel
 * is left, and its count and mileage decide whether a stop is accepted at once. The session state
 * itself lives in SophieApplication, which the pause button and the stop paths rewrite.
 */
package com.cynelin.sport.mvp.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.GnssStatus;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.prilevex.lib.animation.reveal.RevealAnimationHelper;
import com.prilevex.lib.location.gnss.GnssLevelEnum;
import com.prilevex.lib.location.gnss.GnssUtils;
import com.prilevex.library.basic.DialogUtils;
import com.prilevex.library.basic.ToastLogUtils;
import com.prilevex.library.callback.OnDialogButtonClickCallback;
import com.prilevex.library.callback.OnLongClickCallback;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.SophieApplication;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.StateEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.SportPanelContract;
import com.cynelin.sport.mvp.presenter.SportPanelPresenter;
import com.cynelin.sport.service.LocationService;
import com.cynelin.sport.utils.LongClickUtils;
import com.cynelin.sport.view.ArcSweepView;

import java.util.List;

/**
 * Panel shown over the sport map while a session runs. It mirrors the distance, pace, duration and
 * GNSS level pushed by LocationService, and reports back to its caller through the result codes
 * KV.RESULT_SPORT_RUNNING (back or map button), KV.RESULT_SPORT_TERMINATED (finished normally) and
 * KV.RESULT_SPORT_TERMINATED_WITHOUT_RECORD (finished early after confirmation).
 */
public class SportPanelActivity extends BaseMvpActivity<SportPanelPresenter> implements SportPanelContract.SportPanelContractView, View.OnClickListener,
        View.OnLongClickListener
{
    /**
     * Reveal centre read from the launch intent. The same coordinates drive the reveal on entry
     * and the reverse reveal when leaving through back or the map button.
     */
    private int[] mArrRevealXY;

    private Intent mSvcIntent;
    /**
     * Null until onServiceConnected casts the binder. The pause button checks it, so pauseLocate
     * and continueLocate are only called on a connected service.
     */
    private LocationService.LocateBinder mLocateBinder;

    /**
     * Last GNSS level drawn into ivGPS. It is kept so the icon is only reloaded when the level
     * derived from the satellite count changes.
     */
    private GnssLevelEnum mGnssLevelEnum;
    /**
     * The activity's copy of the session. Speed and mileage come from onLocationChanged, duration
     * and count come from onDataUpdate, and the whole object is returned as the result extra when
     * the panel is left while running.
     */
    private SportDM mSportDM;

    // Widgets
    private Button btnMap;
    private ImageView ivPause, ivStop;
    private ArcSweepView asvStop;

    private ImageView ivGPS;
    private TextView tvGPS;
    private TextView tvType;
    private TextView tvMileage, tvDuration, tvMinPerKm;

    @Override
    protected SportPanelPresenter injectPresenter()
    {
        return new SportPanelPresenter(this);
    }

    @Override
    protected int injectLayoutId()
    {
        return R.layout.activity_sport_panel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.colorGray1);

        mArrRevealXY = getIntent().getIntArrayExtra(KV.INTENT_KEY_REVEAL_XY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The reveal is only requested on Lollipop and later; older versions open the panel
            // without it.
            RevealAnimationHelper.getInstance().showActivityViaRevealAnimation(this, mArrRevealXY);
        }

        btnMap = findViewById(R.id.btn_sport_panel_map);
        ivPause = findViewById(R.id.iv_sport_panel_pause);
        ivStop = findViewById(R.id.iv_sport_panel_stop);
        asvStop = findViewById(R.id.asv_sport_panel_stop);

        ivGPS = findViewById(R.id.iv_sport_panel_gps_level);
        tvGPS = findViewById(R.id.tv_sport_panel_gps_status);
        tvType = findViewById(R.id.tv_sport_panel_type);

        tvMileage = findViewById(R.id.tv_sport_panel_mileage_value);
        tvDuration = findViewById(R.id.tv_sport_panel_duration_value);
        tvMinPerKm = findViewById(R.id.tv_sport_panel_perkm_value);

        // Kept in a field because initService binds with it after the widgets are set up.
        mSvcIntent = new Intent(this, LocationService.class);

        // initView must follow the findViewById calls because it writes into those views, and it
        // also requests the service bind. initEvent then assigns mOnServiceUpdateCallback. That
        // order holds because the connection callback is delivered later on the main thread, after
        // onCreate returns, and by then the field is set.
        initView();
        initEvent();
    }

    private void initView()
    {
        // The launching intent must carry a SportDM under KV.INTENT_KEY_SPORT_DM; without one the
        // getters below would throw.
        mSportDM = (SportDM) getIntent().getSerializableExtra(KV.INTENT_KEY_SPORT_DM);
        tvMinPerKm.setText(DataConverter.getInstance().getStrPerKmViaSpeed(mSportDM.getSpeed()));
        tvMileage.setText(DataConverter.getInstance().getStrKmViaM(mSportDM.getMileage(), 2));
        tvDuration.setText(DataConverter.getInstance().getStrDClockViaSecond(mSportDM.getDuration()));
        tvType.setText(DataConverter.getInstance().getSportNameViaEnum(mSportDM.getType()));

        initService();
    }

    private void initEvent()
    {
        btnMap.setOnClickListener(this);
        ivPause.setOnClickListener(this);

        ivStop.setOnClickListener(this);
        // Holding ivStop is handled by LongClickUtils with the activity handler and 2000L. Action
        // down starts the arc sweep on asvStop, action up stops it, and onLongClick carries out
        // the stop.
        LongClickUtils.setLongClick(mHandler, ivStop, 2000L, new OnLongClickCallback()
        {
            @Override
            public void onLongClickActionDown(View view)
            {
                asvStop.startArcSweeping();
                ToastLogUtils.log_d("onLongClickActionDown()");
            }

            @Override
            public void onLongClickActionUp(View view)
            {
                asvStop.stopArcSweeping();
                ToastLogUtils.log_d("onLongClickActionUp()");
            }

            @Override
            public boolean onLongClick(View view)
            {
                // A stop is accepted directly only when the count is above 20 and the mileage is
                // at least 200. For example, count 21 with mileage 150 fails the second test and
                // goes to the confirmation dialog instead.
                ToastLogUtils.log_d("onLongClick()");

                // 如果满足结束运动条件
                if (mSportDM.getCount() > 20 && mSportDM.getMileage() >= 200)
                {
                    ToastLogUtils.showToast(SportPanelActivity.this.getString(R.string.toast_stop));
                    // The application state becomes TERMINATED before finishing, so later reads of
                    // SophieApplication's state see the session as over.
                    SophieApplication.getInstance().setState(StateEnum.TERMINATED);

                    // This tells the caller the session ended normally. No SportDM is attached,
                    // unlike with KV.RESULT_SPORT_RUNNING.
                    setResult(KV.RESULT_SPORT_TERMINATED);
                    SportPanelActivity.this.finish();
                }
                // 否则运动时间过短
                else
                {
                    DialogUtils.showDandelionDialog(
                            SportPanelActivity.this,
                            SportPanelActivity.this.getString(R.string.dialog_title_duration_short),
                            SportPanelActivity.this.getString(R.string.dialog_content_duration_short),
                            SportPanelActivity.this.getString(R.string.btn_end_sport),
                            SportPanelActivity.this.getString(R.string.btn_continue_sport),
                            false,
                            new OnDialogButtonClickCallback<Object>()
                            {
                                @Override
                                public void onClickButtonPositive(View view, AlertDialog alertDialog, Object o)
                                {
                                    ToastLogUtils.showToast(SportPanelActivity.this.getString(R.string.toast_stop));
                                    SophieApplication.getInstance().setState(StateEnum.TERMINATED);

                                    // This marks a session ended despite being too short.
                                    setResult(KV.RESULT_SPORT_TERMINATED_WITHOUT_RECORD);
                                    SportPanelActivity.this.finish();
                                }

                                @Override
                                public void onClickButtonNegative(View view)
                                {
                                    // Choosing to continue only rewinds the stop arc. The state
                                    // and the service are left untouched.
                                    asvStop.resetArcSweeping();
                                }
                            }
                    );
                }
                return true;
            }
        });

        // Built here but only registered with the service in onServiceConnected, so no updates
        // arrive before the binder is connected.
        mOnServiceUpdateCallback = new LocationService.OnServiceUpdateCallback()
        {
            @Override
            public void onLocationChanged(List<AMapLocation> locationPointList, AMapLocation aMapLocation, long sumDistance)
            {
                // The factor 3.6 converts metres per second to kilometres per hour; for example,
                // 2.5 becomes 9.0. The same converted value feeds both the stored speed and the
                // pace text.
                mSportDM.setSpeed(aMapLocation.getSpeed() * 3.6f);
                // sumDistance is the service's running total, so the mileage is replaced, not
                // added to.
                mSportDM.setMileage(sumDistance);

                tvMinPerKm.setText(DataConverter.getInstance().getStrPerKmViaSpeed(aMapLocation.getSpeed() * 3.6f));
                tvMileage.setText(DataConverter.getInstance().getStrKmViaM(sumDistance, 2));
            }

            @Override
            public void onDataUpdate(SportDM sportDM, int satelliteCount, GnssStatus status)
            {
                // Only duration and count are copied from the service's SportDM. Speed and mileage
                // stay as onLocationChanged set them.
                mSportDM.setDuration(sportDM.getDuration());
                mSportDM.setCount(sportDM.getCount());

                String strDuration = DataConverter.getInstance().getStrDClockViaSecond(sportDM.getDuration());
                ToastLogUtils.log_d("前" + sportDM.getDuration() + "后" + strDuration, false);
                // The duration string is formatted before posting, so the Runnable run on the UI
                // thread only sets ready text.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tvDuration.setText(strDuration);

                        tvGPS.setText(GnssUtils.getGnssState(satelliteCount).getDesc());
                        tvGPS.setTextColor(Color.parseColor(GnssUtils.getGnssState(satelliteCount).getColor()));

                        // The level is recomputed from satelliteCount and compared with the cached
                        // enum. The icon resource is only set on the first update or when the
                        // level changes, while the text and colour are rewritten on every update.
                        if (mGnssLevelEnum == null || mGnssLevelEnum != GnssUtils.getGnssState(satelliteCount))
                        {
                            mGnssLevelEnum = GnssUtils.getGnssState(satelliteCount);
                            ivGPS.setImageResource(DataConverter.getInstance().getGnssLevelResIdViaEnum((mGnssLevelEnum)));
                        }
                    }
                });
            }

            @Override
            public void onLocationDestroyed(boolean destroyed, long sportId, boolean saveData)
            {

            }
        };
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding pairs with the bind in initView. It runs on every destroy, including the
        // finishing ones.
        clearService();
    }

    @Override
    public void onBackPressed()
    {
        // Back is refused with a toast while the state is PAUSE. In any other state it returns
        // KV.RESULT_SPORT_RUNNING with the current SportDM and plays the reverse reveal.
        if (SophieApplication.getInstance().getState() == StateEnum.PAUSE)
        {
            ToastLogUtils.showToast(this.getString(R.string.toast_on_pause));
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra(KV.INTENT_KEY_SPORT_DM, mSportDM);

            setResult(KV.RESULT_SPORT_RUNNING, intent);
            RevealAnimationHelper.getInstance().finishActivityViaRevealAnimation(this, mArrRevealXY);
        }
    }

    @Override
    public void handleLocation(String content, int type)
    {

    }

    // ************************************************************************** widget click
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Leaves with the same result and extra as onBackPressed. Pausing hides this button,
            // so it cannot bypass the pause check there.
            case R.id.btn_sport_panel_map:
                Intent intent = new Intent();
                intent.putExtra(KV.INTENT_KEY_SPORT_DM, mSportDM);

                setResult(KV.RESULT_SPORT_RUNNING, intent);
                RevealAnimationHelper.getInstance().finishActivityViaRevealAnimation(this, mArrRevealXY);
                break;

            case R.id.iv_sport_panel_pause:
                // Pause toggles between RUNNING and PAUSE. Any other state is ignored. Stop is
                // shown and the map button hidden only while paused. Until the service connects
                // a tap does nothing.
                if (mLocateBinder == null)
                {
                    break;
                }
                switch (SophieApplication.getInstance().getState())
                {
                    case RUNNING:
                        ToastLogUtils.showToast(this.getString(R.string.toast_pause));
                        SophieApplication.getInstance().setState(StateEnum.PAUSE);
                        ivStop.setVisibility(View.VISIBLE);
                        ivPause.setImageResource(R.drawable.ic_to_resume);
                        btnMap.setVisibility(View.GONE);
                        mLocateBinder.pauseLocate();
                        break;

                    case PAUSE:
                        SophieApplication.getInstance().setState(StateEnum.RUNNING);
                        ivStop.setVisibility(View.GONE);
                        ivPause.setImageResource(R.drawable.ic_to_pause);
                        btnMap.setVisibility(View.VISIBLE);
                        mLocateBinder.continueLocate();
                        break;

                    default:
                        break;
                }
                break;

            // A short tap only reminds the user to hold; ending the session is done by the
            // long-press handler set in initEvent.
            case R.id.iv_sport_panel_stop:
                ToastLogUtils.showToast(this.getString((R.string.text_long_click_to_finish)));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
        }
        return false;
    }

    /**
     * properties & settings
     */
    private void initService()
    {
        ToastLogUtils.log_d("SportPanelActivity---initService()");
        // BIND_AUTO_CREATE creates LocationService if it is not already running. onDestroy
        // releases this binding through clearService.
        bindService(mSvcIntent, mConnection, Service.BIND_AUTO_CREATE);
    }

    private void clearService()
    {
        unbindService(mConnection);
    }

    private ServiceConnection mConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            ToastLogUtils.log_d("SportPanelActivity---ServiceConnection.onServiceConnected()");

            // The callback built in initEvent is registered here, so service updates only start
            // reaching the panel from this point.
            mLocateBinder = (LocationService.LocateBinder) binder;
            mLocateBinder.setOnServiceUpdateCallback(mOnServiceUpdateCallback, false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {

        }
    };

    private LocationService.OnServiceUpdateCallback mOnServiceUpdateCallback;

    /**
     * Handler given to LongClickUtils for the stop press; its handleMessage adds nothing beyond
     * the default.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
        }
    };

    /**
     * Asks for content transitions and a 500 ms fade on entry, on Lollipop and later only.
     * requestFeature only takes effect before the content view is set.
     */
    private void setEnterFadeTransition()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Fade fade = new Fade();
            fade.setDuration(500L);
            getWindow().setEnterTransition(fade);
        }
    }
}
