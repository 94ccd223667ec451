/*
 * Presenter base that holds its view until onDestroy sets it to null; check mView afterwards.
 */
package com.cynelin.sport.mvp;

public abstract class BaseMvpPresenter<V extends MvpContractView> implements MvpPresenter {
    protected V mView;

    public BaseMvpPresenter(V mView) {
        this.mView = mView;
    }

    @Override
    public void onDestroy(){
        this.mView = null;
    }
}
