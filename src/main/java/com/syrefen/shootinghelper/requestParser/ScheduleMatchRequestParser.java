package com.syrefen.shootinghelper.requestParser;

public class ScheduleMatchRequestParser {
}
