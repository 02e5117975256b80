/*
 * Posts a DeleteHistoryByIdCommand to the family history-deletion endpoint. Once the result comes
 * back, it removes the matching family entity from the local entity cache. No response class is
 * set here.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.DeleteHistoryByIdCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

public class DeleteHistoryByIdRequest extends RestRequestBase {
	
    public DeleteHistoryByIdRequest(Context context, DeleteHistoryByIdCommand request) {
        super(context, request);
        setApi("/family/deleteHistoryById");
    }

    /**
     * Runs the base result handling first, then deletes the FAMILY-type cache entry keyed by the
     * command's history id.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        //delete entity
        EntityCache.delete(getContext(),
                UserCurrentEntityType.FAMILY.getCode(), ((DeleteHistoryByIdCommand)getCommand()).getHistoryId());

    }


}
