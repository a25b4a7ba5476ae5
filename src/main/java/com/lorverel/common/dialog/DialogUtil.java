/*
 * Shows the app's standard dialogs: alerts with one, two or three buttons, a text-input prompt,
 * list pickers, date and time pickers, and loading and progress dialogs. Each helper builds its
 * dialog, shows it, and then restyles it. After showing, the alert-style helpers tint the buttons
 * from color resources. When the shared static text size is nonzero, they also resize the title,
 * message and buttons through setDialogFontSize. Choices and input reach callers through the
 * platform listeners or the two callback interfaces declared at the end.
 */
package com.lorverel.common.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.lorverel.common.R;
import com.lorverel.framework.manager.ActivityManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

/**
 * Dialog工具类
 */
public class DialogUtil {

    /**
     * Text size in sp shared by every dialog built afterwards; 0 means keep the theme's sizes, so
     * helpers skip the resize step when it is unset.
     */
    public static int mDialogTextSize;

    /**
     * Sets the shared size; dialogs already on screen keep their sizes, because the value is only
     * read while a dialog is being built.
     */
    public static void setDialogSize(int textSize) {
        DialogUtil.mDialogTextSize = textSize;
    }

    /**
     * 默认的dialog
     * @param msg
     * @return
     */
    public static AlertDialog showDefaultDialog(String msg) {
        // Anchors the dialog to the activity returned by the shared ActivityManager's top(), so
        // callers need no Context; the single button only dismisses because the listener is null.
        return showDialogOneButton(ActivityManager.INSTANCE.top(),"提示", msg, "确定", null);
    }

    /**
     * 提示对话框
     *
     * @param context
     * @param msg
     * @param listener
     * @return
     */
    public static AlertDialog showTipDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        // The positive button runs the listener; the neutral button, given a null listener, only
        // dismisses.
        return showDialogTwoButton(context, "提示", msg, "确定", listener, "取消", null);
    }
    /**
     * 提示对话框 只有一个按钮
     *
     * @param context
     * @param title
     * @param message
     * @param positiveText
     * @param listener
     * @return
     */
    public static AlertDialog showDialogOneButton(Context context, String title, CharSequence message, String positiveText,
                                                  DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .create();
        // show() must come before the resize and getButton calls, because an AlertDialog creates
        // its title, message and button views only when first shown.
        dialog.show();
        if (mDialogTextSize != 0) {
            setDialogFontSize(dialog, mDialogTextSize);
        }
        // Tinting happens after show() for the same reason: getButton has nothing to return before
        // the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_theme_app));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.color_636363));

        return dialog;
    }

    /**
     * 提示对话框 有个按钮
     *
     * @param context
     * @param title
     * @param message
     * @param positiveText
     * @param pListener
     * @param neutralText
     * @param nListener
     * @return
     */
    public static AlertDialog showDialogTwoButton(Context context, String title, CharSequence message, String positiveText,
                                                  DialogInterface.OnClickListener pListener, String neutralText,
                                                  DialogInterface.OnClickListener nListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, pListener)
                .setNeutralButton(neutralText, nListener)
                .create();
        // Same sequence as the one-button helper: show first, then resize if a shared size is set,
        // then tint the positive and neutral buttons.
        dialog.show();
        if (mDialogTextSize != 0) {
            setDialogFontSize(dialog, mDialogTextSize);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_theme_app));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.color_636363));
        return dialog;
    }

    /**
     * 提示对话框 有个按钮
     *
     * @param context
     * @param title
     * @param message
     * @param positiveText
     * @param pListener
     * @param neutralText
     * @param nListener
     * @return
     */
    public static AlertDialog showDialogThreeButton(Context context, String title, CharSequence message, String positiveText,
                                                    DialogInterface.OnClickListener pListener, String neutralText,
                                                    DialogInterface.OnClickListener nListener, String negativeText,
                                                    DialogInterface.OnClickListener neListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, pListener)
                .setNeutralButton(neutralText, nListener)
                .setNegativeButton(negativeText, neListener)
                .create();
        dialog.show();
        if (mDialogTextSize != 0) {
            setDialogFontSize(dialog, mDialogTextSize);
        }
        // Only the positive and neutral buttons are tinted; the negative button keeps the theme
        // color.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_theme_app));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.color_636363));
        return dialog;
    }

    /**
     * 通过反射设置
     * @param alertDialog
     * @param fontSize
     */
    private static void setDialogFontSize(AlertDialog alertDialog, int fontSize) {
        // Reaches the title and message views through the AlertDialog's private fields, since the
        // public API exposes only the buttons. Any failure is printed and swallowed, and changes
        // made before it stay applied.
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alertDialog);
            //title
            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(mAlertController);
            //message
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            // The title is kept two sp larger than the body; for example, a size of 16 gives an 18
            // sp title and a 16 sp message and buttons.
            mTitleView.setTextSize(fontSize + 2);
            mMessageView.setTextSize(fontSize);
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // The variable is called negativeButton but holds the neutral button, which is the
            // second button the helpers above create.
            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            positiveButton.setTextSize(fontSize);
            negativeButton.setTextSize(fontSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入提示框
     * @param activity
     * @param title
     * @param defultVal
     * @param hite
     * @param inputType 输入文本的类型
     * @param callBack
     * @return
     */
    public static AlertDialog showInputDialog(Activity activity, String title, String defultVal, String hite, int inputType, String positiveButtonText, InputListener callBack) {
        // Builds a bare EditText as the dialog's whole content; the callback reads its text when
        // the positive button is pressed.
        final EditText inputServer = new EditText(activity);
        // Callers pass TYPE_NUMBER_FLAG_DECIMAL alone to request a decimal amount field limited to
        // two fractional digits; any other value is applied as the input type unchanged.
        if (inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {

            // The two constants occupy separate bits, so adding them gives the same value as
            // OR-ing them: a number keyboard that allows a decimal point.
            inputServer.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);

            inputServer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each call removes the first extra digit after the point. That deletion edits
                    // the Editable, which runs this watcher again, until two digits remain. For
                    // example, pasting "1.2345" gives posDot 1; the first pass deletes index 4,
                    // leaving "1.235", and the next pass leaves "1.23".
                    String temp = editable.toString().trim();
                    //得到小数点的位置
                    int posDot = temp.indexOf(".");

                    // Whole numbers are left alone.
                    if (posDot < 0){
                        return;
                    }

                    //不能超过小数点后2位
                    if (temp.length() - posDot - 1 > 2){
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }
            });

        }else {
            inputServer.setInputType(inputType);
        }

        if (!TextUtils.isEmpty(defultVal)){
            inputServer.setText(defultVal);
            // Places the cursor after the prefilled text, so typing appends rather than inserts at
            // the start.
            Selection.setSelection(inputServer.getText(), defultVal.length());
        }


        if (!TextUtils.isEmpty(hite)){
            inputServer.setHint(hite);
        }

        // The input text is two sp larger than the shared size, matching the title size that
        // setDialogFontSize applies.
        if (mDialogTextSize != 0) {
            inputServer.setTextSize(mDialogTextSize + 2);
        }

        // Horizontal inset of 24 dp on both sides of the field; vertical padding is 0.
        int padding = ScreenUtils.dp2px(activity, 24);


        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(title)
                .setView(inputServer, padding, 0, padding, 0)
                .setPositiveButton(positiveButtonText, (dialog, which) -> {

                    // Passes the raw text, untrimmed and possibly empty; the cancel button has no
                    // listener and only dismisses.
                    if (callBack != null) callBack.onClick(inputServer.getText().toString());
                }).setNeutralButton("取消", null).create();
        alertDialog.show();

        if (mDialogTextSize != 0) {
            setDialogFontSize(alertDialog, mDialogTextSize);
        }
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.color_theme_app));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(activity.getResources().getColor(R.color.color_636363));

        // On dismiss, checks whether the soft keyboard is still up and, if so, toggles it away,
        // since closing the dialog does not hide it.
        alertDialog.setOnDismissListener(dialog -> {
            Rect r = new Rect();//获取activity根视图
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();//屏幕高度
            // Keyboard height is estimated as the root view height minus the bottom of the visible
            // frame; with the keyboard closed this is roughly the navigation bar height.
            int heightDifference = screenHeight - r.bottom;//获取弹起键盘高度
            // The 200 dp threshold separates a real keyboard from system bars. For example, a 2000
            // px root with a visible bottom of 1200 px gives 800 px, which exceeds 200 dp at
            // common densities.
            if (heightDifference > ScreenUtils.dp2px(activity,200)) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        return alertDialog;
    }

    /**
     * 列表弹窗
     *
     * @param context
     * @param title
     * @param list
     * @param listener
     */
    public static void showListDialog(Context context, String title, List<String> list, DialogInterface.OnClickListener listener) {
        // The callback receives only the index of the tapped row; the dialog dismisses itself
        // after a tap.
        String[] items = new String[list.size()];
        items = list.toArray(items);
        AlertDialog dialog =
                new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
        dialog.show();
    }

    /**
     * 列表弹窗
     *
     * @param context
     * @param title
     * @param list
     * @param listener
     */
    public static void showSingSelectDialog(Context context, String title, List<String> list, SingSelectListener listener) {
        String[] items = new String[list.size()];
        items = list.toArray(items);

        // items is reassigned on the line above, so the lambda needs this second, never-reassigned
        // reference.
        String finalItems[] = items;
        AlertDialog dialog =
                new AlertDialog.Builder(context).setTitle(title).setItems(items, (dialog1, which) -> {
                    if (listener != null) {
                        // Maps the tapped index back to its string, so callers get the label
                        // rather than the position.
                        listener.onClick(finalItems[which]);
                    }
                }).create();
        dialog.show();
    }

    /**
     * 显示日期选择器
     *
     * @param callBack
     */
    public static void showDateDialog(Context context, DatePickerDialog.OnDateSetListener callBack) {
        final Calendar calendar = Calendar.getInstance();
        // Starts on today's date. Calendar.MONTH is zero-based, which is what DatePickerDialog
        // expects, so no adjustment is made.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, callBack,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );


        datePickerDialog.setMessage("日期选择");
        datePickerDialog.show();
        datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_theme_app));
        datePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_636363));
    }

    /**
     * 显示时间选择器
     *
     * @param callBack
     */
    public static void showTimeDialog(Context context, TimePickerDialog.OnTimeSetListener callBack) {
        final Calendar calendar = Calendar.getInstance();
        // Starts at the current time in 24-hour mode; the final true selects that mode.
        TimePickerDialog timePickerDialog =
                new TimePickerDialog(context, callBack, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true);


        timePickerDialog.setMessage("时间选择");
        timePickerDialog.show();
        timePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_theme_app));
        timePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_636363));


    }

    /**
     * Shows an indeterminate spinner. Outside touches do not close it, but the back key still can
     * because it stays cancelable; callBack runs on any dismissal.
     */
    public static ProgressDialog showLoadingDialog(Context context, String msg, DialogInterface.OnDismissListener callBack) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(callBack);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a horizontal bar from 0 to 100 that the user cannot cancel; the caller must advance it
     * with setProgress and dismiss it itself.
     */
    public static ProgressDialog showProgressDialog(Context context, String title) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgress(0);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.show();
        return dialog;
    }

    /**
     * 输入监听
     */
    public interface InputListener {
        /**
         * Receives the input field's text when the positive button is tapped.
         */
        void onClick(String value);
    }

    /**
     * Receives the label of the tapped row from showSingSelectDialog.
     */
    public interface SingSelectListener {
        void onClick(String value);
    }

}
