/*
 * Empty public class in the presenter package with no members.
 */
package com.cynoto.gee.mvp.presenter;

public class AReadMe {

}
