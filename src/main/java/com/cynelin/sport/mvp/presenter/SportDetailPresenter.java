/*
 * Loads one sport record's track for the detail screen. The path string stored under the id is
 * read from the sport type's table, split into point segments, and parsed into PointDM objects.
 * The record itself is then read from the same table, and both go to the view together. Any parse
 * failure throws before the view is called.
 */
package com.cynelin.sport.mvp.presenter;

import android.content.Context;

import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.database.DbUtils;
import com.cynelin.sport.dm.PointDM;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.contract.SportDetailContract;

import java.util.ArrayList;
import java.util.List;

public class SportDetailPresenter extends BaseMvpPresenter<SportDetailContract.SportDetailContractView> implements
        SportDetailContract.SportDetailPresenter {

    public SportDetailPresenter(SportDetailContract.SportDetailContractView view) {
        super(view);
    }

    @Override
    public void obtainPathData(Context context, SportEnum sportEnum, long id) {
        ToastLogUtils.log_d("SportDetailPresenter---obtainPathData()---[sportId]" + id);
        // The table comes from the SportEnum through DataConverter, the same mapping the other
        // presenters use.
        String pathData = DbUtils.queryPathDataViaId(context, DataConverter.getInstance().getDBTableViaEnum(sportEnum), id);
        ToastLogUtils.log_d("SportDetailPresenter---obtainPathData()---[sportId]" + id + "[pathData]" + pathData);
        // Segments are separated by "|", and the loop starts at index 1, so nothing before the
        // first "|" is parsed. "|a|b" splits into ["", "a", "b"] and yields two points. A trailing
        // "|" adds no segment, because split drops trailing empty strings.
        String[] pointArray = pathData.split("\\|");
        List<PointDM> list = new ArrayList<>();
        // 循环获取点的数据
        for (int i = 1; i < pointArray.length; i++) {
            // Each point segment needs six fields joined by "-". Only a "-" after a digit joins
            // two fields, so a negative number keeps its sign; fewer than six fields throws
            // ArrayIndexOutOfBoundsException.
            String[] pointInfo = pointArray[i].split("(?<=\\d)-");
            // Fields map by position to the PointDM constructor. "17-1.5-2.5-3.0-0.8-9.0" becomes
            // long 17, doubles 1.5, 2.5 and 3.0, float 0.8 and double 9.0. A non-numeric field
            // throws NumberFormatException.
            list.add(new PointDM(
                    Long.parseLong(pointInfo[0]),
                    Double.parseDouble(pointInfo[1]),
                    Double.parseDouble(pointInfo[2]),
                    Double.parseDouble(pointInfo[3]),
                    Float.parseFloat(pointInfo[4]),
                    Double.parseDouble(pointInfo[5])));
        }
        // This second query runs only after every segment has parsed, so a malformed path stops
        // the method before the record is read.
        SportDM sportData = DbUtils.querySportDataViaId(context, DataConverter.getInstance().getDBTableViaEnum(sportEnum), id);
        mView.handlePathData(list, sportData);
    }
}
