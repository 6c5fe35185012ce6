package com.cynoto.validator;

/**
 * 应用程序异常
 */
public class HwfException extends RuntimeException{
}
