/*
 * Converts launch-pad item DTOs into TabItems, in list order. A null or empty list gives an empty,
 * non-null list.
 */
package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

public class AssociationUtils {

    public static List<TabItem> wrap(List<LaunchPadItemDTO> dtos) {
        List<TabItem> tabItems = new ArrayList<>();

        if (null != dtos && dtos.size() > 0) {
            int position = 0;
            for (LaunchPadItemDTO dto : dtos) {
                TabItem tabItem = new TabItem();
                // Each DTO needs a non-null id, or this call fails.
                tabItem.setId(dto.getId().intValue());
                // Positions count from 0, following the input order.
                tabItem.setPosition(position++);
                tabItem.setName(dto.getItemLabel());
                tabItem.setNormalIconUrl(dto.getIconUrl()); //图标URL

                //如果有单独配置选中图标，取选中图标，没有则取普通图标
                if (Utils.isNullString(dto.getSelectedIconUrl())) {
                    tabItem.setSelectedIconUrl(dto.getIconUrl());
                } else {
                    tabItem.setSelectedIconUrl(dto.getSelectedIconUrl());
                }
                tabItems.add(tabItem);
            }

        }
        return tabItems;
    }
}
