/*
 * An immutable holder that returns exactly the values it was built with; ServiceInfoListActivity
 * builds one per server service address, with type 1 and with 0 for a missing id.
 */
package com.taltevo.android.modual.address4service;

public class ServiceInfoItem implements IServiceAddressItem {
    private final String tag;
    private final String title;
    private final String address;
    private final int type;
    private final long id;

    /**
     * Nothing is checked here, so a null tag, title or address is handed back as given.
     */
    public ServiceInfoItem(String tag, String title, String address, int type, long id) {
        this.tag = tag;
        this.title = title;
        this.address = address;
        this.type = type;
        this.id = id;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getId() {
        return id;
    }
}
