package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.syrefen.shootinghelper.responseparser.FilterPlayerData;

/** A finalist: the same fields as a shooter of the match (id, name, logo, match total). */
public class TopPlayerResult extends FilterPlayerData {
}
