package com.ralvanix.gstcalculator.helpers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<String> so Gson keeps the element type that erasure would drop.
 */
class Settings$2 extends TypeToken<ArrayList<String>> {
    public Settings$2() {}
}
