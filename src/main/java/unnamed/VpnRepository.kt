/*
 * Loads the logical server list from the VPN API, stores it in a local cache and exposes it as a
 * flow. It also refreshes city name translations for the current locale and fetches countries,
 * server status and tunnel certificates. fetchServers routes concurrent callers through a
 * mutex-guarded Deferred held in serversFetch, so non-forced callers share one network load, and
 * loadingState tracks whether that load is running. refreshInBackground runs a non-forced server
 * fetch and then a translation refresh on launchScope. API calls run on the IO dispatcher and
 * return failures as a Result, except the translation refresh, which logs and swallows them.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.cydetro.next.data.network.CertificateRequest
import ru.cydetro.next.data.network.CityTranslationsResponse
import ru.cydetro.next.data.network.CreateCertificateResponse
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.data.network.ProtonVpnApi
import ru.cydetro.next.utils.ProtonLogger

/**
 * launchScope owns every background load started here, so cancelling it also cancels the Deferred
 * that joined callers are awaiting.
 */
class VpnRepository @Inject constructor(private val api: ProtonVpnApi, private val storage: ServersCacheDao, val sessionDao: SessionDao, private val serversDao: ServersDao, private val cityTranslationDao: CityTranslationDao, private val profileDao: ProfileDao, private val recentConnectionsDao: RecentConnectionsDao, val cityCache: CityCache, private val connectivity: ProxySettings, serverSource: TunnelStateSource, private val serverRepo: ValueProvider<*>, private val dispatchers: DispatcherProvider, @JvmField val launchScope: CoroutineScope) {
    companion object {
        private val sharedScopeHolder: SharedScopeHolder by lazy { SharedScopeHolder() }
    }

    private val serverSource: ValueProvider<*> = serverSource

    @JvmField var pendingJob: Job? = null

    private var refreshJob: Job? = null

    /**
     * Holds the most recent load started by fetchServers. It is read and replaced only under
     * fetchMutex, and the finally block compares against it by identity to decide which load
     * clears loading.
     */
    private var serversFetch: Deferred<Result<List<LogicalServer>>>? = null

    private val fetchMutex = Mutex()

    private val refreshPending = AtomicBoolean(false)

    /**
     * Set to true when a load starts, and reset only by the load still stored in serversFetch.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * The cache is replaced only after the API call returns; if the call throws, runCatching turns
     * it into a failure and the stored servers stay as they were.
     */
    private suspend fun loadServers(token: String?, uid: String?, userTier: Int, force: Boolean): Result<List<LogicalServer>> =
        withContext(dispatchers.io) {
            runCatching {
                val servers = api.getLogicalServers("Bearer $token", uid, userTier).logicalServers
                storage.replaceServers(servers)
                servers
            }
        }

    private suspend fun refreshCityTranslations(token: String, uid: String) {
        try {
            val languageTag = Locale.getDefault().toLanguageTag()
            val now = System.currentTimeMillis()
            // A missing fetch time counts as 0, so the first run for a language is always stale.
            val lastFetch = cityTranslationDao.getLastFetchTime(languageTag) ?: 0L
            // Translations are considered fresh for one day
            val isStale = now - lastFetch > 86_400_000L
            // A fresh timestamp alone is not enough: if no rows exist for the language, the code
            // fetches again.
            if (!isStale) {
                val count = cityTranslationDao.countTranslations(languageTag)
                if (count > 0) {
                    ProtonLogger.d("VpnRepository", "City translations for $languageTag are fresh, skipping fetch")
                    return
                }
            }
            ProtonLogger.i("VpnRepository", "Fetching city translations for $languageTag...")
            val response: CityTranslationsResponse = api.getServerCities("Bearer $token", uid, languageTag)
            val translations = ArrayList<CityTranslation>()
            // response.cities maps country to city to translated name, and null names are dropped;
            // for example, a country with one named city and one null city yields a single row.
            for ((country, cities) in response.cities) {
                for ((city, name) in cities) {
                    if (name != null) {
                        translations.add(CityTranslation(country, city, name, languageTag))
                    }
                }
            }
            // An empty result leaves the old rows and the fetch time untouched, so the next call
            // tries again.
            if (translations.isEmpty()) {
                return
            }
            // Rows are replaced before the fetch time is saved, and cityCache is cleared
            // afterwards so later lookups read the new names.
            cityTranslationDao.replaceTranslations(languageTag, translations)
            cityTranslationDao.insertFetchInfo(CityTranslationFetch(languageTag, now))
            cityCache.clear()
            ProtonLogger.i("VpnRepository", "Saved ${translations.size} city translations for $languageTag")
        } catch (e: Exception) {
            ProtonLogger.w("VpnRepository", "Failed to refresh city translations: ${e.message}")
        }
    }

    /**
     * Chooses in falling precedence: exact id match, then the least-loaded server in the same exit
     * country and city, then the least-loaded server in the exit country, then the least-loaded
     * server overall. An unknown id, or a city with no servers, falls through to the next rule.
     * The result is null only when servers is empty.
     */
    fun findBestServer(selection: ServerSelection, servers: List<LogicalServer>): LogicalServer? {
        val city = selection.city
        val exitCountry = selection.exitCountry
        val serverId = selection.serverId
        if (serverId != null) {
            val server = servers.firstOrNull { it.id == serverId }
            if (server != null) {
                return server
            }
        }
        if (city != null && exitCountry != null) {
            val matching = servers.filter { it.exitCountry == exitCountry && it.city == city }
            if (matching.isNotEmpty()) {
                return matching.minByOrNull { it.averageLoad }
            }
        }
        if (exitCountry != null) {
            val matching = servers.filter { it.exitCountry == exitCountry }
            if (matching.isNotEmpty()) {
                return matching.minByOrNull { it.averageLoad }
            }
        }
        return servers.minByOrNull { it.averageLoad }
    }

    suspend fun getCachedServers(): List<LogicalServer> =
        withContext(dispatchers.io) {
            storage.getServers()
        }

    suspend fun fetchServers(token: String?, uid: String?, userTier: Int, force: Boolean): Result<List<LogicalServer>> {
        // A non-forced call joins the request stored in serversFetch while it runs; once it has
        // finished, a new one starts. A forced call always starts a new request and replaces it.
        val request = fetchMutex.withLock {
            val inFlight = serversFetch
            // isActive turns false once the Deferred completes, so a finished result is never
            // handed to a new caller.
            if (inFlight != null && inFlight.isActive && !force) {
                // Share the running request instead of starting another one
                ProtonLogger.d("VpnRepository", "Joining existing servers fetch request")
                inFlight
            } else {
                if (force && inFlight != null && inFlight.isActive) {
                    ProtonLogger.d("VpnRepository", "Force refresh requested while fetch is in-flight; deferring until current fetch completes")
                    refreshPending.set(true)
                }
                loadingState.value = true
                // The load is started lazily and stored in serversFetch before it starts. That way
                // the finally block's identity check sees this Deferred, even if the load finishes
                // at once.
                val started = launchScope.async(start = CoroutineStart.LAZY) {
                    try {
                        loadServers(token, uid, userTier, force)
                    } finally {
                        // Reset in finally so a failed or cancelled load does not leave loading
                        // stuck at true; a request that a forced one replaced leaves it to that one.
                        if (serversFetch === coroutineContext.job) loadingState.value = false
                    }
                }
                serversFetch = started
                started.start()
                started
            }
        }
        // The await happens outside the lock, so later callers can join or replace the request
        // meanwhile. A failed load returns a failure Result, but cancelling the shared Deferred
        // throws in every caller awaiting it.
        return request.await()
    }

    /**
     * Each list emitted by the cache is converted back to LogicalServer objects on the IO
     * dispatcher.
     */
    fun observeServers(): Flow<List<LogicalServer>> {
        return storage.observeServers()
            .map { entities -> entities.map { it.toLogicalServer() } }
            .flowOn(dispatchers.io)
    }

    /**
     * Unlike fetchServers, this writes nothing to the cache and does not touch loading.
     */
    suspend fun fetchCountries(token: String?, language: String?): Result<List<LogicalServer>> =
        withContext(dispatchers.io) {
            runCatching { api.getCountries("Bearer $token", language).logicalServers }
        }

    fun refreshInBackground(userTier: Int, token: String, uid: String) {
        // The translation refresh runs only after fetchServers returns; the server Result is
        // ignored, so the refresh runs after a failure too.
        launchScope.launch {
            fetchServers(token, uid, userTier, false)
            refreshCityTranslations(token, uid)
        }
    }

    suspend fun fetchServerStatus(serverId: String?, token: String?, country: String?): Result<ServerStatus> =
        withContext(dispatchers.io) {
            runCatching { api.getServerStatus("Bearer $token", serverId, country) }
        }

    /** Registers [publicKeyPem] for the tunnel and returns the certificate the API issues for it. */
    suspend fun createCertificate(uid: String, accessToken: String, publicKeyPem: String): Result<CreateCertificateResponse> =
        withContext(dispatchers.io) {
            runCatching { api.createCertificate("Bearer $accessToken", uid, CertificateRequest(publicKeyPem)) }
        }

    /** Records an event about the fetched node (e.g. after a country-spoofing change) for analytics. */
    fun reportEvent(eventType: String?, host: String?, region: String?) {
        // Null values are logged as "unknown" or "-". The counter name uses the same fallback, so
        // a null type is counted under event_unknown.
        ProtonLogger.action("VpnRepository", "Event ${eventType ?: "unknown"}: host=${host ?: "-"}, region=${region ?: "-"}")
        ProtonLogger.recordCount("event_${eventType ?: "unknown"}", 1.0)
    }
}
