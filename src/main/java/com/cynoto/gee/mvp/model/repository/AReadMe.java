/*
 * Empty public class in the repository package with no members.
 */
package com.cynoto.gee.mvp.model.repository;

public class AReadMe {

}
