/*
 * Checks that the scene sync started with DS_SYNC_SCENES fills SceneCache with the scenes the stub
 * relates the logged-on user to, in the server's order.
 */
package com.taltevo.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppTestRunner.class)
public class DataSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSceneSyncCachesTheScenesTheServerRelatesTheUserTo() throws Exception {
        StubServer.start().reset();
        StartedServices.logOn();
        // The cache must start empty, so the three scenes found later can only have come from this
        // sync.
        assertTrue(SceneCache.getAll(app).isEmpty());

        DataSync.startService(app, DataSync.DS_SYNC_SCENES);
        StartedServices.run(DataSync.class, StartedServices.next(DataSync.class));

        List<SceneDTO> scenes = SceneCache.getAll(app);
        assertEquals(3, scenes.size());
        assertEquals("scene-1", scenes.get(0).getSceneToken());
        assertEquals("数谜园科技", scenes.get(0).getName());
    }
}
