/*
 * Represents one country or area entry with a name, a dial code and a display name used for
 * showing and sorting. When a formatter is supplied, setCaname derives the display name through
 * it. Entries sort by display name.
 */
package com.cynoto.domain.model.i18n;

import java.io.Serializable;

public class AreaCodeEntity implements Serializable, Comparable {

    private int id;
    /* Country Name*/
    private String caname;
    /* Country Code */
    private String cacode;
    /* 展示及排序使用的名称 */
    private String showName;
    private AreaNameFormater formater;

    public AreaCodeEntity() {}

    public AreaCodeEntity(String caname, String cacode, String showName) {
        this.caname = caname;
        this.cacode = cacode;
        this.showName = showName;
    }

    public AreaCodeEntity(AreaNameFormater formater) {
        this.formater = formater;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaname() {
        return caname;
    }

    public void setCaname(String caname) {
        this.caname = caname;
        // showName is recomputed every time caname is set. Without a formatter, as after the
        // no-argument constructor, it simply copies the name. The three-argument constructor sets
        // showName directly and bypasses this step.
        if(caname != null && formater != null){
            showName = formater.formatName(caname);
        } else {
            showName = caname;
        }
    }

    public String getCacode() {
        return cacode;
    }

    public void setCacode(String cacode) {
        this.cacode = cacode;
    }

    /**
     * Joins the name and the code, so name "Name" with code "1" gives "Name +1". A null field
     * appears as "null".
     */
    public String getAreaCode() {
        return caname + " +" + cacode;
    }

    public String getShowName() {
        return showName;
    }

    @Override
    public int compareTo(Object object) {
        // Any object that is not an AreaCodeEntity makes this entry compare as smaller.
        if(! (object instanceof AreaCodeEntity)) return -1;
        // Both show names must be non-null, because String.compareTo throws a NullPointerException
        // on null.
        return showName.compareTo(((AreaCodeEntity)object).showName);
    }

    public static interface AreaNameFormater {
        public String formatName(String name);
    }
}
