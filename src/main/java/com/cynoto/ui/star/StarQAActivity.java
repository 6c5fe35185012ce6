/*
 * Shows a fixed Q&A page: it loads eight question strings and eight answer strings from resources
 * and joins them into one styled text in the order Q1, A1, Q2, A2 and so on up to Q8, A8. Each
 * question's character range is made bold, and the result is set on a single TextView. The other
 * lifecycle hooks are left empty.
 */
package com.cynoto.ui.star;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.mvp.view.BaseActivity;

@Deprecated
public class StarQAActivity extends BaseActivity {

    /**
     * Builds the launch intent. The action string is carried over unchanged and no extras are
     * added.
     */
    public static Intent getCallingIntent(Context context, String action) {
        final Intent intent = new Intent(context, StarQAActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_qa;
    }

    @Override
    protected void initView() {
        setTitle("Q&A");
        TextView tv = (TextView) findViewById(R.id.tv_q_one);

        String starQ1 = getResources().getString(R.string.star_q_1);
        String starQ2 = getResources().getString(R.string.star_q_2);
        String starQ3 = getResources().getString(R.string.star_q_3);
        String starQ4 = getResources().getString(R.string.star_q_4);
        String starQ5 = getResources().getString(R.string.star_q_5);
        String starQ6 = getResources().getString(R.string.star_q_6);
        String starQ7 = getResources().getString(R.string.star_q_7);
        String starQ8 = getResources().getString(R.string.star_q_8);
        String starA1 = getResources().getString(R.string.star_a_1);
        String starA2 = getResources().getString(R.string.star_a_2);
        String starA3 = getResources().getString(R.string.star_a_3);
        String starA4 = getResources().getString(R.string.star_a_4);
        String starA5 = getResources().getString(R.string.star_a_5);
        String starA6 = getResources().getString(R.string.star_a_6);
        String starA7 = getResources().getString(R.string.star_a_7);
        String starA8 = getResources().getString(R.string.star_a_8);

        // Every piece goes into one builder, so each bold range must be given as an offset into
        // the combined text, not into its own string.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(starQ1);
        style.append(starA1);
        // The first question starts at offset 0, so its bold range is [0, length of Q1).
        int start = 0;
        int end = starQ1.length();
        // By the time this span is set, the answer has already been appended after it, so the next
        // appends land past the span's end. If an answer were empty, the end would fall at the
        // text's end, and the inclusive flag would let the following append grow the bold range.
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The next question starts after the previous question plus its answer. For example, if Q1
        // has 10 chars and A1 has 20, start = 10 + 20 = 30 and end = 30 + length of Q2.
        start = end + starA1.length();
        end = start + starQ2.length();
        style.append(starQ2);
        style.append(starA2);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + starA2.length();
        end = start + starQ3.length();
        style.append(starQ3);
        style.append(starA3);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + starA3.length();
        end = start + starQ4.length();
        style.append(starQ4);
        style.append(starA4);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + starA4.length();
        end = start + starQ5.length();
        style.append(starQ5);
        style.append(starA5);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + starA5.length();
        end = start + starQ6.length();
        style.append(starQ6);
        style.append(starA6);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + starA6.length();
        end = start + starQ7.length();
        style.append(starQ7);
        style.append(starA7);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + starA7.length();
        end = start + starQ8.length();
        style.append(starQ8);
        style.append(starA8);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // All eight pairs end up in the one TextView looked up as tv_q_one.
        tv.setText(style);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    public void onClickRightBtn() {

    }

    @Override
    protected void initListener() {

    }
}
