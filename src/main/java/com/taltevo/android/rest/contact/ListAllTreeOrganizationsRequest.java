/*
 * Fetches the whole organization tree and, after the base result handling, converts it on an async
 * task into a nested OrganizationDTO tree that is written into the organization cache. The
 * conversion copies each node's fields, records the parent's name and recurses into the children.
 * A node carrying the fixed excluded name is dropped together with its entire subtree. If the root
 * itself has that name, nothing is cached.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;

import java.util.ArrayList;
import java.util.List;

public class ListAllTreeOrganizationsRequest extends RestRequestBase {

	private static final String TAG = ListAllTreeOrganizationsRequest.class.getSimpleName();
	
	public ListAllTreeOrganizationsRequest (Context context, ListAllTreeOrganizationsCommand command) {
		super(context, command);

		setApi("/org/listAllTreeOrganizations");
		setResponseClazz(ListAllTreeOrganizationsRestResponse.class);
	}
	
	@Override
	protected void onBackgroundResult() {
		super.onBackgroundResult();    
        // The tree conversion and cache write run in a WeakAsyncTask built on the request's
        // context instead of inside the result callback itself.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object context, Object... args) {
            	OrganizationTreeDTO dto = ((ListAllTreeOrganizationsRestResponse) ListAllTreeOrganizationsRequest.this.getRestResponse()).getResponse();
        		// A null parent means the root gets no parent name.
        		OrganizationDTO organizationDTO = toOrganizationDTO(dto, null);
        		if (null != organizationDTO) {
        			OrganizationCache.update(ListAllTreeOrganizationsRequest.this.getContext(), organizationDTO);
				}
                return null;
            }
        });
		
	}
	
	// Converts the tree recursively, skipping the "all" root node and its subtree
	private OrganizationDTO toOrganizationDTO(OrganizationTreeDTO dto, OrganizationTreeDTO parent) {
		OrganizationDTO organizationDTO = null;
		// Example: a root A with children B and X, where X has the excluded name and its own child
		// C, yields A with one child B; C is lost along with X.
		if (!"全部".equals(dto.getOrganizationName())) {
			organizationDTO = new OrganizationDTO();
	        organizationDTO.setId(dto.getOrganizationId());
	        organizationDTO.setName(dto.getOrganizationName());
	        organizationDTO.setParentId(dto.getParentId());
	        organizationDTO.setPath(dto.getPath());
	        organizationDTO.setDirectlyEnterpriseId(dto.getDirectlyEnterpriseId());
	        organizationDTO.setGroupType(dto.getGroupType());
	        
	        if (null != parent) {
				organizationDTO.setParentName(parent.getOrganizationName());
			}
	        
	        // Leaves still get an empty children list rather than null.
	        ArrayList<OrganizationDTO> organizationDTOs = new ArrayList<>();
	        List<OrganizationTreeDTO> organizationTreeDTOs = dto.getTrees();
	        if (null != organizationTreeDTOs) {
	        	for (OrganizationTreeDTO organizationTreeDTO : organizationTreeDTOs) {
	        		// This node's tree object is passed as the parent, so each child's parent name
	        		// is this node's name as it appears in the tree.
	        		OrganizationDTO toOrganizationDTO = toOrganizationDTO(organizationTreeDTO, dto);
	        		if (null != toOrganizationDTO) {
	        			organizationDTOs.add(toOrganizationDTO);
					}
				}
			}
	        organizationDTO.setChildrens(organizationDTOs);
		}
		return organizationDTO;
	}
}
