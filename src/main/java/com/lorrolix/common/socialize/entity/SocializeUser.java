package com.lorrolix.common.socialize.entity;

import com.lorrolix.common.socialize.SocializeUserInfo;

/**
 * A record of the SocializeUser table as BmobHelper reads it back.
 */
public class SocializeUser extends SocializeUserInfo {
}
