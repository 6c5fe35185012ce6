/*
 * Shows eight fixed question and answer pairs, taken from string resources, in one text view with
 * each question in bold. initViewData appends each question and its answer in turn to a single
 * SpannableStringBuilder. It tracks where each question starts and ends so that the bold spans
 * line up with the text. The calling intent carries only an action and no extras.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

/**
 * 星际传送常见QA界面
 *
 */
public class StarRelayQaActivity extends BaseActivity<DefaultActivityPresenter> implements DefaultContract.View {

    @Bind(R.id.tv_qa)
    TextView tvQa;

    public static Intent getCallingIntent(Context context, String action) {
        Intent starRelayQaIntent = new Intent(context, StarRelayQaActivity.class);
        starRelayQaIntent.setAction(action);
        return starRelayQaIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_relay_qa;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.q_and_a);
        String starQ1 = getString(R.string.star_q_1);
        String starQ2 = getString(R.string.star_q_2);
        String starQ3 = getString(R.string.star_q_3);
        String starQ4 = getString(R.string.star_q_4);
        String starQ5 = getString(R.string.star_q_5);
        String starQ6 = getString(R.string.star_q_6);
        String starQ7 = getString(R.string.star_q_7);
        String starQ8 = getString(R.string.star_q_8);
        String starA1 = getString(R.string.star_a_1);
        String starA2 = getString(R.string.star_a_2);
        String starA3 = getString(R.string.star_a_3);
        String starA4 = getString(R.string.star_a_4);
        String starA5 = getString(R.string.star_a_5);
        String starA6 = getString(R.string.star_a_6);
        String starA7 = getString(R.string.star_a_7);
        String starA8 = getString(R.string.star_a_8);
        // start and end hold the current question's offsets in the builder. Each bold span covers
        // [start, end) in UTF-16 chars, the same unit String.length counts.
        int start = 0;
        int end = 0;
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(starQ1);
        style.append(starA1);
        // The first question sits at offset 0, so its span is [0, length of Q1). The span is set
        // after the answer is appended, so as long as that answer is non-empty, later appends land
        // past the span's end and do not widen it.
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end = end + starQ1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 设置指定位置textview的样式
        style.append(starQ2);
        style.append(starA2);
        // The next question begins after the previous answer: with Q1 of 10 chars, A1 of 30 and Q2
        // of 12, start = 10 + 30 = 40 and end = 40 + 12 = 52. The assignments inside the call
        // update start and end for the step after.
        style.setSpan(new StyleSpan(Typeface.BOLD), start = end + starA1.length(), end = start + starQ2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.append(starQ3);
        style.append(starA3);
        style.setSpan(new StyleSpan(Typeface.BOLD), start = end + starA2.length(), end = start + starQ3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.append(starQ4);
        style.append(starA4);
        style.setSpan(new StyleSpan(Typeface.BOLD), start = end + starA3.length(), end = start + starQ4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.append(starQ5);
        style.append(starA5);
        style.setSpan(new StyleSpan(Typeface.BOLD), start = end + starA4.length(), end = start + starQ5.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.append(starQ6);
        style.append(starA6);
        style.setSpan(new StyleSpan(Typeface.BOLD), start = end + starA5.length(), end = start + starQ6.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.append(starQ7);
        style.append(starA7);
        style.setSpan(new StyleSpan(Typeface.BOLD), start = end + starA6.length(), end = start + starQ7.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.append(starQ8);
        style.append(starA8);
        // A ninth pair would need its own appends and a span whose start adds A8's length; leaving
        // out any answer length shifts every later span.
        style.setSpan(new StyleSpan(Typeface.BOLD), start = end + starA7.length(), end = start + starQ8.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The builder is set as the text with its bold spans attached.
        tvQa.setText(style);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresetData() {

    }

}
