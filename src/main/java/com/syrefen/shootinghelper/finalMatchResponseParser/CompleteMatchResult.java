package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.syrefen.shootinghelper.responseparser.TotalMatchsDetail;

/** An entry of the completed-finals list: the fields of the other match lists. */
public class CompleteMatchResult extends TotalMatchsDetail {
}
