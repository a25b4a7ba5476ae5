/*
 * Shows a bottom sheet where the user sees the current address and can type a new one. The
 * constructor only stores the context and current URL. onCreate runs after the popup framework
 * inflates the layout from getImplLayoutId; it finds the views, styles them and wires the buttons.
 * Confirming passes the edit field and its trimmed text to the registered listener without closing
 * the popup, and each dismissal is also reported to that listener.
 */
package com.lorverel.login.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorverel.framework.utils.MyDrawableUtil;
import com.lorverel.login.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CustomLoginAddressBottomPopup extends BottomPopupView {

    private EditText    et_address;
    private TextView    tv_content;
    /**
     * Shown only in tv_content; it is not placed into the edit field.
     */
    private String      mCurrentUrl;
    private Context     mContext;

    /**
     * 构造方法
     * @param context
     * @param currentUrl 当前地址
     */
    public CustomLoginAddressBottomPopup(Context context, String currentUrl) {
        super(context);
        this.mContext       = context;
        this.mCurrentUrl    = currentUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_login_address;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        LinearLayout    ll         = findViewById(R.id.ll);
        ll.setBackground(MyDrawableUtil.setDrawable(mContext, ContextCompat.getColor(mContext, com.lorverel.common.R.color.white), 10, false, 0, 0));


        et_address = findViewById(R.id.et_address);
        // Puts the cursor after any text the layout preloads, so typing appends to it.
        et_address.setSelection(et_address.getText().length());

        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(mCurrentUrl);

        TextView tv_cancel = findViewById(R.id.tv_cancel);   //取消
        tv_cancel.setBackground(MyDrawableUtil.setDrawable(mContext, ContextCompat.getColor(mContext, com.lorverel.common.R.color.white), 22, true, 1, ContextCompat.getColor(mContext, com.lorverel.common.R.color.color_theme_app)));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_comfirm = findViewById(R.id.tv_comfirm);   //完成
        tv_comfirm.setBackground(MyDrawableUtil.setDrawable(mContext, ContextCompat.getColor(mContext, com.lorverel.common.R.color.color_theme_app), 22, false, 0, 0));
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the popup; the listener decides whether to close it and
                // receives the EditText itself along with its trimmed text.
                if(listener != null){
                    listener.onFinishClick(et_address,getComment());
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        if(listener != null){
            listener.onDismiss();
        }
    }

    /**
     * Works only after onCreate has assigned et_address; surrounding spaces are dropped, so input
     * made only of spaces gives an empty string.
     */
    public String getComment() {
        String text = et_address.getText().toString().trim();
        return text;
    }

    public interface OnFinishClickListener {
        void onFinishClick(EditText et_comment, String comment);
        void onDismiss();
    }

    /**
     * Package-visible and may stay null, in which case confirm does nothing and dismissal has only
     * the default popup behaviour.
     */
    OnFinishClickListener listener;

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        this.listener = listener;
    }



}
