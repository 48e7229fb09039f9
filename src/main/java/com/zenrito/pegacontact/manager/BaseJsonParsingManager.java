/*
 * Helpers that unwrap service responses and read JSON from them with fallbacks instead of
 * exceptions. getStringValueWithoutXml returns the inner text of a <string> element.
 * getJSONWithoutXml cuts out the bracketed array and wraps it as {"Contact": [...]}. getJSONArray,
 * getJSONItem and getItemValue then walk that shape. Each of them returns "", an empty array or an
 * empty object on failure, so a broken response ends up as empty values rather than an error.
 */
package com.zenrito.pegacontact.manager;

import com.zenrito.pegacontact.util.DataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParsingManager {
    protected static final String CONTACT = "Contact";

    public String getStringValueWithoutXml(String value) {
        try {
            final String FRONT_END_XML = "<string xmlns=\"http://tempuri.org/\">";
            final String BACK_END_XML = "</string>";

            // Start is just after the opening tag and end is the last closing tag. Without the
            // opening tag the result is "". If the closing tag is missing or comes first, substring
            // throws and the catch returns "".
            if (!value.contains(FRONT_END_XML)) {
                return "";
            }
            // For a body of the opening tag, then "1.5", then "</string>", start lands just past
            // the tag and end at the closing tag, giving "1.5".
            int indexOfFroneEnd = value.indexOf(FRONT_END_XML) + FRONT_END_XML.length();
            int indexOfBackEnd = value.lastIndexOf(BACK_END_XML);
            String targetString = value.substring(indexOfFroneEnd, indexOfBackEnd);

            return targetString;
        } catch (Exception error) {
            return "";
        }
    }

    protected String getJSONWithoutXml(String value) {
        try {
            final String HEAD = "{\"Contact\":";
            final String TAIL = "}";

            // Takes everything from the first "[" through the last "]"; a body without "[" gives a
            // start of -1, substring throws, and "" is returned.
            int indexOfFroneEnd = value.indexOf("[");
            int indexOfBackEnd = value.lastIndexOf("]");
            String targetString = value.substring(indexOfFroneEnd, indexOfBackEnd + 1);

            // Wrapping under the key "Contact" is what getJSONArray expects, so both methods must
            // keep using the same key.
            targetString = HEAD + targetString + TAIL;
            // Decoding runs on the whole wrapped string, after the wrapper has been added.
            targetString = DataUtil.decodeJson(targetString);

            return targetString;
        } catch (Exception error) {
            return "";
        }
    }

    protected JSONArray getJSONArray(String jsonStr) {
        // Starts as an empty array, so invalid JSON, a missing "Contact" key or a non-array value
        // all give zero items.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            jsonArray = jsonObject.getJSONArray(CONTACT);
        } catch (JSONException e) {

        }

        return jsonArray;

    }

    protected JSONObject getJSONItem(JSONArray jsonArray, int index) {
        // An index out of range or a non-object entry leaves an empty object, for which
        // getItemValue then returns "".
        JSONObject jsonItem = new JSONObject();
        try {
            jsonItem = jsonArray.getJSONObject(index);
        } catch (Exception e) {

        }
        return jsonItem;
    }

    protected String getItemValue(JSONObject jsonItem, String key) {
        // A missing key or a failed read returns "", so callers cannot tell an absent field from
        // an empty one.
        String value = "";
        try {
            value = jsonItem.getString(key);
        } catch (Exception e) {

        }
        return value;
    }
}
