/*
 * Builds the settings-style page. onViewCreated finds the item views, then initView fills in the
 * version and language values, and initEvent registers this fragment as the click listener for
 * each item. onClick opens information dialogs for version, feedback and guide. It opens
 * HtmlActivity with a bundled asset page for agreement and privacy, and it starts LanguageActivity
 * through the host activity. onAttach requires the host to implement OnFragmentInteractionListener
 * and keeps that reference until onDetach clears it.
 */
package com.cynelin.sport.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.prilevex.library.basic.AppInfoUtils;
import com.prilevex.library.basic.DialogUtils;
import com.prilevex.library.callback.OnDialogButtonClickCallback;
import com.prilevex.library.listener.OnFragmentInteractionListener;
import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.mvp.activity.HtmlActivity;
import com.cynelin.sport.mvp.activity.LanguageActivity;
import com.cynelin.sport.utils.LanguageUtils;
import com.cynelin.sport.view.FuncItemLayout;

/**
 * 功  能：我的页面
 */
public class MainMineFragment extends Fragment implements View.OnClickListener {

    //intent参数
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the arguments in onCreate when newInstance was used. They stay null if the
     * fragment was created without arguments.
     */
    private String mParam1;
    private String mParam2;

    //view
    private FuncItemLayout filVersion;
    private FuncItemLayout filFeedback;
    private FuncItemLayout filGuide;
    private FuncItemLayout filAgreement;
    private FuncItemLayout filPrivacy;
    private FuncItemLayout filLanguage;
    private TextView tvDebug;

    //interface
    private OnFragmentInteractionListener mListener;

    /**
     * Android recreates fragments through a public no-argument constructor, so values must travel
     * in the Bundle set by newInstance, not through constructor parameters.
     */
    public MainMineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainMineFragment.
     */
    public static MainMineFragment newInstance(String param1, String param2) {
        MainMineFragment fragment = new MainMineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built directly rather than through
        // newInstance. In that case both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_mine, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //find
        filVersion = view.findViewById(R.id.fil_about_version);
        filFeedback = view.findViewById(R.id.fil_about_feedback);
        filGuide = view.findViewById(R.id.fil_about_guide);
        filAgreement = view.findViewById(R.id.fil_about_agreement);
        filPrivacy = view.findViewById(R.id.fil_about_privacy);
        filLanguage = view.findViewById(R.id.fil_about_language);
        tvDebug = view.findViewById(R.id.tv_about_debug);

        //init
        initView(view);
        initEvent(view);
    }

    //---------------------------------------------init方法区--------------------------------------


    /**
     * 功  能：初始化视图
     *
     * @param view 容器View
     */
    private void initView(View view) {
        // AppInfoUtils.getVersionName reads the installed version name. A version name of 1.2 is
        // shown as v1.2.
        String version = AppInfoUtils.getVersionName(getContext());
        filVersion.setItemValue("v" + version);

        int language = LanguageUtils.getIntLanguageSP(getActivity());
        // With the auto setting, the item shows the auto label followed by flag_language in
        // parentheses. Any explicit choice shows flag_language alone.
        if (language == LanguageUtils.LANGUAGE_AUTO) {
            filLanguage.setItemValue(getString(R.string.language_auto) + "(" + getString(R.string.flag_language) + ")");
        } else {
            filLanguage.setItemValue(getString(R.string.flag_language));
        }
    }


    /**
     * 功  能：初始化数据后再初始化事件
     *
     * @param view 容器View
     */
    private void initEvent(View view) {
        // Every item shares this single listener, and onClick tells them apart by view id.
        filVersion.setOnClickListener(this);
        filFeedback.setOnClickListener(this);
        filGuide.setOnClickListener(this);
        filAgreement.setOnClickListener(this);
        filPrivacy.setOnClickListener(this);
        filLanguage.setOnClickListener(this);
        tvDebug.setOnClickListener(this);
    }

    /**
     * Forwards a URI to the host with -1 as the first argument and null as the third. It does
     * nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(-1, uri, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails right away with a
        // RuntimeException, rather than failing later when the listener is used.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the detached fragment from calling into, or holding on to,
        // its former activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. A click whose id matches no case falls through without doing
        // anything.
        switch (v.getId()) {
            case R.id.fil_about_version:
                String dialogTitle_version = getString(R.string.title_update_log);
                // The current version name is passed as a format argument to
                // info_developer_version_history, so the dialog text embeds it.
                String dialogInfo_version = getString(R.string.info_developer_version_history, AppInfoUtils.getVersionName(getContext()));
                String dialogButton_version = getString(R.string.btn_ok);
                // Both callbacks are empty, so pressing a dialog button runs no extra code here.
                DialogUtils.showDandelionDialog(getActivity(), dialogTitle_version, dialogInfo_version, dialogButton_version
                        , null, false, new OnDialogButtonClickCallback<Object>() {
                            @Override
                            public void onClickButtonPositive(View btnView, AlertDialog dialog, Object value) {
                            }

                            @Override
                            public void onClickButtonNegative(View btnView) {
                            }
                        });
                break;

            case R.id.fil_about_feedback:
                String dialogTitle_mail = getString(R.string.title_feedback);
                String dialogInfo_mail = getString(R.string.info_developer_feedback);
                String dialogButton_mail = getString(R.string.btn_ok);
                // Same dialog pattern as the version item, with feedback title and text and no
                // format argument.
                DialogUtils.showDandelionDialog(getActivity(), dialogTitle_mail, dialogInfo_mail, dialogButton_mail
                        , null, false, new OnDialogButtonClickCallback<Object>() {
                            @Override
                            public void onClickButtonPositive(View btnView, AlertDialog dialog, Object value) {
                            }

                            @Override
                            public void onClickButtonNegative(View btnView) {
                            }
                        });
                break;

            case R.id.fil_about_guide:
                //用户指南
                String dialogTitle_guide = getString(R.string.title_guide);
                String dialogInfo_guide = getString(R.string.info_developer_guide);
                String dialogButton_guide = getString(R.string.btn_ok);
                // Same dialog pattern again, using the guide title and text.
                DialogUtils.showDandelionDialog(getActivity(), dialogTitle_guide, dialogInfo_guide, dialogButton_guide
                        , null, false, new OnDialogButtonClickCallback<Object>() {
                            @Override
                            public void onClickButtonPositive(View btnView, AlertDialog dialog, Object value) {
                            }

                            @Override
                            public void onClickButtonNegative(View btnView) {
                            }
                        });
                break;

            case R.id.fil_about_agreement:
                //协议
                Intent intentAgreement = new Intent(getActivity(), HtmlActivity.class);
                intentAgreement.putExtra(KV.INTENT_KEY_HTML_URL, "file:///android_asset/Agreement.html");
                intentAgreement.putExtra(KV.INTENT_KEY_HTML_TITLE, getString(R.string.title_agreement));
                startActivity(intentAgreement);
                break;

            case R.id.fil_about_privacy:
                //隐私
                Intent intentPrivacy = new Intent(getActivity(), HtmlActivity.class);
                // Same launch as the agreement item, with the privacy page and title.
                intentPrivacy.putExtra(KV.INTENT_KEY_HTML_URL, "file:///android_asset/Privacy.html");
                intentPrivacy.putExtra(KV.INTENT_KEY_HTML_TITLE, getString(R.string.title_privacy));
                startActivity(intentPrivacy);
                break;

            case R.id.fil_about_language:
                Intent intentLanguage = new Intent(getActivity(), LanguageActivity.class);
                // The activity starts LanguageActivity for result, not the fragment, so the result
                // arrives in the activity's onActivityResult and not in this fragment's.
                getActivity().startActivityForResult(intentLanguage, KV.REQUEST_CODE_NOTIFY_LANGUAGE_CHANGE);
                break;


        }
    }
}
