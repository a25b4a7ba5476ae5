/*
 * Helpers that give a TextView one sized compound drawable and that build a rounded
 * GradientDrawable, with all sizes given in dp and converted by dp2px.
 */
package com.lorverel.framework.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * TextView 的图标与圆角背景
 */
public class MyDrawableUtil {

    /**
     * @param direction 0 左 1 上 2 右 3 下
     * @param sizeDp    图标大小，dp
     */
    public static void setTextViewDrawable(Context context, TextView textView, int resId, int direction, int sizeDp) {
        // The other three slots stay null, so existing compound drawables are cleared, and resId 0
        // clears all four.
        Drawable[] drawables = new Drawable[4];
        if (resId != 0) {
            Context ctx = context == null ? textView.getContext() : context;
            Drawable drawable = ContextCompat.getDrawable(ctx, resId);
            int size = dp2px(ctx, sizeDp);
            // setCompoundDrawables uses these bounds as they are, so the icon is a square of the
            // given size.
            drawable.setBounds(0, 0, size, size);
            // direction must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
            drawables[direction] = drawable;
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static Drawable setDrawable(Context context, int color, float radius, boolean isStroke, float strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A radius of 8dp at density 3 becomes 24 px.
        drawable.setCornerRadius(dp2px(context, radius));
        if (isStroke) {
            drawable.setStroke(dp2px(context, strokeWidth), strokeColor);
        }
        return drawable;
    }

    private static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, so 1.5dp at
        // density 1.5 gives 2.25 plus 0.5, which becomes 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
