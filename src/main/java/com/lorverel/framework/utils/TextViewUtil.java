/*
 * Paints a TextView's text with a linear gradient between two color resources.
 */
package com.lorverel.framework.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 文字渐变色
 */
public class TextViewUtil {

    public static void setTextColorGradient(TextView textView, int startColorRes, int endColorRes) {
        int startColor = ContextCompat.getColor(textView.getContext(), startColorRes);
        int endColor = ContextCompat.getColor(textView.getContext(), endColorRes);
        // The gradient spans the text width measured at this moment, so text changed later keeps
        // the old span, and CLAMP fills beyond it with the end color. The y end is the text size,
        // which tilts the gradient slightly.
        float width = textView.getPaint().measureText(textView.getText().toString());
        textView.getPaint().setShader(new LinearGradient(0, 0, width, textView.getTextSize(),
                startColor, endColor, Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
