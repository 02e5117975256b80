package com.taltevo.rest.activity;

public class ActivitySignupCommand {
}
