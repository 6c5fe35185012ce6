/*
 * Password field built from an inflated layout: an EditText inside a bordered RelativeLayout, plus
 * an eye icon. XML attributes are read into fields first, initViews applies them to the inflated
 * children, and initEvents wires the icon to switch the field between hidden and visible input.
 * The constructors keep that order; the one-argument constructor skips the attribute step, so the
 * attribute fields keep their zero or null defaults.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.support.utils.DensityUtil;

/**
 * 密码输入框
 */
public class PasswordEditText extends RelativeLayout {

    /**
     * 文本提示
     */
    private String hint;

    /**
     * 文字尺寸
     */
    private float textSize;

    /**
     * 文字颜色
     */
    private int textColor;

    /**
     * 提示文字颜色
     */
    private int hintColor;

    /**
     * 边框颜色
     */
    private int borderColor;

    /**
     * 眼睛开启时图标
     */
    int eyeOpenDrawable;

    /**
     * 眼睛关闭时图标
     */
    int eyeCloseDrawable;

    /**
     * 背景色
     */
    private int background;

    /**
     * 当前上下文对象
     */
    private Context context;

    /**
     * Shows the soft keyboard for the edit text after each eye click.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 边框容器
     */
    private RelativeLayout borderLayout;

    EditText edit_txt;

    ImageView mButton;


    /**
     * 构造方法
     *
     * @param context
     */
    public PasswordEditText(Context context) {
        super(context);
        this.context = context;
        initViews();
        initEvents();
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initViews();
        initEvents();
    }

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();
        initEvents();
    }

    /**
     * 读取xml资源中的属性
     *
     * @param attributeSet
     */
    private void readAttributes(AttributeSet attributeSet) {
        // Without an AttributeSet nothing is read, and the fields stay at their zero or null
        // defaults.
        if (null != attributeSet) {

            //可用属性
            int[] attributes = {
                    R.attr.passwordEditText_hint,
                    R.attr.passwordEditText_text_size,
                    R.attr.passwordEditText_text_color,
                    R.attr.passwordEditText_eye_open_drawable,
                    R.attr.passwordEditText_eye_close_drawable,
                    R.attr.passwordEditText_bacground,
                    R.attr.passwordEditText_border_color,
                    R.attr.passwordEditText_hint_color

            };

            // With a plain int array the TypedArray indices follow the array order, so index 0 is
            // the hint, 1 the text size and so on through 7, the hint colour. Reordering the array
            // means changing every index below.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attributes);
            CharSequence s = typedArray.getText(0);
            // A missing size defaults to 18 dp converted to pixels, which initViews applies in
            // pixel units.
            textSize = typedArray.getDimension(1, DensityUtil.dip2px(context, 18));
            // The default here is the colour value of the default text colour resource.
            textColor = typedArray.getColor(2, context.getResources().getColor(R.color.text_color_black_main));
            eyeOpenDrawable = typedArray.getResourceId(3, 0);
            eyeCloseDrawable = typedArray.getResourceId(4, 0);
            // The colour attributes default to 0, which initViews treats as unset for the border
            // and hint colours.
            background = typedArray.getColor(5, 0);
            borderColor = typedArray.getColor(6, 0);
            hintColor = typedArray.getColor(7, 0);
            // Recycled once every index has been read; the TypedArray must not be used after this.
            typedArray.recycle();

            if (null != s) {
                hint = s.toString();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_password_edittext, this, true);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        borderLayout = (RelativeLayout) findViewById(R.id.rl_password_border);
        edit_txt = (EditText) findViewById(R.id.et_my_password);
        mButton = (ImageView) findViewById(R.id.iv_pwd_eye);

        // A size of 0, as the one-argument constructor leaves it, keeps the layout's own text
        // size.
        if (textSize > 0) {
            edit_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Text and hint colours are applied as colour values when non-zero.
        if (textColor != 0) {
            setTextColor(textColor);
        }

        if (hintColor != 0) {
            setHintColor(hintColor);
        } else {
            // Without a hint colour, the hint falls back to a colour resource.
            setHintColor(getResources().getColor(R.color.text_color_noraml));
        }

        // The border colour is used as a colour value directly, and only when non-zero.
        if (borderColor != 0) {
            borderLayout.setBackgroundColor(borderColor);
        }

        // Only the closed-eye icon from XML is used, as the starting image; clicks switch to fixed
        // drawables instead.
        if (eyeCloseDrawable > 0) {
            mButton.setImageResource(eyeCloseDrawable);
        }

        if (null != hint) {
            setHint(hint);
        } else {
            // A missing hint clears any hint set in the layout.
            setHint("");
        }
    }

    /**
     * 初始化事件绑定
     */
    private void initEvents() {
        mButton.setOnClickListener(new OnClickListener() {
            // This per-listener state starts at 0, so the first click always takes the visible
            // branch.
            private int type;

            @Override
            public void onClick(View v) {
                // Clicks toggle type between 1 and 0. 1 shows the password, and 0 hides it again.
                if (type < 1) {
                    type++;
                } else {
                    type = 0;
                }
                switch (type) {
                    case 0:
                        edit_txt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mButton.setImageResource(R.drawable.ico_see_nor);
                        break;
                    case 1:
                        // The OR of these variation flags equals
                        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the text shows as plain
                        // characters.
                        edit_txt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mButton.setImageResource(R.drawable.ico_unsee_pre);
                        break;
                }
                // Puts the cursor after the last character and focuses the field, so typing
                // continues at the end after the switch.
                edit_txt.setSelection(edit_txt.getText().length());
                edit_txt.requestFocus();
                // The keyboard is shown after every click.
                inputMethodManager.showSoftInput(edit_txt, 0);
            }
        });
    }

    public void setHint(String hint) {
        edit_txt.setHint(hint);
    }

    public void setHintColor(int color) {
        edit_txt.setHintTextColor(color);
    }

    public void setTextColor(int color) {
        edit_txt.setTextColor(color);
    }

    /**
     * Returns the current text as typed; an empty field gives an empty string.
     */
    public String getPassword() {
        return edit_txt.getText().toString();
    }


}
