/*
 * Measures ByeDPI strategies one by one. For each strategy it restarts the manager's proxy with
 * it, builds a client routed through the proxy, and sends a fixed number of requests to the
 * target, counting those that get any HTTP answer. A mutex lets only one test run at a time.
 * testing, progress and currentStrategy report the run as it goes, and results holds the sorted
 * outcome, first seeded from the store. Whatever happens inside the try, the finally block hands
 * the proxy back to the settings through sync.
 */
package ru.cydetro.next.data.network.byedpi

import android.content.Context
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.ProxySettings

/**
 * Finds the ByeDPI strategy that gets through: runs the local proxy with each candidate and counts
 * how many requests to the API host arrive through it.
 */
class ByeDpiStrategyTester(
    private val context: Context,
    private val manager: ByeDpiManager,
    private val settings: ProxySettings,
) {
    /** How one strategy did: [successCount] of [attempts] requests got an answer. */
    @Serializable
    data class TestResult(val strategy: String, val successCount: Int, val attempts: Int)

    /**
     * Serializes whole test runs, so a second caller waits until the first run finishes.
     */
    private val mutex = Mutex()
    private val _testing = MutableStateFlow(false)
    val testing: StateFlow<Boolean> = _testing.asStateFlow()
    private val _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress.asStateFlow()
    private val _currentStrategy = MutableStateFlow("")
    val currentStrategy: StateFlow<String> = _currentStrategy.asStateFlow()
    /**
     * Starts from the results that the last run saved.
     */
    private val _results = MutableStateFlow(manager.store.loadResults())
    /** The last test's results, best first. */
    val results: StateFlow<List<TestResult>> = _results.asStateFlow()

    /**
     * Tries each of [strategies] [attempts] times against the API endpoint setting (or the API's
     * default host), saves the results best first and returns them. Afterwards the proxy runs as
     * the settings say again.
     */
    suspend fun test(strategies: List<String> = STRATEGIES, attempts: Int = ATTEMPTS): List<TestResult> = mutex.withLock {
        withContext(Dispatchers.IO) {
            // Parsed before the try, so a malformed endpoint throws here, leaving testing false
            // and skipping the final sync.
            val target = (settings.getApiEndpoint() ?: DEFAULT_TARGET).toHttpUrl()
            _testing.value = true
            _progress.value = 0f
            try {
                val results = strategies.mapIndexed { index, strategy ->
                    _currentStrategy.value = strategy
                    // Replaces whatever proxy the settings started with this candidate, on the
                    // same port.
                    manager.start(strategy)
                    // A new client for each strategy, with silent retries off, so each attempt is
                    // exactly one request.
                    val client = OkHttpClient.Builder()
                        .proxy(Proxy(Proxy.Type.SOCKS, InetSocketAddress(ByeDpiManager.HOST, manager.port)))
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .build()
                    var successes = 0
                    // ensureActive stops a cancelled run between requests, and the finally block
                    // still runs. Progress example: with 8 strategies and 3 attempts, the second
                    // attempt (1) of the third strategy (index 2) gives (2*3+1+1)/24, about 0.33.
                    repeat(attempts) { attempt ->
                        ensureActive()
                        // Connection: close makes each attempt use a fresh connection instead of
                        // reusing the previous one.
                        if (reaches(client, Request.Builder().url(target).header("Connection", "close").build())) successes++
                        _progress.value = (index * attempts + attempt + 1).toFloat() / (strategies.size * attempts)
                    }
                    TestResult(strategy, successes, attempts)
                }.sortedWith(SuccessCountDescendingComparator<TestResult>())
                // Saved before being published, so the store and the flow agree after a run that
                // completes. A cancelled or failed run saves nothing.
                manager.store.saveResults(results)
                _results.value = results
                results
            } finally {
                _testing.value = false
                _currentStrategy.value = ""
                // Returns the proxy to the settings: either restarted with the saved strategy or
                // stopped.
                manager.sync()
            }
        }
    }

    /** Whether the request got any answer through the proxy. */
    private fun reaches(client: OkHttpClient, request: Request): Boolean =
        try {
            // Any HTTP response counts as success, error statuses such as 403 or 500 included.
            // Only an IOException (timeout, refused, reset) is a failure.
            client.newCall(request).execute().use { true }
        } catch (e: IOException) {
            false
        }

    companion object {
        const val ATTEMPTS = 3
        /**
         * Each attempt is bounded by this connect timeout and this read timeout.
         */
        const val TIMEOUT_SECONDS = 5L
        /**
         * Used when no API endpoint is set.
         */
        const val DEFAULT_TARGET = "https://vpn-api.proton.me/"

        /** ByeDPI command lines: split (-s), disorder (-d), out-of-band (-o, -q), fake (-f, -t) and TLS record split (-Q). */
        val STRATEGIES = listOf("-d1", "-s1", "-o1", "-q1", "-s1 -d3+s", "-d1 -Q1+s", "-f1 -t8", "-o1 -d1")
    }
}
