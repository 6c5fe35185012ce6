/*
 * Holds one ROM-version rule made of up to six optional bounds, all of which must pass, using the
 * same logic as AppCondition. GeeAppFunction keeps a list of these rules and accepts a ROM version
 * when any one rule passes. Only the sign of compareVersion's result is used.
 */
package com.cynoto.domain.model.funcfilter;

import android.text.TextUtils;

import java.io.Serializable;

public class RomCondition extends Condition implements Serializable{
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
     * 根据ROm版本进行判断当前条件是否可用
     */
    public boolean isSupported(String romVersion){
        // A null or empty ROM version fails, even when no bound is set.
        if(!TextUtils.isEmpty(romVersion)){
            // Starting at true means a rule with no bounds accepts any non-empty ROM version. For
            // example, ge "2" with lt "3" accepts "2" and rejects "3", provided compareVersion
            // orders these strings as numbers.
            boolean isSupported = true;
            if(!TextUtils.isEmpty(this.gt)) {
                isSupported = isSupported && compareVersion(romVersion, this.gt) > 0;
            }
            if(!TextUtils.isEmpty(this.lt)) {
                isSupported = isSupported && compareVersion(romVersion, this.lt) < 0;
            }
            if(!TextUtils.isEmpty(this.eq)) {
                isSupported = isSupported && compareVersion(romVersion, this.eq) == 0;
            }
            if(!TextUtils.isEmpty(this.ne)) {
                isSupported = isSupported && compareVersion(romVersion, this.ne) != 0;
            }
            if(!TextUtils.isEmpty(this.ge)) {
                isSupported = isSupported && compareVersion(romVersion, this.ge) >= 0;
            }
            if(!TextUtils.isEmpty(this.le)) {
                isSupported = isSupported && compareVersion(romVersion, this.le) <= 0;
            }
            return isSupported;
        }
        return false;
    }
}
