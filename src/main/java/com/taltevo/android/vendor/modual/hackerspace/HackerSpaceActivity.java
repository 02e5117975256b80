package com.taltevo.android.vendor.modual.hackerspace;

import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;

/**
 * 创客空间 (route park-service/maker-zone, long forumId and categoryId): the topics of the
 * category of its forum.
 */
public class HackerSpaceActivity extends CommunicationHallActivity {
}
