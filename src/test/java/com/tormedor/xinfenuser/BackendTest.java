/*
 * Runs the app's ApiService calls against the backend that TestSupport.startBackend provides,
 * through RetrofitClient.getApi(). One test fetches an SMS code, registers with it and logs in;
 * the other checks the refusals for a wrong code, a repeated registration and a wrong password.
 */
package com.tormedor.xinfenuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.ApiService;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend stand-in answers the app's own ApiService: register, then log in, gets a token. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * Both tests register this phone, so each passes only if its backend does not already hold it.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with the backend already up.
        TestSupport.startBackend();
    }

    @Test
    public void registerThenLoginGetsToken() throws Exception {
        ApiService api = RetrofitClient.getApi();
        // sendSms hands the code back as the response data, and the test passes it straight to
        // register.
        String code = api.sendSms(PHONE, "register").execute().body().getData();
        assertTrue(api.register(PHONE, "secret1", code).execute().body().isSuccess());

        BaseResponse<UserBean> login = api.login(PHONE, "secret1").execute().body();
        assertTrue(login.isSuccess());
        // A successful login carries a non-empty token and the same phone in its UserBean.
        assertFalse(login.getData().getToken().isEmpty());
        assertEquals(PHONE, login.getData().getPhone());
    }

    @Test
    public void codesAndPasswordsAreChecked() throws Exception {
        ApiService api = RetrofitClient.getApi();
        String code = api.sendSms(PHONE, "register").execute().body().getData();
        // A code that does not match is refused with a message before the right code is tried.
        assertEquals("验证码错误", api.register(PHONE, "secret1", "wrong").execute().body().getMsg());
        assertTrue(api.register(PHONE, "secret1", code).execute().body().isSuccess());
        // Registering the same phone again, even with a valid code, gets the already-registered
        // message.
        assertEquals("该手机号已注册", api.register(PHONE, "secret1", code).execute().body().getMsg());

        BaseResponse<UserBean> bad = api.login(PHONE, "secret2").execute().body();
        // A wrong password still comes back as a readable body with code 400 and a message, not as
        // a failed call.
        assertEquals(400, bad.getCode());
        assertEquals("手机号或密码错误", bad.getMsg());
    }
}
