package com.syrefen.shootinghelper;

import com.syrefen.shootinghelper.responseparser.SignupResponse;

/** A plain status and message reply. */
public class Responses_Body extends SignupResponse {
}
