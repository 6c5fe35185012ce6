package com.cynoto.thirdparty.crypto;

/**
 * The URL test page's cipher helper: the page builds one for each generic request it sends,
 * which carries it along without using it (the requests go out in the clear, signed).
 */
public class AesHelper {
}
