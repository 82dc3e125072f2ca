package com.ralvanix.gstcalculator.helpers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Captures a list of string-to-string maps as a Gson type token.
 */
class Settings$3 extends TypeToken<ArrayList<HashMap<String, String>>> {
    public Settings$3() {}
}
