/*
 * Assembles styled text in one SpannableStringBuilder. The initial text starts it, and each append
 * records where its new piece begins. setClickSpan then covers from that point to the current end,
 * so a click span must be set right after the append it belongs to. Before any append, the start
 * is 0, so the span covers the initial text.
 */
package com.lorverel.framework.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;

/**
 * 拼接带样式的文本：样式作用于最近一次 append 的内容
 */
public class SpannableStringUtil {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Start offset of the most recent append; 0 until append is first called.
         */
        private int mStart;

        private Builder(CharSequence text) {
            mBuilder.append(text);
        }

        public Builder setLeadingMargin(int first, int rest) {
            // The margin covers all text added so far. With INCLUSIVE_EXCLUSIVE, text inserted at
            // its start joins the span, but text appended later at its end does not.
            mBuilder.setSpan(new LeadingMarginSpan.Standard(first, rest), 0, mBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder append(CharSequence text) {
            // Recorded before appending, so it equals the old length: appending "ab" to "xyz" sets
            // it to 3 and the piece spans 3 to 5.
            mStart = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        public Builder setClickSpan(ClickableSpan span) {
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            // Returns the live builder rather than a copy, so later calls on this Builder also
            // change text already handed out.
            return mBuilder;
        }
    }
}
