/*
 * Sends a DisclaimAddressCommand to the address-disclaim endpoint and, on the background result,
 * drops a family entity from the local cache. The entity to drop comes from setFamilyDTO, not from
 * the command.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.DisclaimAddressCommand;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

public class DisclaimAddressRequest extends RestRequestBase {

	/**
	 * Must be set through setFamilyDTO before the result arrives, because onBackgroundResult reads
	 * its id directly.
	 */
	private FamilyDTO familyDTO;
	
	public DisclaimAddressRequest(Context context, DisclaimAddressCommand request) {
		super(context, request);

		setApi("/address/disclaimAddress");
	}

	public FamilyDTO getFamilyDTO() {
		return familyDTO;
	}

	public void setFamilyDTO(FamilyDTO familyDTO) {
		this.familyDTO = familyDTO;
	}

	@Override
	protected void onBackgroundResult() {
		super.onBackgroundResult();

		//delete
		EntityCache.delete(getContext(), UserCurrentEntityType.FAMILY.getCode(), familyDTO.getId());

	}

}
