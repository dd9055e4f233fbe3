package com.syrefen.shootinghelper.activities.my_matches;

/** The shot screens declare a field of this keyboard but never make or use one: they take the system keyboard. */
public class MyKeyboard {
}
