package com.blogspot.dorlero.loveandfriendshipcalculator;

import android.app.Activity;

//shares the result screen like ShareScreenshotlove, with the friendship message
public class ShareScreenshotfriend extends ShareScreenshotlove {
    public ShareScreenshotfriend(Activity activity) {
        super(activity, FriendshipActivity.friendMsg);
    }
}
