/*
 * Tests the repository of DataLayerFixture against a MockWebServer. The tests cover what
 * fetchServers sends and caches, how concurrent and forced fetches share network requests, that a
 * failed fetch keeps the old cache, how findBestServer falls back, the start-up refresh with its
 * once-a-day city names, and the certificate request. Each test gets a new fixture from the field
 * initializer and closes it in tearDown. Responses are enqueued before the call and read back in
 * order with takeRequest.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.data.network.PhysicalServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VpnRepositoryTest {
    private val f = DataLayerFixture()
    /**
     * Read once per test; the cities request and the cityName lookups must use this same tag for
     * the assertions to match.
     */
    private val language = Locale.getDefault().toLanguageTag()

    @After
    fun tearDown() = f.close()

    /**
     * CH#1 has one physical node and DE#1 has none, so reading back covers both a nested list and
     * an empty one.
     */
    private val serversJson = """{"logicalServers":[
        {"id":"ch1","name":"CH#1","tier":0,"features":0,"entryCountry":"CH","exitCountry":"CH","city":"Zurich","averageLoad":40.0,
         "servers":[{"id":"p1","entryIp":"192.0.2.1","exitIp":"192.0.2.1","domain":"ch1.example","status":1}]},
        {"id":"de1","name":"DE#1","tier":2,"features":4,"entryCountry":"DE","exitCountry":"DE","city":"Berlin","averageLoad":10.0,"servers":[]}]}"""

    private fun ok(body: String) = MockResponse().setBody(body).setHeader("Content-Type", "application/json")

    @Test
    fun fetchedServersAreStoredAndReadBack() = runBlocking {
        f.server.enqueue(ok(serversJson))

        // The assertions below show the roles of the arguments: "tok" becomes "Bearer tok",
        // "uid-1" becomes the x-uid header, and 2 becomes the tier query parameter.
        val fetched = f.repository.fetchServers("tok", "uid-1", 2, false).getOrThrow()

        val request = f.server.takeRequest()
        assertEquals("Bearer tok", request.getHeader("Authorization"))
        assertEquals("uid-1", request.getHeader("x-uid"))
        assertEquals("2", request.requestUrl!!.queryParameter("tier"))
        // Compared as sets so the cache's order doesn't matter. The one-shot read and the observed
        // flow's first value must hold the same servers.
        assertEquals(fetched.toSet(), f.repository.getCachedServers().toSet())
        assertEquals(fetched.toSet(), f.repository.observeServers().first().toSet())
        assertEquals("ch1.example", f.repository.getCachedServers().first { it.id == "ch1" }.servers.single().domain)
    }

    @Test
    fun nonForcedFetchesShareARunningRequestAndLaterOnesAndForceStartAnother() = runBlocking {
        // The 300 ms delay keeps the first request open while the second call starts; the two
        // undelayed responses answer the calls after it.
        f.server.enqueue(ok(serversJson).setBodyDelay(300, TimeUnit.MILLISECONDS))
        repeat(2) { f.server.enqueue(ok(serversJson)) }

        // Both blocks run on runBlocking's one thread, each up to its first suspension, so the
        // second call begins while the first still waits.
        val first = async { f.repository.fetchServers("tok", "uid", 0, false) }
        val second = async { f.repository.fetchServers("tok", "uid", 0, false) }
        assertEquals(first.await(), second.await())
        assertEquals(1, f.server.requestCount)

        // The shared request has finished: the next one is fetched anew.
        f.repository.fetchServers("tok", "uid", 0, false)
        assertEquals(2, f.server.requestCount)
        // Each call here returns after its own request, so the count rises by exactly one per
        // call.
        f.repository.fetchServers("tok", "uid", 0, true)
        assertEquals(3, f.server.requestCount)
    }

    @Test
    fun failedFetchKeepsTheCacheAndEndsLoading() = runBlocking {
        f.db.serversCacheDao().replaceServers(listOf(server("old", "CH", "Zurich", 1.0)))
        // The 500 makes the fetch fail after the old row "old" was written straight into the DAO.
        f.server.enqueue(MockResponse().setResponseCode(500))

        assertTrue(f.repository.fetchServers("tok", "uid", 0, false).isFailure)
        assertEquals(listOf("old"), f.repository.getCachedServers().map { it.id })
        // The loading flag must also drop back to false on the error path.
        assertEquals(false, f.repository.loading.value)
    }

    @Test
    fun bestServerIsTheIdThenLeastLoadedInCityThenCountryThenOverall() {
        val servers = listOf(
            server("a", "CH", "Zurich", 50.0), server("b", "CH", "Zurich", 20.0),
            server("c", "CH", "Geneva", 5.0), server("d", "DE", "Berlin", 1.0),
        )
        val best = { s: ServerSelection -> f.repository.findBestServer(s, servers)?.id }

        // The exact id wins even though b is less loaded. The id "missing" falls back to Zurich,
        // where b (20) beats a (50). Basel has no server, so the country's least loaded, c (5),
        // wins. FR matches nothing, so d (1) wins overall. An empty list gives null.
        assertEquals("a", best(ServerSelection("a", "Zurich", "CH")))
        assertEquals("b", best(ServerSelection("missing", "Zurich", "CH")))
        assertEquals("c", best(ServerSelection(null, "Basel", "CH")))
        assertEquals("d", best(ServerSelection(null, null, "FR")))
        assertNull(f.repository.findBestServer(ServerSelection(), emptyList()))
    }

    /** The start-up refresh, run to its end in the repository's scope. */
    private suspend fun refresh() {
        // Joining the launched job alone would not wait for coroutines it starts elsewhere in the
        // scope, so every child of the scope's job is joined as well.
        f.scope.launch(block = RefreshCoroutine(f.repository, null)).join()
        f.scope.coroutineContext.job.children.forEach { it.join() }
    }

    @Test
    fun startupRefreshFetchesCityNamesOnlyWhenStale() = runBlocking {
        // The saved tier 2 is why the refresh asks for tier=2.
        f.db.sessionDao().save(Session("uid-1", "tok", "ref", tier = 2))
        f.server.enqueue(ok(serversJson))
        f.server.enqueue(ok("""{"cities":{"CH":{"Zurich":"Zürich","Geneva":null}}}"""))

        refresh()

        assertEquals("/vpn/logicals?tier=2", f.server.takeRequest().path)
        assertEquals(language, f.server.takeRequest().requestUrl!!.queryParameter("language"))
        assertEquals("Zürich", f.cityCache.cityName("CH", "Zurich", language))
        // Geneva's translation is null, and its cached name is the city's own.
        assertEquals("Geneva", f.cityCache.cityName("CH", "Geneva", language))

        // Fresh and non-empty: the servers again, but no second cities request.
        f.server.enqueue(ok(serversJson))
        refresh()
        // Three requests so far: servers, cities, then servers again.
        assertEquals(3, f.server.requestCount)
        assertEquals("/vpn/logicals?tier=2", f.server.takeRequest().path)

        // A day old: fetched again, and the cached names are replaced.
        f.db.cityTranslationDao().insertFetchInfo(CityTranslationFetch(language, System.currentTimeMillis() - 86_400_001L))
        f.server.enqueue(ok(serversJson))
        f.server.enqueue(ok("""{"cities":{"CH":{"Zurich":"Zurigo"}}}"""))
        refresh()
        // The two new requests are servers and cities, and the new answer replaces Zürich.
        assertEquals(5, f.server.requestCount)
        assertEquals("Zurigo", f.cityCache.cityName("CH", "Zurich", language))
    }

    @Test
    fun certificateIsRequestedForThePublicKey() = runBlocking {
        f.server.enqueue(ok("""{"certificate":"CERT","expirationTime":200,"refreshTime":100}"""))

        val response = f.repository.createCertificate("uid-1", "tok", "PEM").getOrThrow()

        val request = f.server.takeRequest()
        assertEquals("Bearer tok", request.getHeader("Authorization"))
        // The body must be exactly this JSON, so no other field may be sent with the key.
        assertEquals("""{"clientPublicKey":"PEM"}""", request.body.readUtf8())
        assertEquals("CERT", response.certificate)
        assertEquals(200L, response.expirationTime)
    }

    /**
     * The id doubles as the name, and the one country fills both country positions; the load is
     * what findBestServer compares.
     */
    private fun server(id: String, country: String, city: String, load: Double) =
        LogicalServer(id, id, 0, 0, country, country, city, listOf(PhysicalServer(domain = "$id.example")), load)
}
