/*
 * Coordinates a VPN connection for the app. It drives the VPN manager to connect and disconnect,
 * keeps a certificate fresh, and publishes connection, server, endpoint, error, certificate and
 * tunnel state as StateFlows. Tunnel state reports go to handleTunnelState, which moves the
 * connection status and either clears or keeps the current selection. Every connect first obtains
 * a certificate through refreshCertificate, which a mutex runs one call at a time and which may
 * start the proxy tunnel for the length of the request. Pause and resume share the in-memory
 * paused flag with the stored pausedUntil time, and settings pushes to the service are skipped
 * while either marks the VPN as paused.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.amnezia.awg.backend.Tunnel
import ru.cydetro.next.data.network.CreateCertificateResponse
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.data.network.PhysicalServer
import ru.cydetro.next.utils.ProtonLogger
import ru.cydetro.next.utils.crypto.CryptoWrapper
import ru.cydetro.next.utils.crypto.VpnKeyPair
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams
import ru.cydetro.next.vpn.NextVpnManager
import ru.cydetro.next.vpn.ProtonVpnService

/**
 * Construction has side effects: it registers a broadcast receiver on appContext, sends a state
 * query to the service and launches two coroutines in scope, so each new instance repeats all of
 * them.
 */
class VpnConnectionController(
    private val appContext: Context,
    val settings: ProxySettings,
    private val certificateApiProvider: ValueProvider<VpnRepository>,
    private val sessionRepository: SessionRepository,
    private val serverSelector: ServerSelector,
    private val appEnvironment: AppEnvironment,
    private val cryptoWrapper: CryptoWrapper,
    private val sessionManager: SessionManager,
    private val vpnManager: NextVpnManager,
    private val coroutineScopeHolder: CoroutineScopeHolder,
    private val tunnelBackendProvider: ValueProvider<WarpManager>,
    private val apiConfig: ApiConfig,
    val scope: CoroutineScope
) {

    /**
     * Starts as Valid until the init check or a refresh replaces it; isCertificateExpired reads it
     * to decide expiry.
     */
    private val certificateState = MutableStateFlow<CertificateState>(CertificateState.Valid)
    val certificateStateFlow: StateFlow<CertificateState> = certificateState.asStateFlow()

    /**
     * In-memory pause flag. pause sets it, and resume, disconnect and an UP tunnel clear it;
     * updateServiceSettings checks it alongside the stored pausedUntil.
     */
    var paused = false
    private val pausedState = MutableStateFlow(false)
    val pausedStateFlow: StateFlow<Boolean> = pausedState
    private var pauseJob: Job? = null

    private val connectionStatus = MutableStateFlow(ConnectionStatus.DISCONNECTED)
    val connectionStatusFlow: StateFlow<ConnectionStatus> = connectionStatus.asStateFlow()

    private val serverState = MutableStateFlow<PhysicalServer?>(null)
    val serverStateFlow: StateFlow<PhysicalServer?> = serverState.asStateFlow()

    private val endpointState = MutableStateFlow<VpnSession?>(null)
    val endpointStateFlow: StateFlow<VpnSession?> = endpointState.asStateFlow()

    private val errorState = MutableStateFlow<VpnErrorNotificationState?>(null)
    val errorStateFlow: StateFlow<VpnErrorNotificationState?> = errorState.asStateFlow()

    val tunnelState = MutableStateFlow<Tunnel.State>(Tunnel.State.DOWN)
    val tunnelStateFlow: StateFlow<Tunnel.State> = tunnelState
    private val tunnelStateFlag = MutableStateFlow<Tunnel.State>(Tunnel.State.DOWN)

    var connectJob: Job? = null
    var monitorJob: Job? = null
    private var certificateJob: Job? = null
    /**
     * Keeps the DOWN branch of handleTunnelState from clearing server, endpoint and selection
     * while reconnect swaps tunnels; it is reset on UP or when a reconnect fails.
     */
    private var connectPending = false
    /**
     * Holds the region of the last successful performConnect and is cleared when the tunnel goes
     * DOWN with no reconnect pending.
     */
    var pendingEndpoint: String? = null

    /** True while a connect attempt of connectVpnProxy runs. */
    val nodeSource = MutableStateFlow(false)
    val isConnecting: StateFlow<Boolean> = nodeSource
    val dispatchers: DispatcherProvider get() = apiConfig

    /**
     * Guards refreshCertificate, so calls from connect, scheduled refreshes and forced refreshes
     * run one at a time and never register two key pairs at once.
     */
    private val mutex = Mutex()

    init {
        val intentFilter = IntentFilter().apply {
            addAction(ProtonVpnService.ACTION_STATE_CHANGED)
            addAction(ProtonVpnService.ACTION_STATS_UPDATED)
        }
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app for the
        // state-change and stats actions.
        ContextCompat.registerReceiver(
            appContext,
            VpnStateReceiver(this),
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        val serviceContext = appEnvironment.context
        val queryIntent = Intent(serviceContext, ProtonVpnService::class.java).apply {
            action = ProtonVpnService.ACTION_QUERY_STATE
        }
        // Sent right after the receiver is registered, so any state broadcast the service makes in
        // reply can be received.
        serviceContext.startService(queryIntent)

        scope.launch {
            // merge collects all four flows at once, so a change in any one calls
            // updateServiceSettings, which re-reads all four with first() and sends them together.
            merge(
                settings.notificationsEnabled,
                settings.killSwitchEnabled,
                settings.nonFatalEnabled,
                settings.analyticsEnabled
            ).collect { updateServiceSettings() }
        }
        // Sets the initial certificate state from the stored session; with no session or no
        // certificate the state becomes Expired.
        scope.launch { checkCertificateExpiry(sessionRepository.getSession()?.certificate) }
    }

    fun connect(
        region: String,
        server: PhysicalServer,
        endpoint: VpnSession,
        port: Int? = null,
        useSockets: Boolean? = null,
        obfuscationParams: ObfuscationParams? = null,
        logicalServer: LogicalServer? = null
    ) {
        // Only a non-null server changes the selection; passing null keeps the previous one.
        if (logicalServer != null) {
            serverSelector.setSelectedLogicalServer(logicalServer)
        }
        // The job is kept so disconnect can cancel an attempt in progress. Unlike reconnect, this
        // leaves connectPending false, so a DOWN from an old tunnel clears everything. A failure
        // becomes an error notification, with a fallback text when the exception has no message.
        connectJob = scope.launch {
            performConnect(region, server, endpoint, port, useSockets, obfuscationParams)
                .onFailure { errorState.value = VpnErrorNotificationState(it.message ?: "Connection failed") }
        }
    }

    fun reconnect(
        region: String,
        server: PhysicalServer,
        endpoint: VpnSession,
        port: Int? = null,
        useSockets: Boolean? = null,
        obfuscationParams: ObfuscationParams? = null,
        logicalServer: LogicalServer? = null
    ) {
        if (logicalServer != null) {
            serverSelector.setSelectedLogicalServer(logicalServer)
        }
        connectJob = scope.launch {
            // Set before connecting so the DOWN state from the old tunnel keeps the selection and
            // shows CONNECTING instead of clearing everything; cleared when the new tunnel is UP or
            // the connect fails.
            connectPending = true
            performConnect(region, server, endpoint, port, useSockets, obfuscationParams).onFailure {
                connectPending = false
                errorState.value = VpnErrorNotificationState(it.message ?: "Connection failed")
            }
        }
    }

    /**
     * Gets a certificate without forcing, hands it to the VPN manager, and only after that call
     * returns publishes the region, server and endpoint. Any exception, including a failed refresh
     * surfaced by getOrThrow, is returned in the Result rather than thrown. The whole call runs on
     * the io dispatcher.
     */
    suspend fun performConnect(
        region: String,
        server: PhysicalServer,
        endpoint: VpnSession,
        port: Int?,
        useSockets: Boolean?,
        obfuscationParams: ObfuscationParams?
    ): Result<Unit> = withContext(apiConfig.io) {
        runCatching {
            val certificate = refreshCertificate(false).getOrThrow()
            vpnManager.connect(region, server, endpoint, certificate, port, useSockets, obfuscationParams)
            pendingEndpoint = region
            serverState.value = server
            endpointState.value = endpoint
        }
    }

    private suspend fun stopTunnel() {
        withContext(apiConfig.io) {
            vpnManager.disconnect()
        }
    }

    /**
     * Cancels the connect, monitor and pause jobs before stopping the tunnel, so a pending pause
     * timer cannot call resume later. Resetting pausedUntil to 0 lets updateServiceSettings stop
     * skipping.
     */
    fun disconnect() {
        ProtonLogger.action("AmneziaVpnManager", "User clicked Disconnect")
        connectJob?.cancel()
        monitorJob?.cancel()
        pauseJob?.cancel()
        paused = false

        // The two launches are independent coroutines, so their order is not fixed.
        scope.launch { settings.setPausedUntil(0L) }
        scope.launch { stopTunnel() }
    }

    fun connectToEndpoint(region: String) {
        if (region.isEmpty()) return
        val normalized = region.trim()
        val endpoint = if (normalized.isNotEmpty() && !normalized.contains("://")) {
            "https://$normalized"
        } else {
            normalized
        }
        scope.launch(apiConfig.main) { settings.setApiEndpoint(endpoint) }
    }

    /** Starts a background certificate refresh; a running one is replaced only when [cancelRunning] is set. */
    fun scheduleCertificateRefresh(cancelRunning: Boolean) {
        // cancel only requests cancellation, so the replacement still waits on the mutex until the
        // cancelled call leaves it.
        val job = certificateJob
        if (cancelRunning) {
            job?.cancel()
        } else if (job != null && job.isActive) {
            return
        }
        certificateJob = scope.launch { refreshCertificate(false) }
    }

    /**
     * Turning the proxy off stops it whatever its state. Turning it on does nothing while the VPN
     * tunnel is UP. Otherwise it starts the proxy only when a config is obtained, then suspends
     * until the backend's connecting flow reports false.
     */
    suspend fun setWarpProxyEnabled(enabled: Boolean) {
        val warpManager = tunnelBackendProvider.get()
        if (!enabled) {
            warpManager.stopTunnel()
            return
        }
        if (tunnelState.value == Tunnel.State.UP) {
            return
        }
        if (!warpManager.tunnelActive) {
            warpManager.getConfig().onSuccess { warpManager.startTunnel() }
        }
        warpManager.connecting.first { !it }
    }

    suspend fun forceRefreshCertificate(): Result<String> = refreshCertificate(true)

    /**
     * Handles tunnel state reports. UP ends any reconnect, clears the pause, sends settings again,
     * starts a background certificate refresh unless one is active and restarts the expiry check.
     * DOWN either resets everything or, with a reconnect pending, shows CONNECTING and keeps the
     * selection.
     */
    fun handleTunnelState(state: Tunnel.State) {
        tunnelState.value = state
        when (state) {
            Tunnel.State.UP -> {
                connectPending = false
                setConnectionStatus(ConnectionStatus.CONNECTED)
                paused = false
                pauseJob?.cancel()
                scope.launch { updateServiceSettings() }
                scheduleCertificateRefresh(false)
                monitorJob?.cancel()
                // Replaces any earlier monitor job with a check of the certificate stored in the
                // session.
                monitorJob = scope.launch {
                    checkCertificateExpiry(sessionRepository.getSession()?.certificate)
                }
            }
            Tunnel.State.DOWN -> {
                monitorJob?.cancel()
                if (!connectPending) {
                    setConnectionStatus(ConnectionStatus.DISCONNECTED)
                    pendingEndpoint = null
                    serverSelector.setSelectedLogicalServer(null)
                    serverState.value = null
                    endpointState.value = null
                    errorState.value = null
                    return
                }
                setConnectionStatus(ConnectionStatus.CONNECTING)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Failed counts as expired only when the state before the failed refresh was already expired.
     * For example, Expired, then Refreshing, then Failed(msg, true) returns true.
     */
    fun isCertificateExpired(): Boolean {
        val value = certificateState.value
        return value is CertificateState.Expired || value is CertificateState.Failed && value.isExpired
    }

    /**
     * force is only written to the log; forced and unforced calls take the same path.
     */
    private suspend fun refreshCertificate(force: Boolean): Result<String> = mutex.withLock {
        val session = sessionRepository.getSession()
        if (session == null) {
            val failure = Result.failure<String>(Exception("No session"))
            ProtonLogger.e("AmneziaVpnManager", "Certificate refresh failed: No active session found in database")
            return@withLock failure
        }
        // previousState is restored when the response has no certificate, and it decides the
        // expired flag of Failed.
        val previousState = certificateState.value
        certificateState.value = CertificateState.Refreshing
        ProtonLogger.i(
            "AmneziaVpnManager",
            "Starting certificate refresh (force=$force, previous state: $previousState)"
        )
        // With the WARP proxy selected, the certificate request needs the proxy running
        val useWarp = settings.isProxyEnabled() && settings.getProxyMode() == "warp"
        var startedWarp = false
        if (useWarp) {
            val warpManager = tunnelBackendProvider.get()
            // The proxy is started here only while the VPN tunnel is not UP, and only when it is
            // not already active.
            if (tunnelState.value != Tunnel.State.UP) {
                if (!warpManager.tunnelActive) {
                    warpManager.getConfig().onSuccess {
                        warpManager.startTunnel()
                        startedWarp = true
                    }
                }
                warpManager.connecting.first { !it }
            }
        }
        try {
            // Each call makes a fresh key pair and sends its public key for signing. The private
            // key is stored only on success, so a failed call leaves the stored keys unchanged.
            val keyPair: VpnKeyPair = cryptoWrapper.generateVpnKeyPair()
            ProtonLogger.v("AmneziaVpnManager", "Generated new VPN keypair for registration")
            val result = certificateApiProvider.get()
                .createCertificate(session.uid, session.accessToken, keyPair.publicKeyPem)
            if (result.isFailure) {
                val message = result.exceptionOrNull()?.message ?: "Unknown error"
                ProtonLogger.e(
                    "AmneziaVpnManager",
                    "Failed to register WireGuard key with Proton API: $message",
                    result.exceptionOrNull()
                )
                ProtonLogger.recordCount("cert_refresh_error", 1.0)
                // Expiry carries across repeated failures: Expired followed by a failure gives
                // true, and Failed(true) followed by another failure stays true.
                val wasExpired = previousState is CertificateState.Expired ||
                    previousState is CertificateState.Failed && previousState.isExpired
                certificateState.value = CertificateState.Failed(message, wasExpired)
                return@withLock Result.failure(result.exceptionOrNull() ?: Exception(message))
            }
            val response: CreateCertificateResponse? = result.getOrNull()
            val certificate = response?.certificate
            // A successful call with no certificate returns the state to what it was rather than
            // setting Failed.
            if (certificate == null) {
                ProtonLogger.e("AmneziaVpnManager", "Server returned success but certificate is null or empty")
                certificateState.value = previousState
                return@withLock Result.failure(Exception("Empty certificate in response"))
            }
            ProtonLogger.i("AmneziaVpnManager", "Successfully obtained WireGuard certificate")
            ProtonLogger.recordCount("cert_refresh_success", 1.0)
            // Missing expiration or refresh times are stored as 0.
            sessionRepository.updateCertificate(
                keyPair.privateKeyX25519,
                keyPair.publicKeyPem,
                certificate,
                response?.expirationTime ?: 0L,
                response?.refreshTime ?: 0L
            )
            // Replaces Refreshing with a state computed from the new certificate's notAfter.
            checkCertificateExpiry(certificate)
            Result.success(certificate)
        } finally {
            // Runs on every exit, including failures and exceptions, and stops the proxy only when
            // this call started it.
            if (startedWarp) {
                tunnelBackendProvider.get().stopTunnel()
            }
        }
    }

    suspend fun resume() {
        val pausedUntil = settings.pausedUntil.first()
        val isPaused = paused
        // Clears both pause markers when either one is set, and cancels a running pause timer.
        if (isPaused || pausedUntil != 0L) {
            ProtonLogger.action(
                "AmneziaVpnManager",
                "Resuming VPN (Local isPaused: $isPaused, Persistent: $pausedUntil)"
            )
            paused = false
            pauseJob?.cancel()
            settings.setPausedUntil(0L)
        }
    }

    /** Pauses the VPN for [millis]: the tunnel goes down and connecting is refused until [resume] or the time is up. */
    fun pause(millis: Long) {
        // Example: pause(600000) at time T stores T+600000; the job stops the tunnel, waits ten
        // minutes and then calls resume.
        paused = true
        settings.setPausedUntil(System.currentTimeMillis() + millis)
        pauseJob?.cancel()
        // Cancelling the earlier job first means only the latest pause timer can resume.
        pauseJob = scope.launch {
            stopTunnel()
            delay(millis)
            resume()
        }
    }

    /**
     * The VPN counts as paused if either the in-memory flag is set or the stored time is still
     * ahead. A pausedUntil already in the past does not block, so an old value does not need
     * clearing for updates to continue.
     */
    private suspend fun updateServiceSettings() {
        if (paused) {
            ProtonLogger.d("AmneziaVpnManager", "Skipping service settings update because VPN is paused.")
            return
        }
        if (settings.pausedUntil.first() > System.currentTimeMillis()) {
            ProtonLogger.d("AmneziaVpnManager", "Skipping service settings update because VPN is paused.")
            return
        }
        val environment = appEnvironment
        val notificationsEnabled = settings.notificationsEnabled.first()
        val killSwitchEnabled = settings.killSwitchEnabled.first()
        val nonFatalEnabled = settings.nonFatalEnabled.first()
        val analyticsEnabled = settings.analyticsEnabled.first()
        val intent = Intent(ProtonVpnService.ACTION_UPDATE_SETTINGS)
        val context = environment.context
        // Setting the package means the broadcast is delivered only to receivers inside this app.
        intent.setPackage(context.packageName)
        intent.putExtra("notifications_enabled", notificationsEnabled)
        intent.putExtra("kill_switch_enabled", killSwitchEnabled)
        intent.putExtra("non_fatal_enabled", nonFatalEnabled)
        intent.putExtra("analytics_enabled", analyticsEnabled)
        context.sendBroadcast(intent)
    }

    /**
     * Maps certificate text to a state. An empty or unparsable certificate, or one past notAfter,
     * gives Expired; less than an hour left gives ExpiringSoon; anything else gives Valid.
     */
    fun checkCertificateExpiry(certificate: String?) {
        var validityState: CertificateState = CertificateState.Expired
        val expiredState: MutableStateFlow<CertificateState> = this.certificateState
        if (certificate.isNullOrEmpty()) {
            expiredState.value = validityState
        } else {
            try {
                val certificateFactory = CertificateFactory.getInstance("X.509")
                val inputStream: InputStream = ByteArrayInputStream(certificate.toByteArray(Charsets.UTF_8))
                val x509Certificate = certificateFactory.generateCertificate(inputStream) as X509Certificate
                val currentTime = System.currentTimeMillis()
                val expiryTime = x509Certificate.notAfter.getTime()
                if (currentTime >= expiryTime) {
                    expiredState.value = validityState
                } else {
                    val timeLeft = expiryTime - currentTime
                    if (timeLeft < 3600000L) {
                        // Integer division of a value under one hour always gives 0. For example,
                        // 45 minutes is 2,700,000 ms, and 2,700,000 / 3,600,000 gives 0 hours.
                        val hoursLeft = (timeLeft / 3600000L).toInt()
                        expiredState.value = CertificateState.ExpiringSoon(hoursLeft)
                    } else {
                        expiredState.value = CertificateState.Valid
                    }
                }
            } catch (e: Exception) {
                expiredState.value = CertificateState.Expired
            }
        }
    }

    /**
     * Keeps the published status and the VPN manager's state in step; every status change in this
     * class goes through here.
     */
    fun setConnectionStatus(status: ConnectionStatus) {
        connectionStatus.value = status
        vpnManager.setState(status)
    }
}
