/*
 * Builds the main page summary from the three outdoor sport tables. Each table is queried in full.
 * Mileage and duration are summed per type, and the hours since each type's first-listed record
 * are computed. The lists and the summary then go to the view. All of this, including the database
 * reads, runs synchronously on the caller's thread.
 */
package com.cynelin.sport.mvp.presenter;

import android.content.Context;

import com.cynelin.sport.database.DbUtils;
import com.cynelin.sport.dm.MainPageDM;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.contract.MainContract;

import java.util.List;

public class MainPresenter extends BaseMvpPresenter<MainContract.MainContractView> implements MainContract.MainPresenter {

    public MainPresenter(MainContract.MainContractView view) {
        super(view);
    }

    @Override
    public void obtainSportList(Context context) {
        // Each SportEnum maps to its table through DataConverter. The loops below iterate the
        // results directly, so querySportList must return a non-null list; an empty list is fine.
        List<SportDM> listRunning = DbUtils.querySportList(context, DataConverter.getInstance().getDBTableViaEnum(SportEnum.OUTDOOR_RUNNING));
        List<SportDM> listWalking = DbUtils.querySportList(context, DataConverter.getInstance().getDBTableViaEnum(SportEnum.OUTDOOR_WALKING));
        List<SportDM> listCycling = DbUtils.querySportList(context, DataConverter.getInstance().getDBTableViaEnum(SportEnum.OUTDOOR_CYCLING));
        // Totals accumulate in long. For an empty list both stay at 0, which differs from the -1
        // used for the hour fields below.
        long runningMileage = 0, runningDuration = 0;
        for (SportDM sport : listRunning) {
            runningMileage = runningMileage + sport.getMileage();
            runningDuration = runningDuration + sport.getDuration();
        }
        long walkingMileage = 0, walkingDuration = 0;
        for (SportDM sport : listWalking) {
            walkingMileage = walkingMileage + sport.getMileage();
            walkingDuration = walkingDuration + sport.getDuration();
        }
        long cyclingMileage = 0, cyclingDuration = 0;
        for (SportDM sport : listCycling) {
            cyclingMileage = cyclingMileage + sport.getMileage();
            cyclingDuration = cyclingDuration + sport.getDuration();
        }
        // -1 means there is no record of that type. Taking
        // index 0 as the newest record relies on the query's sort order.
        int lastRunningHours, lastWalkingHours, lastCyclingHours;
        long lastDurationCycling = 0;
        if (listRunning.size() > 0) {
            // The elapsed milliseconds are divided by 3,600,000, and the integer division
            // truncates. A record 7,500,000 ms old gives 2 hours; one 3,000,000 ms old gives 0.
            lastRunningHours = (int) ((System.currentTimeMillis() - listRunning.get(0).getDate()) / (1000 * 60 * 60));  // 小时
        } else {
            lastRunningHours = -1;
        }
        if (listWalking.size() > 0) {
            lastWalkingHours = (int) ((System.currentTimeMillis() - listWalking.get(0).getDate()) / (1000 * 60 * 60));  // 小时
        } else {
            lastWalkingHours = -1;
        }
        if (listCycling.size() > 0) {
            lastCyclingHours = (int) ((System.currentTimeMillis() - listCycling.get(0).getDate()) / (1000 * 60 * 60));  // 小时
            // Only cycling also reports the duration of its first-listed record. With no cycling
            // records it stays 0.
            lastDurationCycling = listCycling.get(0).getDuration();
        } else {
            lastCyclingHours = -1;
        }
        // Every total and hour value goes into one MainPageDM, so the view reads the summary from
        // a single object.
        MainPageDM pageData = new MainPageDM();
        pageData.setDurationRunning(runningDuration);
        pageData.setDurationWalking(walkingDuration);
        pageData.setDurationCycling(cyclingDuration);
        pageData.setMileageRunning(runningMileage);
        pageData.setMileageWalking(walkingMileage);
        pageData.setMileageCycling(cyclingMileage);
        pageData.setLastRunningHours(lastRunningHours);
        pageData.setLastWalkingHours(lastWalkingHours);
        pageData.setLastCyclingHours(lastCyclingHours);
        pageData.setLastDurationCycling(lastDurationCycling);
        // The view receives the lists before the summary, in this order on every call.
        mView.handleSportList(listRunning, listWalking, listCycling);
        mView.handleData(pageData);
    }
}
