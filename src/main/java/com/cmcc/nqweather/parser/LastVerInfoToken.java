package com.cmcc.nqweather.parser;

import com.cmcc.nqweather.model.LastVerInfo;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token that supplies the LastVerInfo type when BasicParser decodes the header's
 * lastVerInfo text.
 */
class LastVerInfoToken extends TypeToken<LastVerInfo> {

    final BasicParser parser;

    LastVerInfoToken(BasicParser parser) {
        this.parser = parser;
    }

}
