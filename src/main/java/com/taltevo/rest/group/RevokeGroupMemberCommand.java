/*
 * Request type with no fields, so every instance is empty.
 */
package com.taltevo.rest.group;

public class RevokeGroupMemberCommand {
}
