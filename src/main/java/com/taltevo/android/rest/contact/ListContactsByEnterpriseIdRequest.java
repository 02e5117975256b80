/*
 * Fetches an enterprise's contacts with a GET request. For a nonzero enterprise id, it then
 * converts them to Contact objects on an async task and stores them in the contact cache, passing
 * along the request's API key.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.enterprise.ListContactsByEnterpriseIdCommand;
import com.taltevo.rest.enterprise.ListContactsByEnterpriseIdRestResponse;

public class ListContactsByEnterpriseIdRequest extends RestRequestBase {

	public ListContactsByEnterpriseIdRequest(Context context, ListContactsByEnterpriseIdCommand command) {
		super(context, command);

		setApi("/contact/listContactsByEnterpriseId");

		setResponseClazz(ListContactsByEnterpriseIdRestResponse.class);
		// GET
		setMethod(0);
	}
	
	@Override
	protected void onBackgroundResult() {
		super.onBackgroundResult();

		// An enterprise id of 0 skips the cache update entirely, so the reply is parsed but never
		// stored.
		if (0 != ((ListContactsByEnterpriseIdCommand)(getCommand())).getEnterpriseId()) {
			ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
				@Override
				protected Object doInBackground(Object context, Object... args) {
	        		ListContactsByEnterpriseIdRestResponse response = (ListContactsByEnterpriseIdRestResponse) ListContactsByEnterpriseIdRequest.this.getRestResponse();
	        		// The reply's contact list goes through Contact.enterpriseToContacts before
	        		// ContactCache receives it. The response body is read without a null check, so
	        		// this path expects a non-empty reply.
	        		ContactCache.updateContactData(ListContactsByEnterpriseIdRequest.this.getContext(), ListContactsByEnterpriseIdRequest.this.getApiKey(), Contact.enterpriseToContacts(response.getResponse().getContacts()));
	                return null;
	            }
	        });
		}
	}
}
