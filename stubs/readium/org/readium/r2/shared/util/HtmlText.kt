// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.shared.util

/** Plain-text extraction and entity handling for (X)HTML resources. */
object HtmlText {

    private val XML_ENTITIES = mapOf("amp" to 38, "lt" to 60, "gt" to 62, "quot" to 34, "apos" to 39)
    private val HTML_ENTITIES = mapOf(
        "nbsp" to 160, "iexcl" to 161, "copy" to 169, "laquo" to 171, "shy" to 173, "reg" to 174,
        "deg" to 176, "middot" to 183, "raquo" to 187, "iquest" to 191, "times" to 215,
        "agrave" to 224, "aacute" to 225, "acirc" to 226, "auml" to 228, "ccedil" to 231,
        "egrave" to 232, "eacute" to 233, "ecirc" to 234, "iuml" to 239, "ouml" to 246,
        "uuml" to 252, "szlig" to 223, "ndash" to 8211, "mdash" to 8212, "lsquo" to 8216,
        "rsquo" to 8217, "sbquo" to 8218, "ldquo" to 8220, "rdquo" to 8221, "bdquo" to 8222,
        "bull" to 8226, "hellip" to 8230, "prime" to 8242, "euro" to 8364, "trade" to 8482,
        "ensp" to 8194, "emsp" to 8195, "thinsp" to 8201, "zwnj" to 8204, "zwj" to 8205
    )
    private val ENTITY = Regex("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|[a-zA-Z][a-zA-Z0-9]*);")
    private val DOCTYPE = Regex("<!DOCTYPE[^>\\[]*(\\[[\\s\\S]*?\\])?\\s*>", RegexOption.IGNORE_CASE)
    private val BODY = Regex("<body\\b[^>]*>", RegexOption.IGNORE_CASE)
    private val SKIPPED = Regex("<(script|style|head|title)\\b[^>]*>[\\s\\S]*?</\\1\\s*>", RegexOption.IGNORE_CASE)
    private val COMMENT = Regex("<!--[\\s\\S]*?-->|<!\\[CDATA\\[|\\]\\]>")
    private val BLOCK = Regex(
        "</?(p|div|br|hr|h[1-6]|li|ul|ol|dl|dt|dd|tr|td|th|table|blockquote|pre|section|article|aside|nav|header|footer|figure|figcaption)\\b[^>]*>",
        RegexOption.IGNORE_CASE
    )
    private val TAG = Regex("<[^>]*>")
    private val SPACES = Regex("\\s+")

    /** Replaces character references and common HTML named entities by their characters. */
    fun decodeEntities(s: String): String = ENTITY.replace(s) { m ->
        val name = m.groupValues[1]
        val code = when {
            name.startsWith("#x") || name.startsWith("#X") -> name.substring(2).toIntOrNull(16)
            name.startsWith("#") -> name.substring(1).toIntOrNull()
            else -> XML_ENTITIES[name] ?: HTML_ENTITIES[name]
        }
        if (code == null || !Character.isValidCodePoint(code)) m.value else String(Character.toChars(code))
    }

    /** The text of an (X)HTML document's body, tags stripped and white space collapsed. */
    fun toPlainText(html: String): String {
        var s = html
        BODY.find(s)?.let { s = s.substring(it.range.last + 1) }
        s = SKIPPED.replace(s, " ")
        s = COMMENT.replace(s, " ")
        s = BLOCK.replace(s, " ")
        s = TAG.replace(s, "")
        return decodeEntities(s).replace(SPACES, " ").trim()
    }

    /**
     * Makes XHTML parseable by a plain XML parser: drops the BOM and DOCTYPE, and turns HTML named
     * entities into character references (unknown ones become literal text).
     */
    fun xmlSafe(xml: String): String {
        val s = DOCTYPE.replace(xml.removePrefix("\uFEFF"), "")
        return ENTITY.replace(s) { m ->
            val name = m.groupValues[1]
            val code = HTML_ENTITIES[name]
            when {
                name.startsWith("#") || name in XML_ENTITIES -> m.value
                code != null -> "&#$code;"
                else -> "&amp;$name;"
            }
        }
    }
}
