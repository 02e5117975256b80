/*
 * Checks that EntityCache.updateAll replaces the cached entities of one entity type only, and that
 * observers registered through ChangeNotifier hear of the change. Entities are built by parsing
 * DTO JSON and converting it with Entity.toEntity, and the cache is read back by type and by id.
 */
package com.taltevo.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class EntityCacheTest {

    private static final String ORGANIZATION = UserCurrentEntityType.ORGANIZATION.getCode();
    private static final String FAMILY = UserCurrentEntityType.FAMILY.getCode();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSyncedListReplacesOnlyTheEntitiesOfItsTypeAndTellsTheWatchers() {
        // The list collects every uri the listener reports. register must be called before the
        // updates, and only the two uris passed in are watched.
        final List<Uri> dirty = new ArrayList<>();
        // watched as PrivateGroupListFragment watches it
        new ChangeNotifier(app, new Uri[]{CacheProvider.CacheUri.ENTITY, CacheProvider.CacheUri.CONTENT_NGROUP},
                new ChangeNotifier.ContentListener() {
                    @Override
                    public void onContentDirty(Uri uri) {
                        dirty.add(uri);
                    }
                }).register();

        // The family stands in the cache beside the organizations, to show that replacing one type
        // leaves the other alone.
        EntityCache.updateAll(app, FAMILY, Arrays.asList(Entity.toEntity(
                GsonHelper.fromJson("{\"id\":7,\"address\":\"3栋101\",\"communityId\":100,\"cityId\":1}", FamilyDTO.class))));
        EntityCache.updateAll(app, ORGANIZATION, Arrays.asList(organization(10, "数谜园科技"), organization(11, "别家公司")));
        // Change notifications are delivered through the main looper, so it is idled before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dirty.size() > 0);
        // The listener receives the same Uri object it registered, so a listener may compare by
        // identity.
        assertSame("the very uri watched", CacheProvider.CacheUri.ENTITY, dirty.get(0));

        // Replacing the organizations with a list holding only 11 removes 10.
        EntityCache.updateAll(app, ORGANIZATION, Arrays.asList(organization(11, "别家公司")));
        assertNull(EntityCache.get(app, ORGANIZATION, 10));
        // The display name comes from the organization's name and, for the family, from its
        // address.
        assertEquals("别家公司", EntityCache.get(app, ORGANIZATION, 11).getDisplayName());
        assertEquals("the families stay", "3栋101", EntityCache.get(app, FAMILY, 7).getDisplayName());

        // A null list clears every entity of that type and still leaves the family's single entry.
        EntityCache.updateAll(app, ORGANIZATION, null);
        assertTrue(EntityCache.getByEntityType(app, ORGANIZATION).isEmpty());
        assertEquals(1, EntityCache.getByEntityType(app, FAMILY).size());
    }

    private static Entity organization(long id, String name) {
        return Entity.toEntity(GsonHelper.fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\",\"communityId\":100,\"defaultForumId\":1,\"feedbackForumId\":2}",
                OrganizationDTO.class));
    }
}
