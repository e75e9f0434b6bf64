package com.cmcc.nqweather.parser;

import com.cmcc.nqweather.model.WeatherEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<WeatherEntity>. It keeps the element type, which a plain Class literal
 * loses to erasure.
 */
class WeatherListToken extends TypeToken<List<WeatherEntity>> {

    final WeatherParser parser;

    WeatherListToken(WeatherParser parser) {
        this.parser = parser;
    }
}
