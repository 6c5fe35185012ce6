/*
 * Subscribes to a request on behalf of a view, showing a loading indicator from start until
 * completion or error and turning each error into one view reaction. handleException sorts the
 * error by type. Network failures and server errors produce messages only when both message flags
 * are set. An expired token or a router that needs authentication acts on the view regardless of
 * the flags and also changes stored state. Analytics events and log lines are written for the
 * known error types.
 */
package com.cynoto.gee.mvp.presenter.common;

import com.cynoto.api.exception.NetworkUnavailableException;
import com.cynoto.api.exception.RequestApiException;
import com.cynoto.api.exception.RomApiNeedAuthException;
import com.cynoto.api.exception.TokenExpiredException;
import com.cynoto.api.init.HwfServiceData;
import com.cynoto.api.net.response.HwfServerCode;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.support.log.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import rx.Subscriber;

/**
 * 类描述：统一处理Exception
 */
public class CommonSubscriber<V extends IBaseView, T> extends Subscriber<T> {

    private V view;

    /**
     * Controls both showLoading in onStart and dismissLoading on error or completion, so a request
     * started without loading never dismisses one it did not show.
     */
    private boolean isShowLoading = true;

    private boolean isShowErrorMsg = true;

    /**
     * Defaults to true. With setShowNetworkError(false), network and server messages stay hidden
     * even when isShowErrorMsg is true.
     */
    private boolean isShowNetworkError = true;

    public CommonSubscriber(V view, boolean isShowLoading, boolean isShowErrorMsg) {
        this.view = view;
        this.isShowLoading = isShowLoading;
        this.isShowErrorMsg = isShowErrorMsg;
    }

    public void setShowNetworkError(boolean showNetworkError) {
        isShowNetworkError = showNetworkError;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null view means no UI at all, but error handling still runs.
        if (isShowLoading && null != view) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        // do nothing.
    }

    @Override
    public void onError(Throwable e) {
        if (isShowLoading && null != view) {
            view.dismissLoading();
        }
        handleException(e);
    }

    @Override
    public void onCompleted() {
        if (isShowLoading && null != view) {
            view.dismissLoading();
        }
    }

    /**
     * 统一处理Exception
     *
     * @param e
     */
    public void handleException(Throwable e) {
        // Public so it can be called outside onError, which is why it dismisses loading itself.
        // Any exception thrown while handling is caught and logged, so this method does not pass
        // it on.
        if (isShowLoading && null != view) {
            view.dismissLoading();
        }
        try {
            // A null error is ignored.
            if (null != e) {
                // 本地网络异常
                if (e instanceof NetworkUnavailableException) {
                    if (null != view && isShowNetworkError && isShowErrorMsg) {
                        view.showNetworkError();
                    }
                    LogUtil.logNormalError("NetworkUnavailableException::" + e.getMessage());
                }
                // 服务器错误
                else if (e instanceof RequestApiException) {
                    RequestApiException exception = (RequestApiException) e;
                    int errorCode = exception.getErrorCode();
                    String errorMsg = exception.getErrorMsg();
                    String responseStr = exception.getResponseString();
                    // A server response with NETWORK_NOT_OK is shown as a network error and not
                    // counted. Any other code is shown as the message joined to its code, for
                    // example "Bad request#1001", and counted in analytics.
                    if (errorCode == HwfServerCode.NETWORK_NOT_OK) {
                        if (null != view && isShowNetworkError && isShowErrorMsg) {
                            view.showNetworkError();
                        }
                    } else {
                        if (null != view && isShowNetworkError && isShowErrorMsg) {
                            // servermbg#errorcode
                            view.showErrorMsg(errorMsg + "#" + errorCode);
                        }
                        serverErrorCodeAnaly(errorCode);
                    }
                    LogUtil.logNormalError("RequestApiException::errorCode=" + errorCode + ",errorMsg=" + errorMsg
                            + ",responseStr=" + responseStr);
                }
                // TOKEN过期
                else if (e instanceof TokenExpiredException) {
                    // 标记用户未登录
                    UserManager.sharedInstance().getUserData().setLogin(false);
                    // 展示Token过期提示
                    if (null != view) {
                        // The user is marked logged out even without a view. With a view, the
                        // message and the logout happen whatever the message flags say.
                        view.showErrorMsgNeedLoginAgain();
                        view.exeLogout();
                    }
                    AnalysisHelper.onEvent("exception_token_expired");
                    LogUtil.logNormalError("TokenExpiredException::" + e.getMessage());
                }
                // 路由器需要认证
                else if (e instanceof RomApiNeedAuthException) {
                    RomApiNeedAuthException exception = (RomApiNeedAuthException) e;
                    // Cached auth and router data for this rid are removed before the view is
                    // told, so a new authentication starts from nothing.
                    String rid = exception.getRid();
                    // 移除Rid以及缓存子项数据
                    ClientDataManager.clearAuthByRid(rid);
                    HwfServiceData.RomDataModule.removeRomDataByRid(rid);
                    // 通知页面路由器需要认证
                    if (null != view) {
                        view.routerNeedAuth(rid);
                    }
                    AnalysisHelper.onEvent("exception_need_auth");
                    LogUtil.logNormalError("RomApiNeedAuthException::" + e.getMessage());
                } else if (e instanceof SocketTimeoutException) {
                    // Timeout and unknown host are tested before IOException, their supertype, so
                    // they are logged under their own labels; all three show the same network
                    // error.
                    if (null != view && isShowNetworkError && isShowErrorMsg) {
                        view.showNetworkError();
                    }
                    LogUtil.logNormalError("SocketTimeoutException::" + e.getMessage());
                } else if (e instanceof UnknownHostException) {
                    if (null != view && isShowNetworkError && isShowErrorMsg) {
                        view.showNetworkError();
                    }
                    LogUtil.logNormalError("UnknownHostException::" + e.getMessage());
                } else if (e instanceof IOException) {
                    if (null != view && isShowNetworkError && isShowErrorMsg) {
                        view.showNetworkError();
                    }
                    LogUtil.logNormalError("IOException::" + e.getMessage());
                    e.printStackTrace();
                } else {
                    LogUtil.logNormalError("handleException－else－1::" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            LogUtil.logNormalError("handleException－else－2::" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 服务器响应错误率统计
     *
     * @param errorCode
     */
    private void serverErrorCodeAnaly(int errorCode) {
        // Sends the code as a decimal string under the key error_code, so codes 1001 and 500
        // become separate analytics values.
        HashMap<String, String> key = new HashMap<>();
        key.put("error_code", "" + errorCode);
        AnalysisHelper.onEvent("exception_request_api", key);
    }

}
