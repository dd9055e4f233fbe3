/* Replacement for the country picker library (not served here): the picker's two looks. */
package com.yesterselga.countrypicker;

public enum Theme {
    LIGHT, DARK
}
