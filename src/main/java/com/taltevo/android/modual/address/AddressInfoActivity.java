/*
 * Chooses which address screen to show from the organization and family entities in the local
 * entity cache, and keeps that choice current. getAddressStatus counts the cached entities of each
 * type and turns them into an AddressStatus. setAddressStatus maps that status to a fragment class
 * and swaps it into the content view. onPostCreate registers a ChangeNotifier on the entity cache
 * URI and starts an address sync, so each later cache change reaching onContentDirty reruns
 * setAddressStatus. onDestroy unregisters the notifier.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.address.fragment.WhyNeedAddressExplainFragment;
import com.taltevo.android.services.DataSync;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

public class AddressInfoActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener {

    private static final String TAG = AddressInfoActivity.class.getSimpleName();

    public static final String KEY_ADDRESS_STATUS = "address_status";

    /**
     * Fragment last placed in android.R.id.content; a new instance replaces it on every status
     * check.
     */
    private Fragment fragment;

    /**
     * Listener on the entity cache URI, live from onPostCreate until onDestroy and null outside
     * that span.
     */
    private ChangeNotifier mObserver;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AddressInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAddressStatus();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Callbacks to onContentDirty start only from here; the first screen was already built in
        // onCreate from whatever the cache held at that moment.
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.ENTITY, this).register();
        DataSync.startService(this, DataSync.DS_SYNC_ADDRESSES);
    }

    @Override
    protected void onDestroy() {
        if (mObserver != null) {
            mObserver.unregister();
            // Clearing the field means a repeated pass through onDestroy will not unregister a
            // second time.
            mObserver = null;
        }

        super.onDestroy();
    }

    public void setAddressStatus() {
        // The fragment is rebuilt and replaced on every call, even when the status has not
        // changed, so any state the old fragment held is dropped.
        AddressStatus addressStatus = getAddressStatus(this);
        String fragmentTag = "";
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        switch (addressStatus) {
            case NONE:
                fragmentTag = WhyNeedAddressExplainFragment.class.getName();
                break;
            case WAITING_FOR_APPROVAL:
            case PRIMARY:
            case MULTI:
                fragmentTag = AllAddressFragment.class.getName();
                break;
            default:
                finish();
                break;
        }
        // The class name serves as both the class to instantiate and the fragment tag, so the
        // current fragment can be looked up by its class name.
        fragment = Fragment.instantiate(this, fragmentTag);
        fragmentTransaction.replace(android.R.id.content, fragment, fragmentTag);
        // commitAllowingStateLoss lets the swap go through when a cache change arrives after the
        // activity state has been saved, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void addAddress() {
        AddressEditorActivity.claim(this);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Change callbacks can still arrive while the activity is closing; skipping them avoids a
        // fragment transaction on an activity that is going away.
        if (isFinishing()) {
            return;
        }
        if (uri.equals(CacheProvider.CacheUri.ENTITY)) {
            setAddressStatus();
        }
    }

    /**
     * Once any family entity exists, the families alone decide the result; organizations count
     * only when there are no families. For example, 0 families and 2 organizations gives PRIMARY;
     * 1 family whose member is not active gives WAITING_FOR_APPROVAL; 3 families gives MULTI if
     * any member is active, otherwise WAITING_FOR_APPROVAL. Only these four values are ever
     * returned.
     */
    private AddressStatus getAddressStatus(Context context) {
        List<Entity> organizations = EntityCache.getByEntityType(context, UserCurrentEntityType.ORGANIZATION.getCode());
        List<Entity> families = EntityCache.getByEntityType(context, UserCurrentEntityType.FAMILY.getCode());
        ELog.d(TAG, "--getAddressStatus()-- ORGANIZATION = " + organizations + "; FAMILY = " + families);
        // Both lists are used without a null check, so getByEntityType must return a list, empty
        // when nothing is cached.
        int organizationCount = organizations.size();
        int familyCount = families.size();

        AddressStatus addressStatus;
        if (familyCount == 0 && organizationCount == 0) {
            addressStatus = AddressStatus.NONE;
            ELog.d(TAG, "--getAddressStatus() = NONE");
        } else {
            if (familyCount == 0 && organizationCount > 0) {
                addressStatus = AddressStatus.PRIMARY;
            } else if (familyCount == 1) {
                addressStatus = EntityHelper.isMemberActive(families.get(0)) ? AddressStatus.PRIMARY : AddressStatus.WAITING_FOR_APPROVAL;
            } else {
                addressStatus = AddressStatus.WAITING_FOR_APPROVAL;
                for (Entity entity : families) {
                    if (EntityHelper.isMemberActive(entity)) {
                        addressStatus = AddressStatus.MULTI;
                        break;
                    }
                }
            }
        }

        return addressStatus;
    }

}
