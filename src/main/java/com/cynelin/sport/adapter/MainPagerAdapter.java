/*
 * Supplies the three pages of the main ViewPager and a custom tab view for each. Titles are read
 * from string resources during field initialisation, so the application instance must already
 * exist when the adapter is built. getCount follows the title array, and icon must stay the same
 * length because getTabView indexes both arrays by position. getItem keeps one sport fragment but
 * builds the data and mine fragments on each call, handing the shared MainPageDM to the first two.
 * getTabView sets up the starting look, with tab 0 in the primary colour and using its checked
 * icon.
 */
package com.cynelin.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.R;
import com.cynelin.sport.SophieApplication;
import com.cynelin.sport.dm.MainPageDM;
import com.cynelin.sport.fragment.MainDataFragment;
import com.cynelin.sport.fragment.MainMineFragment;
import com.cynelin.sport.fragment.MainSportFragment;

/**
 * 主界面ViewPager的fragment适配器
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private String[] title = {
        SophieApplication.getInstance().getString(R.string.tab_main_sport),
        SophieApplication.getInstance().getString(R.string.tab_main_data),
        SophieApplication.getInstance().getString(R.string.tab_main_mine)
    };
    //设置viewpager中每页Fragment的图标
    private int[] icon={R.drawable.ic_tab_sport_checked,R.drawable.ic_tab_data_uncheck,R.drawable.ic_tab_mine_uncheck};
    /**
     * Cached so that repeated getItem(0) calls return the same fragment instead of creating a new
     * one.
     */
    private MainSportFragment mMainSportFragment;
    private MainPageDM mMainPageDM;

    public MainPagerAdapter(FragmentManager fm, MainPageDM dm) {
        super(fm);
        mMainPageDM = dm;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                // 运动页只创建一次，之后复用
                if (mMainSportFragment == null){
                    mMainSportFragment = MainSportFragment.newInstance(mMainPageDM,"param02");
                }
                ToastLogUtils.log_d("MainPagerAdapter---getItem()"+mMainSportFragment);
                return mMainSportFragment;
            case 1:
                return MainDataFragment.newInstance(mMainPageDM,"param04");
            case 2:
                return MainMineFragment.newInstance("param07", "param08");
        }
        // Reached only for a position outside 0..2, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    //自定义每页fragment的展示view
    public View getTabView(Context context, int position){
        // Inflated without a parent because the tab layout attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_pager_main, null);
        ImageView image = view.findViewById(R.id.iv_tab_viewpager_image_icon);
        TextView text = view.findViewById(R.id.tv_tab_viewpager_image_text);
        image.setImageResource(icon[position]);
        text.setText(title[position]);
        // Only tab 0 is coloured here; this method sets the starting highlight and never changes
        // colours afterwards.
        if(position==0)
            text.setTextColor(view.getResources().getColor(R.color.colorPrimary));
        return view;
    }
}
