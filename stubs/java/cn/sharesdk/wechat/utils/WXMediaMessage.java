/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage: the message's media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** What a message carries (an app's extra data, a web page ...). */
    public interface IMediaObject {
    }
}
