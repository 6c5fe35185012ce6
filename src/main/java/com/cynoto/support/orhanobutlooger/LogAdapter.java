/*
 * Logging sink with one method per Android log level, each taking a tag and a message.
 */
package com.cynoto.support.orhanobutlooger;

public interface LogAdapter {

  void v(String tag, String message);

  void d(String tag, String message);

  void i(String tag, String message);

  void w(String tag, String message);

  void e(String tag, String message);

  void wtf(String tag, String message);

}
