/*
 * Checks that the business pre-processing service caches the entry address of a business that asks
 * for signing. The first stubbed treasure record is edited to carry such an address and a realm. A
 * user is then logged on, and the service is run through StartedServices. The test reads back what
 * it stored in LocalPreferences.
 */
package com.taltevo.android.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BizPreProcessServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aBusinessEntryThatAsksForSigningIsCachedWithTheUsersSignature() throws Exception {
        StubServer stub = StubServer.start();
        stub.reset();
        JsonObject treasure = stub.records("treasures").get(0).getAsJsonObject();
        // The address ends in a fragment, and the expected cache keeps that fragment after all the
        // added query parameters.
        treasure.addProperty("businessUrl", "https://core.api-host.example/biz/index.html?from=app&id=9#sign_suffix");
        treasure.addProperty("businessRealm", "biz.api-host.example");
        StartedServices.logOn();

        BizPreProcessService.startService(app);
        // startService only queues an intent; next and run deliver it and wait until the service
        // stops itself.
        StartedServices.run(BizPreProcessService.class, StartedServices.next(BizPreProcessService.class));

        // The user's name appears percent-encoded as UTF-8, and signature, appKey, timeStamp and
        // randomNum are appended in this fixed order.
        assertEquals("https://core.api-host.example/biz/index.html?from=app&id=1&name=%E5%BC%A0%E4%B8%89"
                        + "&signature=c2lnbmVk%2B%2F%3D&appKey=park&timeStamp=1700000000000&randomNum=42#sign_suffix",
                LocalPreferences.getString(app, BizPreProcessService.KEY_BIZ_ENTRY_CACHE, null));
        assertEquals("biz.api-host.example", LocalPreferences.getString(app, BizPreProcessService.KEY_BIZ_REALM, null));
    }
}
