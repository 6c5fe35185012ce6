/*
 * Creates a new, empty RequestParams through a static factory call.
 */
package com.cynoto.domain.interactor.openapi.device;

import com.cynoto.domain.model.request.RequestParams;

public class RequestParamsBulider {
    public static RequestParams build() {
        return new RequestParams();
    }
}
