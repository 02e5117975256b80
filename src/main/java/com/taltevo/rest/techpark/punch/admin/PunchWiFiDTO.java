package com.taltevo.rest.techpark.punch.admin;

public class PunchWiFiDTO {
}
