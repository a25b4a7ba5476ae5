/*
 * Tells the user that an updated component is ready and, on confirm, restarts it. onCreate reads
 * four ids and paths from the intent extras, then shows a dialog that cannot be cancelled and
 * whose cancel button is hidden.
 */
package com.lorverel.unimp;

import android.app.Activity;
import android.os.Bundle;

import com.lorverel.common.BaseApplication;
import com.lorverel.common.dialog.RemindDialog;

//更新中提醒页面
public class UniUpdateActivity extends Activity {
    
    private String mUniId = null;
    private String mUniPath = null;
    private String mUniLcId = null;
    private String mWgtPath = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uni_update);
        mUniId = getIntent().getStringExtra("uniId");
        mUniPath = getIntent().getStringExtra("uniPath");
        mUniLcId = getIntent().getStringExtra("uniLcId");
        mWgtPath = getIntent().getStringExtra("wgtPath");
        showRemindDialog();
    }
    
    //提醒弹窗
    private void showRemindDialog(){
        RemindDialog.Builder builder = new RemindDialog.Builder(this);
        builder.setContent("此功能已更新就绪，请点击【确定】重新打开");
        builder.setBtnAffirm("确认");
        builder.setBgDis(0.98f);
        builder.setWindowWidth(0.77);
        builder.setCloseCancelBtnShow(false);  //取消按钮是否显示
        RemindDialog remindDialog = builder.Create();
        remindDialog.setCancelable(false);
        builder.setConfirmListener(() -> {
            // The running component held by BaseApplication is closed first, then UniMPHelper
            // releases the package and restarts it with the four extras; any of them is null if
            // its extra was absent.
            finish();
            //关闭主窗口不释放资源
            if (BaseApplication.Companion.getMUniMP() != null) {
                BaseApplication.Companion.getMUniMP().closeUniMP();
            }
            //组件升级，释放并刷新组件
            UniMPHelper.INSTANCE.releaseWgtAndRestartUni(this,mUniId,mUniPath,mUniLcId,mWgtPath);

        });
        remindDialog.show();
    }
    
}
