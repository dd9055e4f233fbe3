package com.syrefen.shootinghelper.requestParser;

public class EditCoach {
}
