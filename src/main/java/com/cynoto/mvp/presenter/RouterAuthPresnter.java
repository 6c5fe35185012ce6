/*
 * Declares an empty presenter class with no base type and no members.
 */
package com.cynoto.mvp.presenter;

public class RouterAuthPresnter {
}
