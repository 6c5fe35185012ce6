/*
 * Holds one app-version rule made of up to six optional bounds and tests a version string against
 * all of them together. GeeAppFunction and GeeFunConfig each keep a list of these rules, and a
 * version passes there when any one rule in the list passes. Comparisons go through compareVersion
 * from Condition, and only the sign of its result is used.
 */
package com.cynoto.domain.model.funcfilter;

import android.text.TextUtils;

import java.io.Serializable;

public class AppCondition extends Condition implements Serializable {

    /**
     * 大于
     */
    private String gt;
    /**
     * 小于
     */
    private String lt;
    /**
     * 等于
     */
    private String eq;
    /**
     * 不等于
     */
    private String ne;
    /**
     * 大于等于
     */
    private String ge;
    /**
     * 小于等于
     */
    private String le;

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getEq() {
        return eq;
    }

    public void setEq(String eq) {
        this.eq = eq;
    }

    public String getNe() {
        return ne;
    }

    public void setNe(String ne) {
        this.ne = ne;
    }

    public String getGe() {
        return ge;
    }

    public void setGe(String ge) {
        this.ge = ge;
    }

    public String getLe() {
        return le;
    }

    public void setLe(String le) {
        this.le = le;
    }

    /**
     * 根据目标条件进行判断当前条件是否可用
     *
     * @return true 可用
     */
    public boolean isSupported(String targetValue) {
        // A null or empty target version fails, even when the rule has no bounds set.
        if(!TextUtils.isEmpty(targetValue)){
            // Starting at true means a rule whose bounds are all empty accepts any non-empty
            // version. Each bound that is set is then ANDed in, so gt and le together require gt <
            // target <= le. Once a test fails, && skips the remaining compareVersion calls.
            boolean isSupported = true;
            if (!TextUtils.isEmpty(this.gt)) {
                isSupported = isSupported && compareVersion(targetValue, this.gt) > 0;
            }
            if (!TextUtils.isEmpty(this.lt)) {
                isSupported = isSupported && compareVersion(targetValue, this.lt) < 0;
            }
            if (!TextUtils.isEmpty(this.eq)) {
                // Setting eq and ne to the same version can never pass, because the two tests
                // contradict each other.
                isSupported = isSupported && compareVersion(targetValue, this.eq) == 0;
            }
            if (!TextUtils.isEmpty(this.ne)) {
                isSupported = isSupported && compareVersion(targetValue, this.ne) != 0;
            }
            if (!TextUtils.isEmpty(this.ge)) {
                isSupported = isSupported && compareVersion(targetValue, this.ge) >= 0;
            }
            if (!TextUtils.isEmpty(this.le)) {
                isSupported = isSupported && compareVersion(targetValue, this.le) <= 0;
            }
            return isSupported;
        }
        return false;
    }
}
