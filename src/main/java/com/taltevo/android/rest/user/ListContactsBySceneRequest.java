/*
 * Sends a ListContactsBySceneCommand and reads the answer as a
 * UserListContactsBySceneRestResponse. When the result arrives, the background hook hands the
 * contact list to ContactCache under getApiKey, so screens read the contacts from the cache rather
 * than from the response.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

/**
 * The contacts of a scene; the answer replaces the contacts cached under this request's api key,
 * which the contact screens watch.
 */
public class ListContactsBySceneRequest extends RestRequestBase {

    public ListContactsBySceneRequest(Context context, ListContactsBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/user/listContactsByScene");
        setResponseClazz(UserListContactsBySceneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        UserListContactsBySceneRestResponse response = (UserListContactsBySceneRestResponse) getRestResponse();
        // Each null is guarded: a missing response or a missing ListContactBySceneRespose both
        // lead to Contact.toContacts receiving null.
        ListContactBySceneRespose contacts = response == null ? null : response.getResponse();
        // updateContactData runs on every result, even an empty one, so the cache entry under this
        // api key is always written with whatever toContacts returns.
        ContactCache.updateContactData(getContext(), getApiKey(), Contact.toContacts(contacts == null ? null : contacts.getContacts()));
    }
}
