/*
 * Drives the login screen: a phone or email login chains into a profile fetch and a push-token
 * upload, and the profile result triggers a router-list fetch whose callback tells the view the
 * login is finished. The login response and the typed name are kept in fields between these
 * callbacks, so UserInfoSubscriber relies on LoginSubscriber having run first. Network-change
 * events trigger a status query of the connected router, deferred to the next resume when the
 * screen is in the background. Area codes parsed once from an XML resource and a fixed language
 * list are also served to the view.
 */
package com.cynoto.mvp.presenter.v1.user;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.entity.UserLoginEntity;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.RouterListMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.mapper.openapi.v1.UserInfoMapper;
import com.cynoto.domain.mapper.user.v1.LoginMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.user.LoginView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.util.AnalyAgent;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Area codes parsed from the XML resource in the constructor; filled once here and afterwards
     * only read by getAreaCodeEntityByCode.
     */
    private List<AreaCodeEntity> localDatas = new ArrayList<AreaCodeEntity>();
    /**
     * Login response kept until the profile arrives, when its token, expiry and uid are copied
     * onto the user; cleared in onDestroy.
     */
    private UserLoginEntity userLoginEntity;
    /**
     * Name saved as the login passport once the profile loads: phone logins store the name plus
     * "+" plus the country code, email logins store the bare address.
     */
    private String tmpName;
    private LoginView mContext;
    /**
     * Set when a network change arrives while the screen is not resumed, so onResume can run the
     * router query it missed.
     */
    private boolean connChanged;

    public LoginPresenter(LoginView mContext) {
        super(mContext);
        // Parsing runs in the constructor, before any lookup can happen, so localDatas is filled
        // by the time the view asks for an area code.
        parseAreaConfig();
        this.mContext = mContext;

        // Subscribes to the two event names that onDispatchLocalEvent below handles.
        putEventToHub("network_change");
        putEventToHub("user_login_sucess");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if ("network_change".equals(intent.getAction())) {
            // onResume here is the base presenter's resumed flag: the query is sent only while the
            // screen is resumed, otherwise connChanged records it for later.
            if (onResume) {
                getConnRouterInfo();
            } else {
                connChanged = true;
            }
        } else if ("user_login_sucess".equals(intent.getAction())) {
            // A login-success broadcast, including one sent through sendNotifyLoginSucess, closes
            // this view.
            mContext.destroyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connChanged) {
            // The flag is cleared before querying, so one missed change produces one query.
            connChanged = false;
            getConnRouterInfo();
        }
    }

    /**************************************
     * model - v1
     *************************************/

    public void login(String name, String pwd, String cc) {
        // For example, name 5551234 with cc 1 gives "5551234+1", which UserInfoSubscriber later
        // saves as the login passport.
        tmpName = name + "+" + cc;

        // LoginSubscriber continues the chain with the profile fetch and the push-token upload.
        Subscription subscription = UseCaseManager.getUserUseCaseV1().login(name, pwd, cc, new LoginMapper(), new LoginSubscriber());
        addSubscription(subscription);
    }

    public void loginForEmail(String name, String pwd) {
        // Email logins keep the name unchanged, with no country-code suffix.
        tmpName = name;

        Subscription subscription = UseCaseManager.getUserUseCaseV1().loginForEmail(name, pwd, new LoginMapper(), new LoginSubscriber());
        addSubscription(subscription);
    }

    public void getConnRouterInfo() {
        // RouterInfoStatusSubscriber handles the result and decides whether the view needs the
        // router setup flow.
        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
        addSubscription(subscription);
    }

    public void getUserAvatarByPassport(String passport) {
        // An empty or null passport clears the avatar at once; otherwise the URL lookup runs in
        // AvatarTask off the main thread.
        if (!TextUtils.isEmpty(passport)) {
            new AvatarTask().execute(passport);
        } else {
            if (getView() != null) {
                getView().setUserAvatar(null);
            }
        }
    }

    public void sendNotifyLoginSucess() {
        LocalEvent.dispatchLoginSucess();
    }

    public void getAreaCodeEntityByCode(String cacode) {
        if (!TextUtils.isEmpty(cacode)) {
            // Linear scan of the parsed list: every entry with a matching code is sent to the
            // view, so duplicate codes in the resource give several callbacks, while an empty code
            // or no match gives none.
            for (AreaCodeEntity entity : localDatas) {
                if (cacode.equals(entity.getCacode())) {
                    getView().notifyFindCAEntity(entity);
                }
            }
        }
    }

    private void getUserInfo(String token) {
        // Called from LoginSubscriber with the fresh token; UserInfoSubscriber then stores the
        // user and continues to the router list.
        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().getUserInfo(token, new UserInfoMapper(), new UserInfoSubscriber());
        addSubscription(subscription);
    }

    private void sendPushToken(String token) {
        // The version code becomes a string by concatenation; the reply goes to a plain
        // ActionSubscriber, with no follow-up in this presenter.
        Subscription subscription = UseCaseManager.getAppUseCaseV1().setPushToken("" + GeeApplication.appVersionCode, ClientInfo.getPushToken(), token, null, new ActionSubscriber(false, false));
        addSubscription(subscription);
    }

    public void getRouterListByApi() {
        // Reads the user stored by UserInfoSubscriber, so this must run after setCurrentUser; the
        // uid is passed to the mapper and the token to the request.
        User user = UserManager.getCurrentUser();
        Subscription subscription = UseCaseManager.getAppUseCaseV1().getRouterList(user.getToken(), new RouterListMapper(user.getUid()),
                new RouterListSubscriber());
        addSubscription(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, drops the values that are carried between the login callbacks.
        userLoginEntity = null;
        tmpName = null;
    }

    /**************************************
     * inner class - v1
     *************************************/

    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(SystemConfig model) {
            // Caches the config in RouterManager, then picks one of three outcomes: when isRpt,
            // setup is not needed and the star detection view shows only if isUnbindRpt; when
            // accepted, setup is not needed and a GeeGo model without working network gets its own
            // detection view; otherwise the router detection view shows and setup is flagged as
            // needed.
            if (model != null && getView() != null) {
                RouterManager.sharedInstance().setSystemConfig(model);
                if (model.isRpt()) {
                    if (model.isUnbindRpt()) {
                        getView().showDetectStarView();
                    }
                    getView().setNeedConfig(false);
                } else if (model.isAccepted()) {
                    getView().setNeedConfig(false);
                    if (DeviceModel.isGeeGo(model.getModel()) && !model.isNetOk()) {
                        getView().showDetectGeeGoView();
                    }
                } else {
                    getView().showDetectRouterView();
                    getView().setNeedConfig(true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (getView() != null) {
                // A failed query is treated as no setup needed rather than forcing the setup flow.
                getView().setNeedConfig(false);
            }
        }
    }

    public class LoginSubscriber extends BaseSubscriber<UserLoginEntity> {

        @Override
        public void onStart() {
            super.onStart();

            // Loading is shown when the login request starts; the error handlers along this chain
            // dismiss it.
            showLoading();
        }

        @Override
        public void onError(Throwable e) {
            // Errors go to the base presenter's resolveException first, then the loading state
            // opened in onStart is closed.
            resolveException(e);
            dismissLoading();
        }

        @Override
        public void onNext(UserLoginEntity user) {
            // Stored first because UserInfoSubscriber reads its token, expiry and uid when the
            // profile arrives.
            userLoginEntity = user;

            // Profile fetch and push-token upload start together with the same token, so their
            // responses can come back in either order.
            getUserInfo(user.getToken());
            sendPushToken(user.getToken());

            if (userLoginEntity != null) {
                AnalyAgent.onProfileSignIn(userLoginEntity.getUid());
            }
        }
    }


    public class UserInfoSubscriber extends BaseSubscriber<User> {

        @Override
        public void onError(Throwable e) {
            resolveException(e);
            dismissLoading();
        }

        @Override
        public void onNext(User userinfo) {
            if (userinfo != null) {
                // The passport is saved only once a profile arrives, not when the login response
                // alone succeeds.
                ClientInfo.setLoginPassport(tmpName);

                // The profile is completed with the token, expiry and uid from the login response
                // before it becomes the current user; it is then persisted and marked as logged
                // in, and the router-list fetch that follows reads that stored user.
                userinfo.setToken(userLoginEntity.getToken());
                userinfo.setTokenExpiredTime(userLoginEntity.getExpire());
                userinfo.setUid(userLoginEntity.getUid());
                UserManager.sharedInstance().setCurrentUser(userinfo);
                ClientDataManager.saveUser(userinfo);
                UserManager.sharedInstance().getUserData().setLogin(true);
                getRouterListByApi();
            }
        }
    }

    public class AvatarTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread; the view check covers a screen closed while the lookup ran.
            if (getView() != null) {
                getView().setUserAvatar(s);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first passport passed to execute is used.
            return UserManager.getAvatarUrlByPassport(params[0]);
        }
    }

    private class RouterListSubscriber extends BaseSubscriber<List<Router>> {

        @Override
        public void onError(Throwable e) {
            // The view is told the login finished even when the router list fails, because the
            // user is already stored as logged in by then.
            super.onError(e);
            dismissLoading();
            if (getView() != null) {
                getView().loginFinish();
            }
        }

        @Override
        public void onNext(List<Router> routerlsit) {
            // A null list leaves the cached routers untouched but still completes the login.
            if (routerlsit != null) {
                RouterManager.sharedInstance().setRouters(routerlsit);
            }
            if (getView() != null) {
                getView().loginFinish();
            }
        }
    }

    /**************************************
     * language selection
     ***************************************/
    public void showLanguageDialog() {
        // A new list is built on each call.
        mContext.showLanguageDialog(initLanguageData());
    }

    private List<LanguageEntity> initLanguageData() {
        // Fixed order: simplified Chinese, traditional Chinese for Taiwan, then English, each
        // display label paired with its Locale.
        List<LanguageEntity> datas = new ArrayList<LanguageEntity>();
        LanguageEntity chinese = new LanguageEntity("简体中文", Locale.CHINA);
        datas.add(chinese);
        LanguageEntity traditionChineseTW = new LanguageEntity("繁体台湾", Locale.TAIWAN);
        datas.add(traditionChineseTW);
        LanguageEntity english = new LanguageEntity("English", Locale.ENGLISH);
        datas.add(english);

        return datas;
    }

    /**********************************************
     * Loads the area code list from R.xml.area
     **********************************************/

    private void parseAreaConfig() {
        // Any exception is printed and ends parsing, keeping the entries added so far; the parser
        // is closed in finally either way.
        XmlResourceParser xmlParser = null;
        try {
            Resources res = GeeApplication.getAppContext().getResources();
            xmlParser = res.getXml(R.xml.area);
            xmlParser.getProperty("");
            int eventType = xmlParser.getEventType();
            AreaCodeEntity ca = null;
            // A ca start tag opens an entity, its caname and cacode children fill it, and the ca
            // end tag appends it to localDatas.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("ca".equals(nodeName)) {
                            ca = new AreaCodeEntity();
                            // The id is the first attribute of the ca tag read as an integer,
                            // falling back to 0 when it is absent.
                            int id = xmlParser.getAttributeIntValue(0, 0);
                            ca.setId(id);
                        } else if ("caname".equals(nodeName)) {
                            // nextText returns the element text and leaves the parser on its end
                            // tag, so the next() at the bottom of the loop moves past that tag.
                            String caname = xmlParser.nextText();
                            ca.setCaname(caname);
                        } else if ("cacode".equals(nodeName)) {
                            String cacode = xmlParser.nextText();
                            ca.setCacode(cacode);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The closing root tag is matched but needs no action.
                        if ("caresources".equals(nodeName)) {

                        } else if ("ca".equals(nodeName)) {
                            // An entity is appended once per ca end tag, after its children have
                            // filled it.
                            localDatas.add(ca);
                        }
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xmlParser != null) {
                xmlParser.close();
            }
        }
    }
}
