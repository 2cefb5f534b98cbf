// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
// Path helpers: publication hrefs are decoded absolute paths inside the EPUB ("/OEBPS/ch 1.xhtml#id").
package org.readium.r2.shared.util

import java.io.ByteArrayOutputStream

/** Decodes %XX escapes as UTF-8 ('+' stays a plus, as in URL paths). */
fun percentDecodePath(s: String): String {
    if ('%' !in s) return s
    val out = ByteArrayOutputStream()
    var i = 0
    while (i < s.length) {
        val c = s[i]
        val code = if (c == '%' && i + 2 < s.length) s.substring(i + 1, i + 3).toIntOrNull(16) else null
        if (code != null) {
            out.write(code)
            i += 3
        } else {
            val next = s.indexOf('%', i + 1).let { if (it < 0) s.length else it }
            val run = s.substring(i, next)
            out.write(run.toByteArray(Charsets.UTF_8))
            i = next
        }
    }
    return String(out.toByteArray(), Charsets.UTF_8)
}

/** Percent-encodes a path for use in a URL, keeping '/' and the characters allowed in a path. */
fun percentEncodePath(path: String): String {
    val sb = StringBuilder()
    for (b in path.toByteArray(Charsets.UTF_8)) {
        val c = b.toInt() and 0xFF
        val ch = c.toChar()
        if (c < 0x80 && (ch.isLetterOrDigit() || ch in "-._~/!\$&'()*+,;=:@")) sb.append(ch)
        else sb.append('%').append(HEX[c shr 4]).append(HEX[c and 0xF])
    }
    return sb.toString()
}

private const val HEX = "0123456789ABCDEF"
private val SCHEME = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:")

/**
 * Resolves [relative] (a raw, possibly percent-encoded href from a document) against the path of
 * the document [base] it appears in, giving an absolute decoded href such as "/OEBPS/ch1.xhtml#s2".
 * Hrefs with a scheme (http:, mailto:) are returned unchanged.
 */
fun resolveHref(base: String, relative: String): String {
    val rel = relative.trim()
    if (SCHEME.containsMatchIn(rel)) return rel
    val path = percentDecodePath(rel.substringBefore('#'))
    val fragment = rel.substringAfter('#', "")
    val baseFile = base.removePrefix("/").substringBefore('#')
    val joined = when {
        path.isEmpty() -> baseFile
        path.startsWith("/") -> path
        else -> baseFile.substringBeforeLast('/', "").let { if (it.isEmpty()) path else "$it/$path" }
    }
    val segments = ArrayDeque<String>()
    for (segment in joined.split('/')) {
        when (segment) {
            "", "." -> Unit
            ".." -> segments.removeLastOrNull()
            else -> segments.addLast(segment)
        }
    }
    val result = "/" + segments.joinToString("/")
    return if (fragment.isNotEmpty()) "$result#$fragment" else result
}

/** Media type guessed from a file extension. */
fun mediaTypeForPath(path: String): String =
    when (path.substringBefore('#').substringAfterLast('.', "").lowercase()) {
        "xhtml", "xht" -> "application/xhtml+xml"
        "html", "htm" -> "text/html"
        "css" -> "text/css"
        "js" -> "application/javascript"
        "json" -> "application/json"
        "xml", "opf", "ncx" -> "application/xml"
        "txt" -> "text/plain"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "svg" -> "image/svg+xml"
        "webp" -> "image/webp"
        "ttf" -> "font/ttf"
        "otf" -> "font/otf"
        "woff" -> "font/woff"
        "woff2" -> "font/woff2"
        "mp3" -> "audio/mpeg"
        "m4a", "mp4a" -> "audio/mp4"
        "mp4" -> "video/mp4"
        "pdf" -> "application/pdf"
        else -> "application/octet-stream"
    }
