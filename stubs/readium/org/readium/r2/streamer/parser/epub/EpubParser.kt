// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
// EPUB reading: META-INF/container.xml -> OPF (metadata, manifest, spine) -> nav document or NCX.
package org.readium.r2.streamer.parser.epub

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import org.readium.r2.shared.fetcher.ZipFetcher
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.Publication.OpeningException
import org.readium.r2.shared.publication.services.ProtectionException
import org.readium.r2.shared.util.HtmlText
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.resolveHref
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.ErrorHandler
import org.xml.sax.InputSource
import org.xml.sax.SAXParseException

object EpubParser {

    private val FONT_OBFUSCATION = setOf("http://www.idpf.org/2008/embedding", "http://ns.adobe.com/pdf/enc#RC")

    fun parse(file: File): Try<Publication, OpeningException> {
        if (!file.isFile) return Try.failure(OpeningException.NotFound("File not found: ${file.path}"))
        val zip = try {
            ZipFile(file)
        } catch (e: IOException) {
            return Try.failure(OpeningException.UnsupportedFormat("Not an EPUB (not a ZIP archive): ${file.name}", e))
        }
        return try {
            zip.use { Try.success(parse(it, file)) }
        } catch (e: OpeningException) {
            Try.failure(e)
        } catch (e: Exception) {
            Try.failure(OpeningException.ParsingFailed("Invalid EPUB ${file.name}: ${e.message}", e))
        }
    }

    private class Item(val id: String, val link: Link)

    private fun parse(zip: ZipFile, file: File): Publication {
        val container = zip.read("/META-INF/container.xml")
            ?: throw OpeningException.UnsupportedFormat("Not an EPUB: META-INF/container.xml is missing in ${file.name}")
        val opfPath = parseXml(container).documentElement.descendants("rootfile")
            .firstNotNullOfOrNull { it.attr("full-path")?.takeIf(String::isNotBlank) }
            ?: throw OpeningException.ParsingFailed("No rootfile in META-INF/container.xml")
        val opfHref = resolveHref("", opfPath)
        val opf = parseXml(zip.read(opfHref) ?: throw OpeningException.ParsingFailed("Missing package document $opfPath"))
            .documentElement

        val metadataElement = opf.childElements("metadata").firstOrNull()
        fun dc(name: String): List<Element> = metadataElement?.descendants(name).orEmpty()
        val uniqueId = opf.attr("unique-identifier")
        val identifiers = dc("identifier")
        val identifierElement = identifiers.firstOrNull { uniqueId != null && it.attr("id") == uniqueId } ?: identifiers.firstOrNull()

        val items = opf.childElements("manifest").flatMap { it.childElements("item") }.mapNotNull { item ->
            val href = item.attr("href") ?: return@mapNotNull null
            val properties = item.attr("properties")?.split(' ')?.filter { it.isNotBlank() }?.toSet().orEmpty()
            Item(item.attr("id") ?: "", Link(href = resolveHref(opfHref, href), type = item.attr("media-type"), rels = properties))
        }
        val itemsById = items.associateBy { it.id }
        val typesByHref = items.associate { it.link.href to it.link.type }
        val spine = opf.childElements("spine").firstOrNull()
        val spineLinks = spine?.childElements("itemref").orEmpty().mapNotNull { ref -> ref.attr("idref")?.let { itemsById[it]?.link } }

        /**
         * Only the nav whose epub:type includes "toc" is read, or else the NCX navMap. Readium's
         * EPUB parser also reads the page-list and landmarks navigation.
         */
        var toc = items.firstOrNull { "nav" in it.link.rels }
            ?.let { nav -> zip.read(nav.link.href)?.let { parseNav(it, nav.link.href) } }
            .orEmpty()
        if (toc.isEmpty()) {
            val ncx = spine?.attr("toc")?.let { itemsById[it] } ?: items.firstOrNull { it.link.type == "application/x-dtbncx+xml" }
            toc = ncx?.let { n -> zip.read(n.link.href)?.let { parseNcx(it, n.link.href) } }.orEmpty()
        }
        toc = withTypes(toc, typesByHref)

        val titles = HashMap<String, String>()
        fun collectTitles(links: List<Link>) {
            for (link in links) {
                link.title?.takeIf { it.isNotEmpty() }?.let { titles.getOrPut(link.href.substringBefore('#')) { it } }
                collectTitles(link.children)
            }
        }
        collectTitles(toc)
        val readingOrder = spineLinks.map { it.copy(title = it.title ?: titles[it.href]) }
        val readingHrefs = readingOrder.map { it.href }.toSet()

        /**
         * Only the identifier, title, languages and creators are read from the OPF metadata.
         * Readium's parser also fills fields such as publishers, subjects and reading progression,
         * which this Metadata has no properties for.
         */
        return Publication(
            metadata = Publication.Metadata(
                identifier = identifierElement?.text()?.takeIf { it.isNotEmpty() },
                title = dc("title").firstOrNull()?.text()?.takeIf { it.isNotEmpty() } ?: file.nameWithoutExtension,
                languages = dc("language").map { it.text() }.filter { it.isNotEmpty() },
                authors = dc("creator").map { it.text() }.filter { it.isNotEmpty() }
            ),
            readingOrder = readingOrder,
            resources = items.map { it.link }.filter { it.href !in readingHrefs },
            tableOfContents = toc,
            fetcher = ZipFetcher(file),
            protectionError = protectionError(zip)
        )
    }

    /** EPUB 3 nav document: the nav whose epub:type contains "toc", its ol/li/(a|span) tree. */
    private fun parseNav(bytes: ByteArray, navHref: String): List<Link> {
        val nav = parseXml(bytes).documentElement.descendants("nav")
            .firstOrNull { it.attr("type")?.split(Regex("\\s+"))?.contains("toc") == true }
            ?: return emptyList()
        val ol = nav.descendants("ol").firstOrNull() ?: return emptyList()
        return parseOl(ol, navHref)
    }

    private fun parseOl(ol: Element, base: String): List<Link> = ol.childElements("li").mapNotNull { li ->
        val label = li.childElements().firstOrNull { it.local == "a" || it.local == "span" }
        val children = li.childElements("ol").firstOrNull()?.let { parseOl(it, base) }.orEmpty()
        if (label == null && children.isEmpty()) return@mapNotNull null
        Link(href = label?.attr("href")?.let { resolveHref(base, it) } ?: "#", title = label?.text(), children = children)
    }

    /** EPUB 2 NCX: navMap/navPoint (nested), navLabel/text and content@src. */
    private fun parseNcx(bytes: ByteArray, ncxHref: String): List<Link> {
        val navMap = parseXml(bytes).documentElement.descendants("navMap").firstOrNull() ?: return emptyList()
        return parseNavPoints(navMap, ncxHref)
    }

    private fun parseNavPoints(parent: Element, base: String): List<Link> = parent.childElements("navPoint").map { point ->
        Link(
            href = point.childElements("content").firstOrNull()?.attr("src")?.let { resolveHref(base, it) } ?: "#",
            title = point.childElements("navLabel").firstOrNull()?.descendants("text")?.firstOrNull()?.text(),
            children = parseNavPoints(point, base)
        )
    }

    private fun withTypes(links: List<Link>, types: Map<String, String?>): List<Link> = links.map {
        it.copy(type = it.type ?: types[it.href.substringBefore('#')], children = withTypes(it.children, types))
    }

    /** An LCP license, or encryption other than font obfuscation, makes the publication restricted. */
    private fun protectionError(zip: ZipFile): Exception? {
        if (zip.getEntry("META-INF/license.lcpl") != null || zip.getEntry("license.lcpl") != null) {
            return ProtectionException("This publication is protected with Readium LCP, and no LCP library is available")
        }
        val encryption = zip.read("/META-INF/encryption.xml") ?: return null
        val algorithms = try {
            parseXml(encryption).documentElement.descendants("EncryptionMethod").map { it.attr("Algorithm").orEmpty() }
        } catch (e: Exception) {
            return ProtectionException("This publication has an unreadable META-INF/encryption.xml")
        }
        return if (algorithms.all { it in FONT_OBFUSCATION }) null
        else ProtectionException("This publication is encrypted (DRM) and cannot be opened")
    }

    private fun ZipFile.read(href: String): ByteArray? {
        val entry = getEntry(href.substringBefore('#').removePrefix("/"))?.takeUnless { it.isDirectory } ?: return null
        return getInputStream(entry).use { it.readBytes() }
    }

    /** Parses XML; on failure retries once with DOCTYPE and HTML entities cleaned up. */
    fun parseXml(bytes: ByteArray): Document = try {
        newBuilder().parse(ByteArrayInputStream(bytes))
    } catch (e: Exception) {
        newBuilder().parse(InputSource(StringReader(HtmlText.xmlSafe(String(bytes, Charsets.UTF_8)))))
    }

    private fun newBuilder(): DocumentBuilder {
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = true
        factory.isValidating = false
        for (feature in listOf(
            "http://apache.org/xml/features/nonvalidating/load-external-dtd",
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities"
        )) {
            try {
                factory.setFeature(feature, false)
            } catch (e: Exception) {
                // Not supported by this parser (Android's): it does not load external DTDs anyway.
            }
        }
        return factory.newDocumentBuilder().apply {
            setEntityResolver { _, _ -> InputSource(StringReader("")) }
            setErrorHandler(SilentErrors)
        }
    }

    /** Errors are thrown (and retried by [parseXml]) rather than printed. */
    private object SilentErrors : ErrorHandler {
        override fun warning(exception: SAXParseException) {}
        override fun error(exception: SAXParseException) {}
        override fun fatalError(exception: SAXParseException) = throw exception
    }

    private val org.w3c.dom.Node.local: String get() = (localName ?: nodeName).substringAfter(':')

    private fun Element.attr(local: String): String? {
        val attrs = this.attributes ?: return null
        for (i in 0 until attrs.length) {
            val node = attrs.item(i)
            if (node.local == local) return node.nodeValue
        }
        return null
    }

    private fun Element.childElements(local: String? = null): List<Element> {
        val nodes = childNodes
        return (0 until nodes.length).mapNotNull { i ->
            (nodes.item(i) as? Element)?.takeIf { local == null || it.local == local }
        }
    }

    private fun Element.descendants(local: String): List<Element> {
        val out = mutableListOf<Element>()
        fun walk(element: Element) {
            for (child in element.childElements()) {
                if (child.local == local) out += child
                walk(child)
            }
        }
        walk(this)
        return out
    }

    private fun Element.text(): String = (textContent ?: "").replace(Regex("\\s+"), " ").trim()
}
