/*
 * Request with no fields of its own, so it carries no parameters from this class.
 */
package com.taltevo.rest.yellowPage;

public class GetServiceAllianceEnterpriseDetailCommand {
}
