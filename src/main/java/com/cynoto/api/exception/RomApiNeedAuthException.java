package com.cynoto.api.exception;

import com.cynoto.data.exception.NeedAuthException;

/**
 * <p>
 *  <br>路由器需要认证(无client_secret或client_secret失效)</br>
 * </p>
 * The message is the rid, as with the older data.exception.NeedAuthException.
 */
public class RomApiNeedAuthException extends NeedAuthException {

    private String rid;

    public RomApiNeedAuthException(String rid) {
        super(rid);
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }
}
