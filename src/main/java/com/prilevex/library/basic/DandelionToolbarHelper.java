/*
 * Builds a full-screen FrameLayout that holds the caller's layout with a toolbar inflated over it.
 * The layout is pushed down by the theme's action bar height unless the theme sets the action bar
 * to overlay. The constructor order matters: the container must exist before the main layout is
 * added to it, and the toolbar goes in last so it is drawn above the layout. Later calls switch
 * the toolbar's visibility together with the matching top margin, and set the title text or color.
 */
package com.prilevex.library.basic;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.prilevex.dandelionlibrary.R;

/**
 * ToolBar辅助类
 */

public class DandelionToolbarHelper {
  private LayoutInflater mInflater;
  private FrameLayout mContainer;
  private Toolbar mToolBar;
  private View mMainLayout;

  /**是否覆盖ActionBar以及ActionBar高度的属性id*/
  private static int[] ATTRS = {
          R.attr.windowActionBarOverlay,
          R.attr.actionBarSize
  };

  private Context mContext;

  public DandelionToolbarHelper(Context context, int layoutId) {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    initContainer();
    initMainLayout(layoutId);
    initToolBar();
  }

  /**
   * 初始化布局容器
   */
  private void initContainer() {
    mContainer = new FrameLayout(mContext);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mContainer.setLayoutParams(params);
  }

  /**
   * 初始化主界面布局
   */
  private void initMainLayout(int layoutId) {
    // With no parent, the layout's root layout_* attributes are ignored, and the params built
    // below take their place.
    mMainLayout = mInflater.inflate(layoutId, null);
    mMainLayout.setFitsSystemWindows(true);

    FrameLayout.LayoutParams params = getMainLayoutParams();
    mContainer.addView(mMainLayout, params);
  }

  /**
   * 初始化ToolBar
   */

  private void initToolBar() {
    // Passing mContainer as root attaches the toolbar to it and returns the container, so the
    // lookup below searches the whole container.
    View toolBarFrameLayout = mInflater.inflate(R.layout.layout_toolbar_dandelion, mContainer);
    mToolBar = toolBarFrameLayout.findViewById(R.id.toolbar_dandelion_root);
  }

  private FrameLayout.LayoutParams getMainLayoutParams(){
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    TypedArray a = mContext.getTheme().obtainStyledAttributes(ATTRS);
    // windowActionBarOverlay为true时内容布局在ActionBar下层，不需要上边距
    boolean actionBarOverlay = a.getBoolean(0, false);
    // The dimension is cut to int. The default action bar height from the appcompat library is
    // used when the theme has no actionBarSize.
    int actionBarSize = (int) a.getDimension(1, mContext.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
    a.recycle();
    params.topMargin = actionBarOverlay ? 0 : actionBarSize;

    return params;
  }

  /**
   * 控制toolbar的显示与否
   * @param visibility
   *
   * 0：显示 除此会将topMargin移动
   * 4：占用布局但是不显示
   * 8：从布局中删除
   */
  public void setToolbarVisibility(int visibility){
    // GONE also drops the top margin, so the main layout moves up into the space the toolbar
    // leaves.
    if(visibility == View.GONE){
      FrameLayout.LayoutParams params =
              (FrameLayout.LayoutParams) mMainLayout.getLayoutParams();
      params.topMargin = 0;
      mMainLayout.setLayoutParams(params);
      if(mToolBar != null){
        mToolBar.setVisibility(visibility);
      }
    }else if(visibility == View.INVISIBLE){
      if(mToolBar != null){
        mToolBar.setVisibility(visibility);
      }
    }else{
      // Any other value, VISIBLE included, restores the action bar height as the margin, or none
      // when the theme overlays the action bar.
      FrameLayout.LayoutParams params =
              (FrameLayout.LayoutParams) mMainLayout.getLayoutParams();
      params.topMargin = getMainLayoutParams().topMargin;

      mMainLayout.setLayoutParams(params);

      mToolBar.setVisibility(visibility);
    }
  }

  /**
   * Sets fitsSystemWindows on the main layout to the flag's value. The constructor had already set
   * it to true.
   */
  public void setOverlayLayout(boolean isOverlay) {
    if(isOverlay){
      mMainLayout.setFitsSystemWindows(true);
    }else {
      mMainLayout.setFitsSystemWindows(false);
    }
  }

  public FrameLayout getContainer() {
    return mContainer;
  }

  public View getMainLayout() {
    return mMainLayout;
  }

  public Toolbar getToolBar() {
    return mToolBar;
  }


  public void setToolbarTitle(String title) {
    // Looks the title view up in the toolbar on every call, so the toolbar layout must contain
    // that id.
    TextView tvTitle = mToolBar.findViewById(R.id.iv_toolbar_dandelion_title);
    tvTitle.setText(title);
  }

  public void setToolbarTitleColor(int color) {
    TextView tvTitle = mToolBar.findViewById(R.id.iv_toolbar_dandelion_title);
    tvTitle.setTextColor(color);
  }
}
