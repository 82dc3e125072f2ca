package com.ralvanix.gstcalculator.helpers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * Captures a list of maps with Object values for Gson deserialization.
 */
class Settings$4 extends TypeToken<ArrayList<Map<String, Object>>> {
    public Settings$4() {}
}
