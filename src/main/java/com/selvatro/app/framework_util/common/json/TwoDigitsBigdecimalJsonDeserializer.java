/*
 * Gson deserializer that reads a JSON number as a BigDecimal with exactly two decimal places.
 */
package com.selvatro.app.framework_util.common.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class TwoDigitsBigdecimalJsonDeserializer implements JsonDeserializer<BigDecimal> {


    @Override
    public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // ROUND_UP rounds away from zero, so 1.231 becomes 1.24, -1.231 becomes -1.24, and 5
        // becomes 5.00.
        BigDecimal num = json.getAsBigDecimal().setScale(2, BigDecimal.ROUND_UP);
        return num;
    }
}
