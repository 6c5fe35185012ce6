/*
 * Empty placeholder class with no members or behavior.
 */
package com.cynoto.gee.mvp.contract;

public class AReadMe {
}
