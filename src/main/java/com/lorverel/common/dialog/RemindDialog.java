/*
 * Shows a custom confirm/cancel dialog whose text, colors, width, window transparency and button
 * visibility are set through a nested Builder before calling Create. Create inflates the layout
 * and sizes the window to a fraction of the screen width. It then binds the stored values to the
 * views and wires the buttons. The confirm button calls the choice listener and then the confirm
 * listener before dismissing. The cancel button calls only the choice listener's cancel method,
 * and the close image just dismisses.
 */
package com.lorverel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorverel.common.R;

public class RemindDialog extends Dialog{

	public RemindDialog(Context context) {
		super(context);
	}

	public RemindDialog(Context context, int theme) {
		super(context, theme);
	}

	protected RemindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Holds settings until Create reads them; text and color changes made after Create do not
	 * reach an already built dialog.
	 */
	public static class Builder {

		/**
		 * An Activity is required rather than any Context, because Create reads the screen width
		 * from its window manager.
		 */
		private Activity context;  //Diaog的上下文对象
		boolean closeCancelBtnShow = true;     // 关闭取消按钮
		boolean closeImgShow = false;        //关闭右上角X按钮
		private String title = null;        //标题
		private String content = null;     //内容
		private String btnAffirm = null;	//确定
		private String btnCancel = null;	//取消
		/**
		 * Fraction of the screen width used for the dialog window.
		 */
		private double mWindowWidth = 0.78; // 窗口大小
		/**
		 * Applied as the alpha of the whole dialog window, so the content fades along with the
		 * background.
		 */
		private float bgDis = 0.96f; //背景透明度
		/**
		 * Color resource IDs, not color values; Create resolves them with ContextCompat.
		 */
		private int titleColor= R.color.color_333333;  //弹窗属性颜色 弹窗标题
		private int conColor = R.color.color_333333;    //弹窗内容
		private int btnLeftColor = R.color.color_theme_app; // 左边按钮
		private int btnRightColor = R.color.color_theme_app; // 右边按钮


		/**
		 * Read by the click lambdas when a button is tapped, not when Create runs, so listeners
		 * set after Create still take effect.
		 */
		private ChoiceClickListener choiceListener; // 取消
		private ConfirmClickListener confirmListener; // 确认

		public Builder(Activity context){
			this.context = context;
		}

		//设置标题的颜色
		public void setTitleColor(int titleColor) {
			this.titleColor = titleColor;
		}

		//设置内容的颜色
		public void setConColor(int con_color) {
			this.conColor = con_color;
		}

		public void setBtnLeftColor(int btnLeftColor) {
			this.btnLeftColor = btnLeftColor;
		}

		public void setBtnRightColor(int btnRightColor) {
			this.btnRightColor = btnRightColor;
		}

		//设置标题
		public void setTitle(String title) {
			this.title = title;
		}

		//设置内容
		public void setContent(String content) {
			this.content = content;
		}

		public String getBtnAffirm() {
			return btnAffirm;
		}

		public void setBtnAffirm(String btnAffirm) {
			this.btnAffirm = btnAffirm;
		}

		public String getBtnCancel() {
			return btnCancel;
		}

		public void setBtnCancel(String btnCancel) {
			this.btnCancel = btnCancel;
		}

		//设置关闭右上角的x按钮显示
		public void setCloseImgShow(boolean closeImgShow) {
			this.closeImgShow = closeImgShow;
		}

		//背景透明度
		public void setBgDis(float bgDis) {
			this.bgDis = bgDis;
		}

		//设置窗口大小
		public void setWindowWidth(double windowWidth) {
			this.mWindowWidth = windowWidth;
		}

		// 设置是否显示取消按钮
		public void setCloseCancelBtnShow(boolean closeCancelBtnShow) {
			this.closeCancelBtnShow = closeCancelBtnShow;
		}

		/**
		 * Each call builds a new dialog from the current settings without showing it; the caller
		 * calls show().
		 */
		public RemindDialog Create() {


			//渲染dialog布局
			RemindDialog DiaDelate =	new RemindDialog(context,R.style.RemindDialogTheme);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_remind, null);
			DiaDelate.addContentView(layout, new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));


			// Width is the screen width times the fraction; for example, 1080 px × 0.78 = 842.4,
			// cast down to 842 px.
			Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			android.view.WindowManager.LayoutParams layoutParams = DiaDelate.getWindow().getAttributes(); // 获取对话框当前的参数值

			layoutParams.width =  (int) (display.getWidth() * mWindowWidth); // 宽度
			layoutParams.alpha = bgDis; // 背景透明度
			DiaDelate.getWindow().setAttributes(layoutParams);
			DiaDelate.setContentView(layout);

			ImageView dia_close_tab_img = layout.findViewById(R.id.dia_close_tab_img);   //右上角的X按钮
			TextView dia_delete_title = layout.findViewById(R.id.dia_delete_title);      //  标题
			TextView dia_delete_content = layout.findViewById(R.id.dia_delete_content); // 内容
			TextView dia_delete_cancel = layout.findViewById(R.id.dia_delete_cancel); //取消按钮
			TextView dia_delet_confirm = layout.findViewById(R.id.dia_delet_confirm); //确认按钮
			View dia_btn_view = layout.findViewById(R.id.dia_btn_view);

			//颜色
			dia_delete_title.setTextColor(ContextCompat.getColor(context, titleColor));
			dia_delete_content.setTextColor(ContextCompat.getColor(context, conColor));
			dia_delete_cancel.setTextColor(ContextCompat.getColor(context, btnLeftColor));
			dia_delet_confirm.setTextColor(ContextCompat.getColor(context, btnRightColor));

			//内容绑定
			if (!TextUtils.isEmpty(title)) {
				dia_delete_title.setText(title);
			}
			// An empty title keeps the layout's default text, while empty content hides the
			// content view entirely.
			if (!TextUtils.isEmpty(content)) {
				dia_delete_content.setText(content);
			}else
				dia_delete_content.setVisibility(View.GONE);

			// Empty button labels leave the layout's default labels in place.
			if (!TextUtils.isEmpty(btnAffirm)) {
				dia_delet_confirm.setText(btnAffirm);
			}
			if (!TextUtils.isEmpty(btnCancel)) {
				dia_delete_cancel.setText(btnCancel);
			}

			//关闭右上角x
			//隐藏右上角X
			if (closeImgShow) {
				dia_close_tab_img.setVisibility(View.VISIBLE);
			}else {
				dia_close_tab_img.setVisibility(View.GONE);
			}

			// 隐藏取消按钮
			if (closeCancelBtnShow) {
				// The cancel button and the view beside it are shown or hidden together, so a
				// confirm-only dialog shows a single button.
				dia_delete_cancel.setVisibility(View.VISIBLE);
				dia_btn_view.setVisibility(View.VISIBLE);
			}else {
				dia_delete_cancel.setVisibility(View.GONE);
				dia_btn_view.setVisibility(View.GONE);
			}

			// 取消按钮 监听
			dia_delete_cancel.setOnClickListener(v->{
				// Cancel reports only to the choice listener; the confirm listener is not told
				// about it.
				if (choiceListener != null) {
					choiceListener.onCancelListener();
				}
				DiaDelate.dismiss();
			});

			//确认按钮 监听
			dia_delet_confirm.setOnClickListener(v->{
				//选择监听
				if (choiceListener != null) {
					// When both listeners are set, the confirm button calls both, choice listener
					// first.
					choiceListener.onClickListener();
				}
				//确认监听
				if (confirmListener != null) {
					confirmListener.onClickListener();
				}
				DiaDelate.dismiss();

			});

			//右上角X
			dia_close_tab_img.setOnClickListener(v->{
				// The close image dismisses the dialog without calling any listener.
				DiaDelate.dismiss();
			});

			return DiaDelate;
		}


		/**
		 * Confirm-only callback; it is independent of the choice listener and called after it.
		 */
		public void setConfirmListener(ConfirmClickListener confirmListener) {
			this.confirmListener = confirmListener;
		}

		/**
		 * Despite its name, this listener receives both confirm and cancel taps.
		 */
		public void setCancelClickListener(ChoiceClickListener clickListener) {
			this.choiceListener = clickListener;
		}

		// 选择弹窗点击事件
		public interface ChoiceClickListener {
			/**
			 * Called when the confirm button is tapped.
			 */
			void onClickListener();
			void onCancelListener();
		}

		/**
		 * Single-method callback for the confirm button.
		 */
		public interface ConfirmClickListener {
			void onClickListener();     //确认按钮点击事件
		}



	}

}
