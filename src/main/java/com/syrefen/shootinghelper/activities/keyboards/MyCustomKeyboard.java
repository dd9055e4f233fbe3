package com.syrefen.shootinghelper.activities.keyboards;

/** The score keyboard the shot screens declare; they never create or use one. */
public class MyCustomKeyboard {
}
