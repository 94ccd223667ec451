/*
 * Loads the records of one sport type for the list screen. A numeric type is mapped to a
 * SportEnum, and from there to its table. The query result, or null for unmapped types, goes to
 * the view.
 */
package com.cynelin.sport.mvp.presenter;

import android.content.Context;

import com.cynelin.sport.R;
import com.cynelin.sport.database.DbUtils;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.BaseMvpPresenter;
import com.cynelin.sport.mvp.contract.SportListContract;

import java.util.List;

public class SportListPresenter extends BaseMvpPresenter<SportListContract.SportListContractView> implements
        SportListContract.SportListPresenter {

    public SportListPresenter(SportListContract.SportListContractView view) {
        super(view);
    }

    @Override
    public void obtainData(Context context, int type) {
        // A negative type shows an error toast and returns, so the view's handleData is not called
        // in that case.
        if (type < 0) {
            mView.showErrorToast(context.getString(R.string.error_data));
            return;
        }
        SportEnum sportEnum = null;
        // Example: type 1 selects OUTDOOR_WALKING, whose table is then queried. Type 0 selects
        // running and type 2 selects cycling.
        switch (type) {
            case 0:
                sportEnum = SportEnum.OUTDOOR_RUNNING;
                break;
            case 1:
                sportEnum = SportEnum.OUTDOOR_WALKING;
                break;
            case 2:
                sportEnum = SportEnum.OUTDOOR_CYCLING;
                break;
            case 3:
            default:
                // Type 3 and any other type above 2 give the view null, and no table is queried.
                mView.handleData(null);
                return;
        }
        // The query runs synchronously, and its list goes to the view as returned.
        List<SportDM> list = DbUtils.querySportList(context, DataConverter.getInstance().getDBTableViaEnum(sportEnum));
        mView.handleData(list);
    }
}
