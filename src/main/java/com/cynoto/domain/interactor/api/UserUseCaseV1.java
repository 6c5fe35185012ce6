/*
 * Sends the user account calls through the V1 interface: login by mobile or by a general login
 * field, profile and password changes, SMS-registration checks, token lookup and avatar upload.
 * Each method fills a fresh HashMap and wraps it in ApiV1RequestParams under a dotted method name.
 * It passes that request with the caller's ApiMapper to the repository, then hands the result and
 * the Subscriber to the inherited execute. setUserAvatar differs by also attaching a file and
 * sending through postFile. The final repository is the only state the methods share.
 */
package com.cynoto.domain.interactor.api;

import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.ApiV1RequestParams;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.repository.ApiRepository;
import com.cynoto.support.coder.MD5Coder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class UserUseCaseV1 extends UseCase {

    private final ApiRepository apiRepository;

    public UserUseCaseV1(ApiRepository apiRepository){
        this.apiRepository = apiRepository;
    }

    /**
     * 手机号登陆接口
     * @param poll
     * @param pwd
     * @param cc
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription login(String poll, String pwd, String cc, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // Mobile login sends the country code and number as separate keys.
        HashMap<String,String> params = new HashMap<>();
        params.put("cc",cc);
        params.put("mobile",poll);
        // Only the MD5Coder digest of the password is sent, as returned, with no case change
        // applied.
        params.put("password",MD5Coder.getMD5Code(pwd));
        params.put("app_type","cynoto");
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.UserLoginByMobile",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);

    }

    /**
     * 用户名、邮箱、手机号登陆接口
     * @param poll
     * @param pwd
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription loginForEmail(String poll, String pwd, ApiMapper apiMapper, Subscriber loginSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // field carries the login text exactly as typed, whether it is a user name, e-mail or
        // mobile, and no cc is sent.
        params.put("field",poll);
        params.put("password",MD5Coder.getMD5Code(pwd));
        params.put("app_type","cynoto");
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.UserLogin",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper),loginSubscriber);

    }

    /**
     * 修改用户名和性别
     * @param user
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription modifyUserNameAndGender(User user, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // Uses the same profile rules as UserUseCase: only a non-empty name and a gender above
        // zero are written, and an empty {} is still sent.
        JSONObject profile = new JSONObject();
        try {
            if (!TextUtils.isEmpty(user.getUserName())) {
                profile.put("username", user.getUserName());
            }
            if(user.getGender()>0) {
                profile.put("sex", user.getGender());
            }
        } catch (JSONException e) {
            // The exception is only printed, and the request is built from the partial profile
            // anyway.
            e.printStackTrace();
        }

        HashMap<String,String> params = new HashMap<>();
        params.put("token",user.getToken());
        // The whole profile is one JSON string value, for example {"username":"amy","sex":1}.
        params.put("profile",profile.toString());
        params.put("app_src","cynoto");
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.ChangUserNameSex",params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper),loginSubscriber);
    }


    /**
     * 修改用户登录密码
     * @param token
     * @param oldPassword
     * @param newPassword
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription modifyPassword(String token,String oldPassword, String newPassword, ApiMapper apiMapper, Subscriber loginSubscriber) {
        // The old and new passwords are forwarded unchanged, unlike login, which sends a digest.
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("oldpwd",oldPassword);
        params.put("newpwd",newPassword);
        params.put("app_src","cynoto");
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.ChangeUserPwd",params);
        return execute(apiRepository.requstWithMapper(parameter, apiMapper),loginSubscriber);

    }

    /**
     * 获取用户注册短信号码
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription getUpRegistNum(ApiMapper apiMapper, Subscriber loginSubscriber) {
        // The map stays empty, so the method name alone identifies the request.
        HashMap<String,String> params = new HashMap<>();
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.GetUserUpsmsNumber",params);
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
        HashMap<String,String> params = new HashMap<>();
        // Sends only the phone number under mobile, with no country code.
        params.put("mobile",phoneNum);
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.CheckUserUpRegisterStatus",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), loginSubscriber);
    }


    /**
     * 根据token获取用户信息
     * @param token
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription exchangeUserToken(String token, ApiMapper apiMapper, Subscriber loginSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // Sends only the token to the GetUserInfoByToken method.
        params.put("token",token);
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.GetUserInfoByToken",params);
        return execute(apiRepository.requstWithMapper(parameter,apiMapper), loginSubscriber);
    }


    /**
     * 修改用户头像
     * @param token
     * @param picPath
     * @param apiMapper
     * @param loginSubscriber
     * @return
     */
    public Subscription setUserAvatar(String token, String picPath,ApiMapper apiMapper, Subscriber loginSubscriber) {
        HashMap<String,String> params = new HashMap<>();
        // picPath is sent twice: once as a plain "pic" string in the map, and once below as a file
        // part with the same name.
        params.put("token",token);
        params.put("pic",picPath);
        ApiV1RequestParams parameter = new ApiV1RequestParams("user.api_v1.user.ChangeUserAvatars",params);
        parameter.addFile("pic",picPath);
        parameter.setMediaType("image/png,UTF-8");
        // postFile carries the upload instead of requstWithMapper. The file and media type must be
        // set on the params before this line, because the request is built from them here.
        return execute(apiRepository.postFile(parameter, apiMapper),loginSubscriber);
    }

}
