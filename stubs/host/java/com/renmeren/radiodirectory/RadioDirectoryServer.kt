package com.renmeren.radiodirectory

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the online radio directory, which can't be had here: an HTTP server on 127.0.0.1
 * (port from the system property radio.directory.port, else a free one) that answers the five
 * API.RadioClient calls under baseUrl from radio-directory.json, in the shapes Gson maps onto the
 * response classes. Each channel gets a stream URL on this server; an unknown country or region
 * answers 404.
 */
class RadioDirectoryServer private constructor(port: Int) {
    private val countries: JsonArray = javaClass.getResourceAsStream("/radio-directory.json")!!.use {
        JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject.getAsJsonArray("countries")
    }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/v1/"

    /** The stream URL of every channel of the directory, countries' and regions' alike. */
    val streamUrls: List<String>
        get() = countries.map { it.asJsonObject }.flatMap { country ->
            channels(country) + (country.getAsJsonArray("regions")?.flatMap { channels(it.asJsonObject) } ?: emptyList())
        }.map { it.asJsonObject["streamUrl"].asString }

    init {
        server.createContext("/v1/radio/member/") { exchange ->
            val body = answer(exchange.requestURI.path.removePrefix("/v1/radio/member/").trimEnd('/'), query(exchange))
            val bytes = (body ?: JsonObject()).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun answer(path: String, query: Map<String, String>): JsonObject? {
        val country = query["countryId"]?.let { id -> find(countries, id) }
        return when {
            path == "country" -> page(countries.map(::countryOnly), "countries", query)
            path == "region" -> country?.let { c ->
                val regions = c.getAsJsonArray("regions") ?: JsonArray()
                page(regions.map { JsonObject().apply {
                    add("id", it.asJsonObject["id"])
                    add("name", it.asJsonObject["name"])
                    add("country", countryOnly(c))
                } }, "regions", query)
            }
            path.startsWith("region/") -> countries.mapNotNull { it.asJsonObject.getAsJsonArray("regions") }
                .firstNotNullOfOrNull { find(it, path.removePrefix("region/")) }
                ?.let { JsonObject().apply { add("radioChannels", channels(it)) } }
            path == "channel/classic" -> country?.let { page(channels(it).toList(), "radioChannels", query) }
            path == "country/region/check" -> country?.let { c ->
                JsonObject().apply { addProperty("result", c.has("regions")) }
            }
            else -> null
        }
    }

    private fun find(list: JsonArray, id: String): JsonObject? =
        list.map { it.asJsonObject }.firstOrNull { it["id"].asString == id }

    private fun countryOnly(country: JsonElement) = JsonObject().apply {
        listOf("id", "name", "frequency").forEach { add(it, country.asJsonObject[it]) }
    }

    /** The channels of a country or region, each with its stream URL on this server. */
    private fun channels(owner: JsonObject) = JsonArray().apply {
        owner.getAsJsonArray("channels").forEach {
            val channel = it.asJsonObject.deepCopy()
            channel.addProperty("streamUrl", "${baseUrl}stream/${owner["id"].asString}/${channel["frequency"].asString}")
            add(channel)
        }
    }

    private fun page(items: List<JsonElement>, name: String, query: Map<String, String>): JsonObject {
        val size = query["pageSize"]?.toInt() ?: items.size
        val from = minOf((query["page"]?.toInt() ?: 0) * size, items.size)
        return JsonObject().apply {
            add(name, JsonArray().apply { items.subList(from, minOf(from + size, items.size)).forEach(::add) })
            add("page", JsonObject().apply { addProperty("totalCount", items.size) })
        }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery?.split("&")?.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        } ?: emptyMap()

    companion object {
        private var running: RadioDirectoryServer? = null

        /** The one server of this process, started on first use. */
        fun start(): RadioDirectoryServer = running ?: RadioDirectoryServer(
            System.getProperty("radio.directory.port", "0").toInt()
        ).also { running = it }
    }
}
