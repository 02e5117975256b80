/*
 * One row shape for service addresses, companies and homes, so they can share a single list and be
 * matched by type together with id.
 */
package com.taltevo.android.modual.address4service;

/**
 * An address a service can be asked to: its kind (1 service address, 2 company address,
 * 3 family address), the id of what it belongs to, and the tag and title of its group.
 */
public interface IServiceAddressItem {
    String getTag();

    String getTitle();

    String getAddress();

    int getType();

    long getId();
}
