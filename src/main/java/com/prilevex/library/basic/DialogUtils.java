/*
 * Shows two kinds of dialog. One is built from the library's own layout with a transparent window
 * background and a set width; the other uses the platform AlertDialog builder. In both, a null
 * button text leaves that button out and clicks go to a callback the caller passes in. The custom
 * dialog also hides its title when the title is null and dismisses itself after each button's
 * callback runs. The platform dialog relies on the builder's default dismissal.
 */
package com.prilevex.library.basic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prilevex.dandelionlibrary.R;
import com.prilevex.library.callback.OnDialogButtonClickCallback;

public class DialogUtils {
  /**
   * 展示自定义布局的对话框
   *
   * @param activity
   * @param title
   * @param content
   * @param positiveText
   * @param negativeText
   * @param cancelable
   */
  public static <T> void showDandelionDialog(Activity activity, String title, String content,
                                             String positiveText, String negativeText, boolean cancelable,
                                             OnDialogButtonClickCallback<T> onDialogButtonClick) {
    final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_dandelion, null, false);
    final AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogLayout).create();

    // 设置背景色使得圆角效果有效
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    // 标题、内容、两个按钮
    TextView tvTitle = dialogLayout.findViewById(R.id.tv_dialog_sophie_title);
    TextView tvContent = dialogLayout.findViewById(R.id.tv_dialog_sophie_content);
    Button btnCancel = dialogLayout.findViewById(R.id.btn_dialog_sophie_cancel);
    Button btnOk = dialogLayout.findViewById(R.id.btn_dialog_sophie_ok);

    // Only the title and the buttons are hidden when null. The content is always set, and a null
    // content shows as empty text.
    if (title == null) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setText(title);
    }
    tvContent.setText(content);

    if (positiveText == null) {
      btnOk.setVisibility(View.GONE);
    } else {
      btnOk.setVisibility(View.VISIBLE);
      btnOk.setText(positiveText);
      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The callback may be null. The positive call passes the dialog and null as its third
          // argument, while the negative call passes only the view.
          if (onDialogButtonClick != null) {
            onDialogButtonClick.onClickButtonPositive(v, dialog, null);
          }
          // dismiss runs after the callback, so the callback still sees an open dialog.
          dialog.dismiss();
        }
      });
    }

    if (negativeText == null) {
      btnCancel.setVisibility(View.GONE);
    } else {
      btnCancel.setVisibility(View.VISIBLE);
      btnCancel.setText(negativeText);
      btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onDialogButtonClick != null) {
            onDialogButtonClick.onClickButtonNegative(v);
          }
          dialog.dismiss();
        }
      });
    }

    // When cancelable is false, the back key and touches outside cannot close the dialog.
    dialog.setCancelable(cancelable);
    // The width is set only after show(), at 32/36 of the screen width. Integer division comes
    // first: 1080 px gives 30*32 = 960, and 1000 px gives 27*32 = 864.
    dialog.show();

    // 设置宽度
    dialog.getWindow().setLayout(getScreenWidth(activity) / 36 * 32, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  private static int getScreenWidth(Context context) {
    // Width in pixels, taken from the display metrics of the context's resources.
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * 展示对话框 - 系统
   * @param context
   * @param title
   * @param message
   * @param positiveButtonName
   * @param negativeButtonName
   * @param cancelable
   * @param dialogCallback
   */
  public static void showAndroidDialog(Context context, String title, String message,
                                String positiveButtonName, String negativeButtonName, boolean cancelable,
                                       IDialogCallback dialogCallback){

    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(cancelable);

    // A null name leaves that button out. dialogCallback is called without a null check, so it
    // must be non-null whenever a button is shown.
    if(positiveButtonName != null){
      builder.setPositiveButton(positiveButtonName, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialogCallback.onClickPositiveButton(dialog, which);
        }
      });
    }

    if(negativeButtonName != null){
      builder.setNegativeButton(negativeButtonName, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialogCallback.onClickNegativeButton(dialog, which);
        }
      });
    }

    // The dialog is created and shown but not returned, so callers reach it only through the
    // DialogInterface passed to the callback.
    builder.show();
  }

  /**
   * 集成方式的显示dialog
   *
   * @param context
   * @param title
   * @param message
   * @param dialogCallback
   */
  public static void showAndroidDialog(Context context, String title, String message, IDialogCallback dialogCallback){
    // Uses preset confirm and cancel labels, and the dialog cannot be cancelled.
    showAndroidDialog(context, title, message, "确定", "取消", false, dialogCallback);
  }

  /**
   * Receives the dialog and the clicked button's id from the platform click listener for each of
   * the two buttons.
   */
  public interface IDialogCallback {

    /**
     * current： 表示确定
     * @param dialog
     * @param which
     */
    void onClickPositiveButton(DialogInterface dialog, int which);

    /**
     * current： 表示取消
     * @param dialog
     * @param which
     */
    void onClickNegativeButton(DialogInterface dialog, int which);
  }

}
