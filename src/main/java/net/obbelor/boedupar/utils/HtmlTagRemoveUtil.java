package net.obbelor.boedupar.utils;

/**
 * Turns the HTML of the AI-marked compositions into plain text.
 */
public class HtmlTagRemoveUtil {

    /**
     * Drops script and style blocks and every tag, and replaces the common entities, e.g.
     * "<p>春天&nbsp;来了</p>" gives "春天 来了". null gives "".
     */
    public static String removeHtmlTag(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks go first, so their contents are dropped with the tags; (?is)
        // lets them span lines and match any case.
        String text = html.replaceAll("(?is)<script[^>]*>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*>.*?</style>", "")
                .replaceAll("<[^>]*>", "");
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
    }
}
