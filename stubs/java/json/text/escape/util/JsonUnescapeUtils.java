/*
 * Stand-in for json.text.escape.util.JsonUnescapeUtils (not served here): unescaping JSON text is
 * handed on to Apache commons-text.
 */
package json.text.escape.util;

import org.apache.commons.text.StringEscapeUtils;

public final class JsonUnescapeUtils {
    private JsonUnescapeUtils() {
    }

    public static String unescapeJson(String input) {
        return StringEscapeUtils.unescapeJson(input);
    }
}
