/*
 * Shows a fixed question-and-answer screen. It reads eight question and eight answer strings from
 * resources and joins them into one styled text block, in which only the question parts are bold,
 * and puts that block into a single TextView. Only initInject, loadViewLayout and initView do
 * work; the other lifecycle hooks are empty. The nested JwxQAActivity has no body, so it shows the
 * same screen under a second class name.
 */
package com.cynoto.gee.mvp.view.activity.star;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.presenter.StarQAPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

public class StarQAActivity extends BaseActivity<StarQAPresenter> {

    /**
     * The type argument becomes the intent's action, and no extras are added, so nothing is read
     * back in initIntentData.
     */
    public static Intent getCallingIntent(Context context, String type) {
        Intent callingIntent = new Intent(context, StarQAActivity.class);
        callingIntent.setAction(type);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        // Lets the activity component inject this screen, which supplies its StarQAPresenter
        // through StarQAActivity_MembersInjector.
        getActivityComponent().inject(this);

    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_qa;
    }

    @Override
    protected void initView() {
        setTitle("Q&A");
        // Every question and answer goes into this one TextView, not into one view per pair.
        TextView textView = (TextView) findViewById(R.id.tv_q_one);
        String question1 = getResources().getString(R.string.star_q_1);
        String question2 = getResources().getString(R.string.star_q_2);
        String question3 = getResources().getString(R.string.star_q_3);
        String question4 = getResources().getString(R.string.star_q_4);
        String question5 = getResources().getString(R.string.star_q_5);
        String question6 = getResources().getString(R.string.star_q_6);
        String question7 = getResources().getString(R.string.star_q_7);
        String question8 = getResources().getString(R.string.star_q_8);

        String answer1 = getResources().getString(R.string.star_a_1);
        String answer2 = getResources().getString(R.string.star_a_2);
        String answer3 = getResources().getString(R.string.star_a_3);
        String answer4 = getResources().getString(R.string.star_a_4);
        String answer5 = getResources().getString(R.string.star_a_5);
        String answer6 = getResources().getString(R.string.star_a_6);
        String answer7 = getResources().getString(R.string.star_a_7);
        String answer8 = getResources().getString(R.string.star_a_8);
        // 定义字符串
        SpannableStringBuilder style = new SpannableStringBuilder();
        // start and end always mark the question part of the pair being added. end is exclusive,
        // so the bold span never reaches into the answer that follows it.
        int start = 0;
        int end;
        style.append(question1);
        // 添加文字内容
        style.append(answer1);
        // Worked example: if question1 has 10 chars, answer1 has 20 and question2 has 12, the
        // first span is [0,10), then start = 10 + 20 = 30 and end = 30 + 12 = 42.
        end = question1.length();
        // 设置文字样式
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 索引更新
        start = end + answer1.length();
        // 更新结尾索引
        end = start + question2.length();

        // The indices for this pair were computed before these appends, from string lengths alone.
        // Appending in a different order, or adding text between pairs, would move the bold spans
        // off the questions.
        style.append(question2);
        style.append(answer2);
        // Each span ends before the answer just appended, so the INCLUSIVE flags do not make later
        // appends bold, since those always land after the answer.
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        start = end + answer2.length();
        end = start + question3.length();

        style.append(question3);
        style.append(answer3);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        start = end + answer3.length();
        end = start + question4.length();

        style.append(question4);
        style.append(answer4);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        start = end + answer4.length();
        end = start + question5.length();

        style.append(question5);
        style.append(answer5);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        start = end + answer5.length();
        end = start + question6.length();

        style.append(question6);
        style.append(answer6);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        start = end + answer6.length();
        end = start + question7.length();

        style.append(question7);
        style.append(answer7);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        start = end + answer7.length();
        // After the last pair, end equals the length of everything up to question8, and answer8
        // ends the text.
        end = start + question8.length();

        style.append(question8);
        style.append(answer8);
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The TextView gets the finished builder, with all eight spans already set.
        textView.setText(style);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickRightBtn() {

    }

    @Override
    protected void initPresetData() {

    }

    /**
     * The oldest version's name of this screen, which its satellite page opens.
     */
    public static class JwxQAActivity extends StarQAActivity {
    }
}
