/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject: the extra data an app put in
 * a WeChat message.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
