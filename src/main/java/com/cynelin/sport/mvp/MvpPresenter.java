/*
 * Presenter contract; BaseMvpActivity calls onDestroy when the activity is destroyed.
 */
package com.cynelin.sport.mvp;

public interface MvpPresenter {
    void onDestroy();
}
