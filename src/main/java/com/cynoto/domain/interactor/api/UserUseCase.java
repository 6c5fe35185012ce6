/*
 * Calls the older user endpoints. Each request is a plain RequestParams whose method is a full
 * address and whose fields are added one at a time with addParameter. The login, profile,
 * password, SMS-registration and token calls go through apiRepository.requstWithMapper, while the
 * avatar upload uses postFile. In every case the result and the caller's Subscriber are passed to
 * the inherited execute, whose Subscription is returned. The repository is the only state, so the
 * calls do not depend on each other.
 */
package com.cynoto.domain.interactor.api;

import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.repository.ApiRepository;
import com.cynoto.support.coder.MD5Coder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * 旧版（非API V1）用户相关接口。
 */
public class UserUseCase extends UseCase {

    private final ApiRepository apiRepository;

    public UserUseCase(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    public Subscription login(String poll, String pwd, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.addParameter("email",poll);
        // The password is not sent as typed. It is passed through MD5Coder and then lower-cased,
        // so the server receives the lower-case form of the digest.
        parameter.addParameter("password", MD5Coder.getMD5Code(pwd).toLowerCase());
        parameter.addParameter("app_src","cynoto");
        parameter.setMethod("https://user.routervendor.example/index.php?m=ssov2&a=auth");
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);
    }


    public Subscription modifyUserNameAndGender(User user, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // profile holds only the fields that are set: a non-empty user name and a gender above
        // zero. For example, an empty name with gender 2 gives {"sex":2}, and an empty name with
        // gender 0 gives {}, which is still sent.
        JSONObject profile = new JSONObject();
        try {
            if (!TextUtils.isEmpty(user.getUserName())) {
                profile.put("username", user.getUserName());
            }
            if(user.getGender()>0) {
                profile.put("sex", user.getGender());
            }
        } catch (JSONException e) {
            // A JSONException is only printed. The request still goes out with whatever profile
            // held before the failure.
            e.printStackTrace();
        }

        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://user.routervendor.example/mapi.php?m=user&a=editprofile");
        parameter.addParameter("token",user.getToken());
        // The profile travels as one JSON string under a single key rather than as separate
        // fields.
        parameter.addParameter("profile",profile.toString());
        parameter.addParameter("app_src","cynoto");
        return execute(apiRepository.requstWithMapper(parameter, apiMapper),loginSubscriber);
    }


    public Subscription modifyPassword(String token,String oldPassword, String newPassword, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://user.routervendor.example/mapi.php?m=user&a=change_pwd");
        parameter.addParameter("token",token);
        parameter.addParameter("oldpwd",oldPassword);
        parameter.addParameter("newpwd",newPassword);
        parameter.addParameter("app_src","cynoto");
        return execute(apiRepository.requstWithMapper(parameter, apiMapper),loginSubscriber);

    }

    public Subscription getUpRegistNum(ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        // Adds no parameters; the address alone defines the request.
        parameter.setMethod("https://user.routervendor.example/index.php?m=register&a=getUpsmsNumber");
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), loginSubscriber);
    }

    /**
     * 检查用户短信注册状态
     * @param phoneNum
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription checkUpRegistStatus(String phoneNum, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://user.routervendor.example/index.php?m=register&a=checkupregisterstatus");
        // Only the phone number is sent, with no country code.
        parameter.addParameter("mobile",phoneNum);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), loginSubscriber);
    }


    /**
     * 根据token延长登录状态
     * @param token
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription exchangeUserToken(String token, ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://user.routervendor.example/index.php?m=ssov2&a=LoginDelay");
        parameter.addParameter("token",token);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), loginSubscriber);
    }



    public Subscription setUserAvatar(String token, String picPath,ApiMapper apiMapper, Subscriber loginSubscriber) {
        RequestParams parameter = new RequestParams();
        parameter.setMethod("https://user.routervendor.example/mapi.php?m=user&a=update_avatars");
        // The picture is attached as a file part named pic from the given path. The media type
        // string is set on the same params object, and postFile carries the request instead of
        // requstWithMapper.
        parameter.addFile("pic",picPath);
        parameter.addParameter("token",token);
        parameter.setMediaType("image/png,UTF-8");
        return execute(apiRepository.postFile(parameter, apiMapper),loginSubscriber);
    }

}
