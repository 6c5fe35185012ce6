/*
 * Robolectric tests that drive the app's own StApi and RomApi request code against a
 * StandInServer, which is started before each test and stopped after it. setUp points the app at
 * that server through the cynoto.server system property and initialises the domain, cache and
 * connection layers. It then drops any logged-in user and router and empties the static romDatas
 * map. Each request reports into an Rx, whose await blocks until a value or an error is set. Tests
 * then check the mapped results and the request names the server recorded in calls().
 */
package com.cynoto.api;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.api.exception.RomApiNeedAuthException;
import com.cynoto.api.exception.TokenExpiredException;
import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.init.HwfServiceData;
import com.cynoto.api.repository.RomApiRepositoryImpl;
import com.cynoto.api.repository.StApiRepositoryImpl;
import com.cynoto.domain.DomainManager;
import com.cynoto.domain.cache.CacheDataRepository;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.entity.UserLoginEntity;
import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.domain.mapper.app.v1.RouterListMapper;
import com.cynoto.domain.mapper.clientapi.v1.RomSystemInfoMapper;
import com.cynoto.domain.mapper.m.v1.SingleRouterAuthMapper;
import com.cynoto.domain.mapper.user.v1.LoginMapper;
import com.cynoto.domain.mapper.user.v1.UserAvatarMapper;
import com.cynoto.domain.mapper.openapi.v1.UserInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.RomSystemInfo;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.user.User;
import com.cynoto.server.StandInServer;
import com.cynoto.testing.Rx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/** Requests built and signed by the app's own classes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Replaced in every setUp, so calls() counts only the current test's requests.
     */
    private StandInServer server;
    private final StApi stApi = new StApi(new StApiRepositoryImpl());
    private final RomApi romApi = new RomApi(new RomApiRepositoryImpl());

    @Before
    public void setUp() throws Exception {
        // The base URL is read from the running server, so the property can only be set after
        // start.
        server = new StandInServer().start(0);
        System.setProperty("cynoto.server", server.baseUrl());
        DomainManager.init(RuntimeEnvironment.getApplication());
        UseCaseManager.shareInstance().setCacheRepository(new CacheDataRepository());
        HwfApiConnection.init(RuntimeEnvironment.getApplication(), "1", "1.0");
        // a router's client secret that an earlier test's server gave is none of this server's, and
        // neither is the user or router an earlier test's app left logged in in this JVM
        UserManager.sharedInstance().logoutCurrentUser();
        RouterManager.sharedInstance().logout();
        synchronized (HwfServiceData.RomDataModule.class) {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(HwfServiceData.RomDataModule.class, "romDatas")).clear();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in the fixed account 13800138000 and returns the mapped entity from the Rx once await
     * returns.
     */
    private UserLoginEntity login(String password) {
        Rx<UserLoginEntity> rx = new Rx<>();
        stApi.loginByAccount("13800138000", password, new LoginMapper(), rx);
        return rx.await().value;
    }

    @Test
    public void loginSucceedsWithTheSeededPasswordAndFailsWithAWrongOne() {
        Rx<UserLoginEntity> wrong = new Rx<>();
        stApi.loginByAccount("13800138000", "wrong-pass", new LoginMapper(), wrong);
        assertTrue(wrong.await().error instanceof RequestApiException);
        // After await, the Rx itself holds the error, so it is read again here without waiting.
        assertEquals(20002, ((RequestApiException) wrong.error).getErrorCode());

        UserLoginEntity entity = login("Passw0rd");
        assertFalse(entity.getToken().isEmpty());
        assertEquals("100001", entity.getUid());
    }

    @Test
    public void anAvatarUploadIsSentOnce() throws Exception {
        UserLoginEntity entity = login("Passw0rd");
        File pic = File.createTempFile("avatar", ".png");
        pic.deleteOnExit();
        // Four arbitrary bytes are enough, because the test checks only how many times the upload
        // reaches the server.
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        Rx<String> rx = new Rx<>();
        stApi.modifyUserAvatar(entity.getToken(), pic.getPath(), new UserAvatarMapper(), rx);
        assertNull(rx.await().error);
        // Expects exactly one recorded ChangeUserAvatars call; a repeated upload would make the
        // count 2 and fail.
        assertEquals(1, Collections.frequency(server.calls(), "ST user.api_v1.user.ChangeUserAvatars"));
    }

    @Test
    public void aBadTokenIsReportedAsExpired() {
        Rx<User> rx = new Rx<>();
        stApi.getUserInfo("not-a-token", new UserInfoMapper(), rx);
        // A token the server does not know must surface as TokenExpiredException, not as a general
        // request error.
        assertTrue(rx.await().error instanceof TokenExpiredException);
    }

    /** Logs the user in as the app does, with the account's routers. */
    private UserLoginEntity loginWithRouters() {
        // Sets the current user with token and expiry, then loads the account's routers into
        // RouterManager, so that router lookups such as getRouterById("200001") find them.
        UserLoginEntity entity = login("Passw0rd");
        User user = new User(entity.getUid());
        user.setToken(entity.getToken());
        user.setTokenExpiredTime(entity.getExpire());
        UserManager.sharedInstance().setCurrentUser(user);
        Rx<List<Router>> routers = new Rx<>();
        stApi.getRouterList(entity.getToken(), new RouterListMapper(entity.getUid()), routers);
        RouterManager.sharedInstance().setRouters(routers.await().value);
        return entity;
    }

    @Test
    public void routerCallsNeedTheSecretThatBindMacIssues() {
        UserLoginEntity entity = loginWithRouters();
        Router home = RouterManager.sharedInstance().getRouterById("200001");

        Rx<RomSystemInfo> before = new Rx<>();
        romApi.getRomSystemInfo("200001", new RomSystemInfoMapper("200001"), before);
        // With no client secret for router 200001, the call fails with RomApiNeedAuthException.
        assertTrue(before.await().error instanceof RomApiNeedAuthException);

        Rx<RouterAuth> auth = new Rx<>();
        stApi.authRouter(entity.getToken(), entity.getUid(), home.getMac(), new SingleRouterAuthMapper(), auth);
        // Stores the secret returned by binding with the router's MAC; the same call below then
        // succeeds.
        RouterManager.sharedInstance().setRouterAuthSync(auth.await().value);

        Rx<RomSystemInfo> after = new Rx<>();
        romApi.getRomSystemInfo("200001", new RomSystemInfoMapper("200001"), after);
        assertNull(after.await().error);
        assertNotNull(after.value);
    }

    /**
     * Counts live RxIoScheduler worker threads, leaving out the one whose name ends in (Evictor).
     */
    private static int ioThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("RxIoScheduler-") && !thread.getName().endsWith("(Evictor)")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the log GET requests the server recorded; the test below expects one per router call.
     */
    private int logCalls() {
        return Collections.frequency(server.calls(), "GET mlog.applog.example/app/");
    }

    @Test
    public void theRouterCallLogGivesItsThreadBack() throws Exception {
        UserLoginEntity entity = loginWithRouters();
        Rx<RouterAuth> auth = new Rx<>();
        stApi.authRouter(entity.getToken(), entity.getUid(), "D4:EE:07:20:00:01", new SingleRouterAuthMapper(), auth);
        RouterManager.sharedInstance().setRouterAuthSync(auth.await().value);

        // Taken after login and authorisation, so only threads started by the ten router calls and
        // their log requests add to the difference.
        int before = ioThreads();
        for (int i = 1; i <= 10; i++) {
            Rx<RomSystemInfo> info = new Rx<>();
            romApi.getRomSystemInfo("200001", new RomSystemInfoMapper("200001"), info);
            assertNull(info.await().error);
            // Waits up to 500 × 10 ms, about 5 s, for the i-th log request. This lets each call's
            // log finish before the next call starts, so a thread it freed can be reused.
            for (int wait = 0; logCalls() < i && wait < 500; wait++) {
                Thread.sleep(10);
            }
        }
        assertEquals(10, logCalls());
        // Allows fewer than 4 extra io threads after 10 calls. For example, 2 before and 5 after
        // passes (3 < 4), while ten threads never given back would fail.
        assertTrue("io threads grew from " + before + " to " + ioThreads(), ioThreads() - before < 4);
    }
}
