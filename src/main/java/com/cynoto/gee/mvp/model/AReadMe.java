/*
 * Empty public class in the model package with no fields or methods.
 */
package com.cynoto.gee.mvp.model;

public class AReadMe {

}
