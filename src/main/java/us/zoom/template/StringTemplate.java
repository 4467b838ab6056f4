package us.zoom.template;

import java.util.Map;

/**
 * A text with $(name) placeholders: new StringTemplate("今天 $(time)").format({time: "9:00"}) gives
 * "今天 9:00". A placeholder without a value stays as it is.
 */
public class StringTemplate {

    private final String template;

    public StringTemplate(String template) {
        this.template = template;
    }

    public String format(Map<String, String> values) {
        String s = template == null ? "" : template;
        for (Map.Entry<String, String> e : values.entrySet()) {
            s = s.replace("$(" + e.getKey() + ")", e.getValue() == null ? "" : e.getValue());
        }
        return s;
    }
}
