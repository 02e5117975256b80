/*
 * Plain holder with public mutable fields and no checks; appId is the only boxed field, so it
 * alone can be null.
 */
package com.taltevo.android.message;

/**
 * A fetched message as stored in the base message table: its app, its place in the server's
 * message store, and the whole message as JSON.
 */
public class BaseMessage {
    public Long appId;
    public long storeSequence;
    public String json;
    public long loginAccount;
}
