/*
 * Checks that CloudSearchClient refuses searches without an authorization. The listener records
 * each callback as its kind and code in one shared list. A single string comparison then checks
 * which callbacks fired, how many times, in what order and with what code.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.taltevo.android.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CloudSearchClientTest {

    @Test
    public void aSearchWithoutTheMapsAuthorizationIsRefusedWithItsCode() {
        // Final so that the anonymous listener can add to it.
        final List<String> told = new ArrayList<>();
        CloudSearchClient client = new CloudSearchClient();
        client.setCloudListener(new CloudListener() {
            public void onGetSearchResult(CloudSearchResult result, int error) {
                told.add("search " + error);
            }

            public void onGetDetailSearchResult(DetailSearchResult result, int error) {
                told.add("detail " + error);
            }

            public void onGetCloudRgcResult(CloudRgcResult result, int error) {
                told.add("rgc " + error);
            }
        });
        // An empty query fails before any callback, as the empty list after it shows.
        assertFalse(client.searchCloud(""));
        assertEquals("[]", told.toString());
        // the SDK's stand-in has no authorization token, so nothing is sent and each search is told -4
        assertFalse(client.searchCloud("https://api.map.example/geosearch/v3/local?q=park"));
        assertFalse(client.searchDetail("https://api.map.example/geosearch/v3/detail/7?x=1"));
        assertFalse(client.searchRgc("https://api.map.example/cloudrgc/v1?location=1,2"));
        // Each search reports only to its own callback, and in call order.
        assertEquals("[search -4, detail -4, rgc -4]", told.toString());
    }
}
