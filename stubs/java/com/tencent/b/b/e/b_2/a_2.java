/*
 * Stand-in for a request of the WeChat SDK under its shrunk name (a_2, in package e.b_2), as the
 * oldest WeChat binding screen fills it: c and d are texts (d the device's id), e a number.
 */
package com.tencent.b.b.e.b_2;

public class a_2 {

    public String c;
    public String d;
    public int e;
}
