package com.zaldevel.ard.circle.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.exception.JsonException;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.RxRequestHelper;
import app.network.convert.ResponseConverter;

/** Rules every request rests on: how a server error reaches the observers, and the session cookie. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static LzyResponse<LoginModel> autoLogin(String key) {
        return RxRequestHelper.toObservable(new PostRequest<LzyResponse<LoginModel>>("https://api.service.example/user/auto_login")
                .params("login_key", key).params("login_type", "1")
                .converter(new ResponseConverter<LzyResponse<LoginModel>>() { })).blockingFirst();
    }

    @Test
    public void serverErrorReachesObserverAsLzyResponseJson() {
        try {
            autoLogin("stale-key");
            fail("a stale key signed in");
        } catch (JsonException e) {
            // BaseActivity.handleError parses this message to choose sign-in again (402/403).
            assertEquals(403, new Gson().fromJson(e.getMessage(), LzyResponse.class).code);
        }
    }

    @Test
    public void signInCookieCarriesSessionToOtherHosts() {
        autoLogin("seed-login-key-1001");
        LzyResponse<UserInfoModel> info = RxRequestHelper.toObservable(new PostRequest<LzyResponse<UserInfoModel>>("https://api.sample.example/user/auth_userinfo_two")
                .converter(new ResponseConverter<LzyResponse<UserInfoModel>>() { })).blockingFirst();
        assertEquals("1001", info.data.uid);
    }
}
