package com.syrefen.shootinghelper.responseparser;

/** An entry of the total-matches list: the same fields as the other match lists. */
public class AllMatchsDetail extends TotalMatchsDetail {
}
