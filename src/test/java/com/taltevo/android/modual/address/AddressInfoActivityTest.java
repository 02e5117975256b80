/*
 * Checks the address screen of a logged-on user. It first shows the fragment explaining why an
 * address is needed, and its add button starts the editor. Once the user's addresses arrive, the
 * same screen swaps to the full list.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.Views;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.address.fragment.WhyNeedAddressExplainFragment;
import com.taltevo.android.services.StartedServices;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AddressInfoActivityTest {

    @Test
    public void withoutAddressesItSaysWhyOneIsNeededAndWithThemItListsThem() throws Exception {
        StubServer.start().reset();
        StartedServices.logOn();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open(AddressInfoActivity.class.getName());
        AddressInfoActivity info = (AddressInfoActivity) screens.front();
        // The single fragment sits in the android.R.id.content container, so its class tells which
        // state the screen is in.
        assertEquals(WhyNeedAddressExplainFragment.class, info.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());

        Views.tap(info.getWindow().getDecorView(), "添加地址");
        // The editor intent is only recorded, not run, so the info screen stays in front for the
        // checks that follow.
        assertEquals(AddressEditorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the sync it started brings the user's addresses and companies
        Views.await(screens, "数谜家园 1栋-101");
        // It is the same activity instance with a new fragment, so the list replaces the
        // explanation in place rather than opening a new screen.
        assertEquals(AllAddressFragment.class, info.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        assertTrue(screens.texts().contains("数谜家园 1栋-101"));
    }
}
