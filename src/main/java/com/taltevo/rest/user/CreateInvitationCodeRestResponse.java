package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class CreateInvitationCodeRestResponse extends RestResponseBase {
}
