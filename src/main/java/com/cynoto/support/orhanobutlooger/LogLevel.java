package com.cynoto.support.orhanobutlooger;

/**
 * log level
 */
public enum LogLevel {
  // Log all messages
  FULL,

  // No log will be printed
  NONE

}
