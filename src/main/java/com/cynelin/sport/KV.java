/*
 * Collects shared integer and string keys: activity result codes, request codes for activity
 * launches and permission requests, Intent extra names and SharedPreferences keys. A sender and
 * its receiver must use the same constant for a value to be found. Renaming a preference string
 * leaves data saved under the old key unreadable.
 */
package com.cynelin.sport;

import android.app.Activity;

/**
 * 键值对保存类
 *
 */
public class KV {

    /**
     * The first three alias the platform values so callers can compare results through KV alone.
     * The custom codes sit above RESULT_FIRST_USER, so they never collide with OK or CANCELED.
     */
    public static final int RESULT_OK                           = Activity.RESULT_OK;
    public static final int RESULT_CANCELED                     = Activity.RESULT_CANCELED;
    public static final int RESULT_FIRST_USER                   = Activity.RESULT_FIRST_USER;
    public static final int RESULT_SPORT_RUNNING                = RESULT_FIRST_USER + 200; // 201
    public static final int RESULT_SPORT_TERMINATED             = RESULT_FIRST_USER + 201; // 202
    public static final int RESULT_SPORT_TERMINATED_WITHOUT_RECORD= RESULT_FIRST_USER + 202; // 203
    public static final int RESULT_LANGUAGE_CHANGE              = RESULT_FIRST_USER + 203; // 204

    /**
     * Request codes 101 to 115 are distinct apart from the shared detail code. A new code must
     * avoid them to stay distinguishable in onActivityResult.
     */
    public static final int REQUEST_CODE_PERMISSION             = 101; // 请求码
    public static final int REQUEST_CODE_PERMISSION_BACKGROUND  = 102; // 请求码
    public static final int REQUEST_CODE_MAIN_2_MAP             = 111; // 请求码
    public static final int REQUEST_CODE_MAP_2_PANEL            = 112; // 请求码
    public static final int REQUEST_CODE_LIST_2_DETAIL          = 114; // 请求码
    /**
     * Shares 114 with REQUEST_CODE_LIST_2_DETAIL, so onActivityResult cannot tell which screen
     * launched the detail view and handles both alike.
     */
    public static final int REQUEST_CODE_PANEL_2_DETAIL         = REQUEST_CODE_LIST_2_DETAIL; // 请求码
    public static final int REQUEST_CODE_NOTIFY_LANGUAGE_CHANGE = 115; // 请求码

    /**
     * intent 的交互键值数据type
     */
    public static final String INTENT_KEY_SPORT_TYPE    = "intent_key_sport_type";      // 键值对 运动类型 sport_type
    public static final String INTENT_KEY_SPORT_ID      = "intent_key_sport_id";        // 键值对 运动ID
    /**
     * Senders and readers must agree on the unit, total metres, for this extra to be read
     * correctly.
     */
    public static final String INTENT_KEY_SPORT_DM      = "intent_key_sport_dm";        // 键值对 运动距离总米数
    public static final String INTENT_KEY_DATA_ID       = "intent_key_data_id";         // 键值对 Data相关的ID
    public static final String INTENT_KEY_HTML_URL      = "intent_key_html_url";        // html url
    public static final String INTENT_KEY_HTML_TITLE    = "intent_key_html_title";        // html 标题
    public static final String INTENT_KEY_REVEAL_XY     = "intent_key_reveal_xy";      // 键值对 弹出动画X轴位置

    @Deprecated
    public static final String INTENT_KEY_LOCATE_INTERVAL = "intent_key_locate_interval";      // 键值对 定位间隔（废弃）

    /**
     * SharedPreferences的key值
     */
    public static final String SP_KEY_LAST_SPORT_TIME       = "sp_key_last_sport_time";             // 键值对 上次运动的时间
    public static final String SP_KEY_UPDATE_LAST           = "sp_key_update_last";                 // 键值对 上次版本更新说明内容
    public static final String SP_KEY_API_UPDATE_STOP_DATE  = "sp_key_api_update_stop_date";    // 键值对 远程接口版本停止使用日期
    public static final String SP_KEY_FIRST_USE             = "sp_key_first_use";                   // 键值对 是否初次使用APP
    public static final String SP_KEY_LANGUAGE              = "sp_key_language";                    // 键值对 多语言类型
    public static final String SP_KEY_API_WELCOME_MOMENT    = "sp_key_api_welcome_moment";          // 接口欢迎语句
    public static final String SP_KEY_API_WELCOME_URL       = "sp_key_api_welcome_url";             // 接口欢迎语URL
}
