package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class GetRemindCategoryDetailRestResponse extends RestResponseBase {
}
