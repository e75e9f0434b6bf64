/*
 * Turns a service reply into a BasicResponse. It reads code, description and version info from the
 * mobileRespHeader object and hands the mobileRespBody text to the subclass's parseData. Parsing
 * runs inside the constructor, so getResponse has a result as soon as a subclass is built. JSON
 * errors are printed and swallowed, which leaves whatever fields were already set.
 */
package com.cmcc.nqweather.parser;

import com.cmcc.nqweather.http.ResponseBody;
import com.cmcc.nqweather.model.BasicResponse;
import com.cmcc.nqweather.model.LastVerInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础的解析器
 * 
 * @param <T> 响应数据解析
 */
public abstract class BasicParser<T extends ResponseBody> {

    /** 响应数据 */
    public BasicResponse<T> mResponse;

    public BasicParser(String json) {
        parseBase(json, true);
    }

    public BasicParser(String json, boolean flag) {
        parseBase(json, flag);
    }

    public BasicParser(JSONObject json) {
        parseBase2(json, true);
    }

    public BasicParser(JSONObject json, boolean flag) {
        parseBase2(json, flag);
    }

    /**
     * 解析JSON数据
     * 
     * @param json
     * @param flag
     */
    private void parseBase(String json, boolean flag) {
        try {
            // The response is created before the null check, so a null or malformed string still
            // yields an empty response rather than null.
            mResponse = new BasicResponse<T>();
            if (json != null) {
                parseBase2(new JSONObject(json), flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析JSON数据
     * 
     * @param json
     * @param flag
     */
    private void parseBase2(JSONObject json, boolean flag) {
        try {
            mResponse = new BasicResponse<T>();
            // The body is read only inside this header check; a reply without mobileRespHeader
            // keeps a null body even when mobileRespBody is present.
            if (json != null && json.has("mobileRespHeader")) {
                JSONObject header = json.getJSONObject("mobileRespHeader");
                if (header.has("respDesc")) {
                    mResponse.mHeader.respDesc = header.getString("respDesc");
                }
                if (header.has("respCode")) {
                    mResponse.mHeader.respCode = header.getString("respCode");
                }
                if (header.has("lastVerInfo")) {
                    Gson gson = new Gson();
                    mResponse.mHeader.lastVerInfo = gson.fromJson(
                            header.getString("lastVerInfo"),
                            new LastVerInfoToken(this).getType());
                }
                if (json.has("mobileRespBody")) {
                    // parseData runs from the superclass constructor, before the subclass's field
                    // initialisers, so an override must not rely on its own instance fields.
                    mResponse.mBody = parseData(json
                            .getString("mobileRespBody"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始解析数据
     * 
     * @param bodyJson 实体数据
     */
    public abstract T parseData(String bodyJson);

    /**
     * 获取数据
     */
    public BasicResponse<T> getResponse() {
        return mResponse;
    }

}
