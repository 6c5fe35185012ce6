/*
 * Declares an empty model class with no fields or methods.
 */
package com.cynoto.mvp.model;

public class ViewModel {

}
