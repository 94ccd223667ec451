/*
 * Callbacks every view gives presenters: error toasts and loading state.
 */
package com.cynelin.sport.mvp;

public interface MvpContractView {

    void showErrorToast(String msg);

    void showLoading();

    void hideLoading();

}
