package com.dradetra.caruser.bean.login;

/**
 * Reply to binding a phone to a WeChat login: as a login's, the user's id and the session token.
 */
public class BindPhoneResponseBean extends LoginResponseBean {
}
