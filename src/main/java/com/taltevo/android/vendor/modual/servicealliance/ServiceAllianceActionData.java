/*
 * Gson fills this from JSON; fields missing from the JSON keep Java defaults, 0 for numbers and
 * null for text.
 */
package com.taltevo.android.vendor.modual.servicealliance;

/**
 * The action data of a service alliance entry: the alliance type, the parent category, how it is
 * shown (grid, tab, list, typelist, icontab) and an optional title.
 */
public class ServiceAllianceActionData {
    public long type;
    public long parentId;
    public String displayType;
    public String title;
}
