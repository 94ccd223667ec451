/*
 * Declares the welcome screen steps. The presenter checks agreement, permissions, a service and
 * app updates. The view is called back as each step passes, and once the app may go on to the main
 * screen.
 */
package com.cynelin.sport.mvp.contract;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.cynelin.sport.mvp.MvpContractView;
import com.cynelin.sport.mvp.MvpPresenter;

/**
 * function：Welcome功能---MVP
 */
public interface WelcomeContract {

    interface WelcomePresenter extends MvpPresenter {
        void checkAgreement(AppCompatActivity activity);

        void checkPermission();

        void checkGoogleService();

        void checkUpdate(Context context);
    }

    interface WelcomeContractView extends MvpContractView {
        void handleAgreementObtain();

        void handlePermissionObtain();

        /**
         * In the shown presenter this is the point where the update check lets the app continue.
         */
        void handleStartMain();

        void showUpdateDialog(String data, int method);
    }
}
