package com.syrefen.shootinghelper.responseparser;

/** A plain status and message reply. */
public class EditProfileResponseParser extends SignupResponse {
}
