/*
 * Deprecated activity whose onCreate only calls the superclass, so it behaves exactly like
 * BaseDandelionActivity.
 */
package com.cynelin.sport;

import android.os.Bundle;

import com.prilevex.library.basic.BaseDandelionActivity;

/**
 * 基础活动界面
 * 废弃，请使用{@link BaseDandelionActivity}
 */
@Deprecated
public class BaseActivity extends BaseDandelionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

}
