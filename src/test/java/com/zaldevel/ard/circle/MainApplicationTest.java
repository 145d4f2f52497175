package com.zaldevel.ard.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The app start: MainApplication (named in the manifest) sets up the info every request carries. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startSetsDeviceInfoAndCommonParams() {
        assertEquals("25f0e1f", MainApplication.channel);
        assertTrue(MainApplication.phoneInfo.contains("VERSION.SDK_INT: 35"));

        HttpParams params = OkGo.getInstance().commonParams;
        assertEquals(Collections.singletonList("1"), params.urlParamsMap.get("os"));
        assertEquals(Collections.singletonList(MainApplication.channel), params.urlParamsMap.get("did"));
        assertEquals(Collections.singletonList(MainApplication.phoneInfo), params.urlParamsMap.get("device"));
        assertEquals(Collections.singletonList("1"), params.urlParamsMap.get("v"));
        assertEquals(Collections.singletonList("1.0"), params.urlParamsMap.get("v_str"));
        assertEquals(Collections.singletonList("9438723"), params.urlParamsMap.get("rj"));
        assertEquals(Collections.singletonList("1"), params.urlParamsMap.get("in_v"));
    }
}
