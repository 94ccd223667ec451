/*
 * Robolectric tests that drive the home screen's third tab, the in-app web page and the language
 * picker through their real views and intents. The helpers select the tab, read a row's value text
 * or a tab's custom title, and click a row, then check and close the library dialog it opens. The
 * language test starts the picker for a result, ticks French and confirms it, and checks the
 * stored preference. It then hands the result back to the same controller and reads the rebuilt
 * home in French. The last test writes each stored code directly and reads back the locale and a
 * translated string. Inherited helpers such as text, dialogText, clickDialog, idle and app come
 * from AppTestCase.
 */
package com.cynelin.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.sport.mvp.activity.HtmlActivity;
import com.cynelin.sport.mvp.activity.LanguageActivity;
import com.cynelin.sport.mvp.activity.MainActivity;
import com.cynelin.sport.utils.LanguageUtils;
import com.cynelin.sport.view.FuncItemLayout;
import com.google.android.material.tabs.TabLayout;
import com.prilevex.library.basic.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

/** J13 mine tab, J14 web page, J15 language. */
public class MineAndLanguageTest extends AppTestCase {

    /**
     * These ids come from the dandelion library's R, not the app's, because the dialogs opened by
     * the rows use that library's layout.
     */
    private static final int LIB_TITLE = com.prilevex.dandelionlibrary.R.id.tv_dialog_sophie_title;
    private static final int LIB_CONTENT = com.prilevex.dandelionlibrary.R.id.tv_dialog_sophie_content;
    private static final int LIB_OK = com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_ok;

    /** Home with its third tab (mine) selected. */
    private static MainActivity mineTab(ActivityController<MainActivity> controller) {
        // setup() takes the activity through create, start, resume and visible, so the TabLayout
        // exists before a tab is selected.
        MainActivity main = controller.setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        // The tab change is left to settle before the caller reads any row of the mine page.
        idle();
        return main;
    }

    /**
     * Reads the value text inside a FuncItemLayout row; rowId must belong to the current view
     * tree, or findViewById returns null and text gets no view.
     */
    private static String value(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.tv_layout_item_func_value);
    }

    private static String tabTitle(Activity activity, int position) {
        // The title is read from the tab's custom view, the view that holds the image text, so it
        // reflects what the tab actually shows.
        View tab = ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(position).getCustomView();
        return text(tab, R.id.tv_tab_viewpager_image_text);
    }

    /**
     * Clicks the row, lets the dialog appear, compares title and content, and then presses OK.
     * Closing the dialog matters because the next call reads whichever dialog is open.
     */
    private static void assertDialog(Activity activity, int rowId, String title, String content) {
        activity.findViewById(rowId).performClick();
        idle();
        assertEquals(title, dialogText(LIB_TITLE));
        assertEquals(content, dialogText(LIB_CONTENT));
        clickDialog(LIB_OK);
    }

    @Test
    public void mineTabShowsVersionAndLanguage_rowsOpenDialogsAndPages() {
        MainActivity main = mineTab(Robolectric.buildActivity(MainActivity.class));
        ShadowActivity shadow = shadowOf(main);

        // The version row shows "v" plus the version name. With no language chosen, the language
        // row expects the automatic label followed by the current flag string in brackets.
        assertEquals("v1.0", value(main, R.id.fil_about_version));
        assertEquals(main.getString(R.string.language_auto) + "(" + main.getString(R.string.flag_language) + ")",
                value(main, R.id.fil_about_language));

        // The update log text is formatted with "1.0", the version name without its leading "v".
        assertDialog(main, R.id.fil_about_version, main.getString(R.string.title_update_log),
                main.getString(R.string.info_developer_version_history, "1.0"));
        assertDialog(main, R.id.fil_about_feedback, main.getString(R.string.title_feedback),
                main.getString(R.string.info_developer_feedback));
        assertDialog(main, R.id.fil_about_guide, main.getString(R.string.title_guide),
                main.getString(R.string.info_developer_guide));

        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // that its own click just started.
        main.findViewById(R.id.fil_about_agreement).performClick();
        Intent agreement = shadow.getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/Agreement.html", agreement.getStringExtra("intent_key_html_url"));
        assertEquals(main.getString(R.string.title_agreement), agreement.getStringExtra("intent_key_html_title"));

        main.findViewById(R.id.fil_about_privacy).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals("file:///android_asset/Privacy.html", privacy.getStringExtra("intent_key_html_url"));
        assertEquals(main.getString(R.string.title_privacy), privacy.getStringExtra("intent_key_html_title"));

        // a row made without an icon shows the one it is given later
        FuncItemLayout plain = new FuncItemLayout(main, Robolectric.buildAttributeSet().build());
        // buildAttributeSet().build() is empty, so the constructor sees no icon attribute before
        // setItemIcon is called.
        plain.setItemIcon(new ColorDrawable(Color.GRAY));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.iv_layout_item_func_icon).getVisibility());
    }

    @Test
    public void webPageShowsTitleAndAssetPage() throws Exception {
        MainActivity main = mineTab(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.fil_about_privacy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        // HtmlActivity is built from the exact intent the privacy row produced, so the title and
        // URL it shows come from that row's extras.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();

        assertEquals(app.getString(R.string.title_privacy), text(html, com.prilevex.dandelionlibrary.R.id.iv_toolbar_dandelion_title));
        WebView webView = html.findViewById(R.id.webview_html);
        // ShadowWebView records the URL passed to it; nothing is rendered under Robolectric.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/Privacy.html", url);
        assertNotNull(app.getAssets().open(url.substring("file:///android_asset/".length())));
    }

    @Test
    public void choosingFrenchStoresItAndRebuildsHomeInFrench() {
        // The controller is kept because the home is rebuilt after the result arrives. The rebuilt
        // instance is then read through controller.get(), not through main.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = mineTab(controller);
        // "Data" is the English title of tab 1, the baseline that the French title is later
        // compared against.
        assertEquals("Data", tabTitle(main, 1));

        main.findViewById(R.id.fil_about_language).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The language row starts the picker for a result with request code 115.
        assertEquals(115, started.requestCode);
        assertEquals(LanguageActivity.class.getName(), started.intent.getComponent().getClassName());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, started.intent).setup().get();

        RecyclerView list = language.findViewById(R.id.recycler_language);
        // Five languages are listed. Row 0 carries the tick at first, and row 4 is French.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_item_language_check).getVisibility());
        View french = list.getChildAt(4);
        assertEquals(app.getString(R.string.language_french),
                text(french, R.id.tv_item_language_name));
        // The click only moves the tick; nothing is stored until the confirm menu item is pressed.
        french.performClick();
        idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_item_language_check).getVisibility());
        assertEquals(View.VISIBLE, french.findViewById(R.id.iv_item_language_check).getVisibility());

        // clickMenuItem returns true when the menu item was found and handled by the activity.
        assertTrue(shadowOf(language).clickMenuItem(R.id.menu_item_toolbar_language_confirm));
        assertTrue(language.isFinishing());
        assertEquals(204, shadowOf(language).getResultCode());
        // The confirm step stores the code under "sp_key_language", returns 204 and finishes the
        // picker.
        assertEquals(LanguageUtils.LANGUAGE_FRENCH, PreferenceUtils.getInstance().getInt("sp_key_language"));

        // receiveResult delivers 204 to the home's onActivityResult, paired with the intent of the
        // original request.
        shadowOf(main).receiveResult(started.intent, 204, shadowOf(language).getResultIntent());
        idle();
        MainActivity rebuilt = controller.get();
        ((TabLayout) rebuilt.findViewById(R.id.tab_main)).getTabAt(2).select();
        idle();
        // After the rebuild the tab titles are French, and the language row shows the French name
        // alone, without the automatic label.
        assertEquals("Données", tabTitle(rebuilt, 1));
        assertEquals("Moi", tabTitle(rebuilt, 2));
        assertEquals("Français", value(rebuilt, R.id.fil_about_language));
    }

    @Test
    public void storedCodesMapToLocalesAndWrapContextTranslates() {
        // The arrays have 8 slots so that each code indexes its own slot; slots 5 and 6 stay null.
        String[] flags = new String[8];
        Locale[] locales = new Locale[8];
        // Each pass stores one code and then reads the locale and a string through the wrapped
        // context. Both readings therefore see the code just written.
        for (int code : new int[]{0, 1, 2, 3, 4, 7}) {
            LanguageUtils.putIntLanguageSP(app, code);
            locales[code] = LanguageUtils.readLocaleViaSP(app);
            Context wrapped = LanguageUtils.wrapContext(app);
            flags[code] = wrapped.getString(R.string.flag_language);
        }
        // Code 0 follows getSystemLocale(), whose flag string is "English" here. Code 7 maps to
        // Locale.CHINESE and shares the simplified Chinese strings with code 1.
        assertEquals(LanguageUtils.getSystemLocale(), locales[0]);
        assertEquals("English", flags[0]);
        assertEquals(Locale.CHINA, locales[1]);
        assertEquals("简体中文", flags[1]);
        assertEquals(Locale.TAIWAN, locales[2]);
        assertEquals("繁體中文", flags[2]);
        assertEquals(Locale.ENGLISH, locales[3]);
        assertEquals("English", flags[3]);
        assertEquals(Locale.FRENCH, locales[4]);
        assertEquals("Français", flags[4]);
        assertEquals(Locale.CHINESE, locales[7]);
        assertEquals("简体中文", flags[7]);
    }
}
