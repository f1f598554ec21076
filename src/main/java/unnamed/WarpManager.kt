/*
 * Fetches a WARP configuration, caches it in memory and in a file under the app's files directory,
 * and starts or stops a tunnel built from it. The cache is read once in init. getConfig returns
 * the cache or fetches and saves a new config under a mutex. startTunnel uses only the cached
 * config, so getConfig must have succeeded before it can connect. The `connecting` flow is true
 * only while a network fetch is in progress, and tunnelActive records the result of the last start
 * or stop.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.amnezia.awg.backend.Tunnel
import ru.cydetro.next.data.network.WarpApi
import ru.cydetro.next.data.network.WarpResponse
import ru.cydetro.next.utils.ProtonLogger
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams

class WarpManager(
    val context: Context,
    val api: WarpApi,
    val dispatchers: DispatcherProvider,
    val vpnController: VpnController,
    tunnelStateSource: LazyInstanceProvider,
    val tunnelBackend: TunnelConfigBuilder,
    val json: JsonCodec
) {
    /**
     * This stays null until a config is loaded from the file or saved after a successful fetch.
     * While it is null, startTunnel returns false.
     */
    var cachedConfig: WarpResponse? = null
    /**
     * The mutex serializes getConfig, so concurrent callers cause only one fetch. A later caller
     * finds the cache filled by the first.
     */
    val mutex = SuspendMutex()
    var tunnelActive = false
    /**
     * Each read goes through get() and is cast to VpnConnectionManager. The cast throws if the
     * provider returns another type.
     */
    val tunnelStateSource: InstanceProvider = tunnelStateSource

    /**
     * `_connecting` is the writable source, and `connecting` wraps it for read-only exposure.
     */
    val _connecting = StateFlows.create(false)
    val connecting = ReadOnlyValueFlow(_connecting)

    init {
        try {
            val file = File(context.filesDir, "warp_config.json")
            if (file.exists()) {
                val text = file.readText()
                // Decoding uses a nullable serializer, so a file that holds JSON null leaves the
                // cache null. Read or parse errors are only logged.
                cachedConfig = json.decodeFromString(Serializers.nullable(WarpResponse.serializer()), text)
            }
        } catch (e: Exception) {
            ProtonLogger.e("WarpManager", "Failed to load cached WARP config", e)
        }
    }

    suspend fun getConfig(): Result<WarpResponse> {
        mutex.lock()
        return try {
            val cached = cachedConfig
            if (cached != null) {
                ProtonLogger.d("WarpManager", "Using cached WARP config")
                // A cached config is returned without any network call and without raising
                // `connecting`. No path here ever clears the cache.
                Result.success(cached)
            } else {
                _connecting.updateState(null, true)
                try {
                    ProtonLogger.i("WarpManager", "Fetching fresh WARP config...")
                    val res = withContext(dispatchers.io) { api.getWarpConfig() }
                    // A response with success false becomes a failure and is not saved, so the
                    // next call tries the network again.
                    if (res.success) {
                        // saveConfig logs its own errors, so a failed write still returns success.
                        // In that case the cache stays null and the next call fetches again.
                        saveConfig(res)
                        Result.success(res)
                    } else {
                        Result.failure(Exception("Failed to fetch WARP config"))
                    }
                } catch (e: Exception) {
                    ProtonLogger.e("WarpManager", "Error fetching WARP config", e)
                    Result.failure(e)
                } finally {
                    // The finally resets the flag after success, failure and exceptions alike.
                    _connecting.updateState(null, false)
                }
            }
        } finally {
            mutex.unlock(null)
        }
    }

    fun hasCachedConfig(): Boolean = cachedConfig != null

    fun saveConfig(config: WarpResponse) {
        try {
            val file = File(context.filesDir, "warp_config.json")
            val content = json.encodeToString(WarpResponse.serializer(), config)
            // The cache is set only after the file write succeeds, which keeps memory and disk in
            // step.
            file.writeText(content)
            cachedConfig = config
        } catch (e: Exception) {
            ProtonLogger.e("WarpManager", "Failed to save WARP config", e)
        }
    }

    suspend fun startTunnel(): Boolean {
        val connectionController = tunnelStateSource.get() as VpnConnectionManager
        val currentState = connectionController.tunnelState.value
        val isServiceConnecting = connectionController.isConnecting.value

        // If the service is already UP or connecting, no new connect command is sent, and this
        // still reports success.
        if (currentState == Tunnel.State.UP || isServiceConnecting) {
            ProtonLogger.d("WarpManager", "WARP tunnel: Service already UP or CONNECTING (state=$currentState, connecting=$isServiceConnecting), skipping start command.")
            return true
        }

        // A missing cached config means no tunnel is built, and nothing is fetched here.
        val config = cachedConfig ?: return false
        val warpObfParams = ObfuscationParams(
            jc = 4,
            jmin = 40,
            jmax = 70,
            s1 = 0, s2 = 0,
            h1 = "1", h2 = "2", h3 = "3", h4 = "4",
            i1 = "<b 0xce000000010897a297ecc34cd6dd000044d0ec2e2e1ea2991f467ace4222129b5a098823784694b4897b9986ae0b7280135fa85e196d9ad980b150122129ce2a9379531b0fd3e871ca5fdb883c369832f730e272d7b8b74f393f9f0fa43f11e510ecb2219a52984410c204cf875585340c62238e14ad04dff382f2c200e0ee22fe743b9c6b8b043121c5710ec289f471c91ee414fca8b8be8419ae8ce7ffc53837f6ade262891895f3f4cecd31bc93ac5599e18e4f01b472362b8056c3172b513051f8322d1062997ef4a383b01706598d08d48c221d30e74c7ce000cdad36b706b1bf9b0607c32ec4b3203a4ee21ab64df336212b9758280803fcab14933b0e7ee1e04a7becce3e2633f4852585c567894a5f9efe9706a151b615856647e8b7dba69ab357b3982f554549bef9256111b2d67afde0b496f16962d4957ff654232aa9e845b61463908309cfd9de0a6abf5f425f577d7e5f6440652aa8da5f73588e82e9470f3b21b27b28c649506ae1a7f5f15b876f56abc4615f49911549b9bb39dd804fde182bd2dcec0c33bad9b138ca07d4a4a1650a2c2686acea05727e2a78962a840ae428f55627516e73c83dd8893b02358e81b524b4d99fda6df52b3a8d7a5291326e7ac9d773c5b43b8444554ef5aea104a738ed650aa979674bbed38da58ac29d87c29d387d80b526065baeb073ce65f075ccb56e47533aef357dceaa8293a523c5f6f790be90e4731123d3c6152a70576e90b4ab5bc5ead01576c68ab633ff7d36dcde2a0b2c68897e1acfc4d6483aaaeb635dd63c96b2b6a7a2bfe042f6aed82e5363aa850aace12ee3b1a93f30d8ab9537df483152a5527faca21efc9981b304f11fc95336f5b9637b174c5a0659e2b22e159a9fed4b8e93047371175b1d6d9cc8ab745f3b2281537d1c75fb9451871864efa5d184c38c185fd203de206751b92620f7c369e031d2041e152040920ac2c5ab5340bfc9d0561176abf10a147287ea90758575ac6a9f5ac9f390d0d5b23ee12af583383d994e22c0cf42383834bcd3ada1b3825a0664d8f3fb678261d57601ddf94a8a68a7c273a18c08aa99c7ad8c6c42eab67718843597ec9930457359dfdfbce024afc2dcf9348579a57d8d3490b2fa99f278f1c37d87dad9b221acd575192ffae1784f8e60ec7cee4068b6b988f0433d96d6a1b1865f4e155e9fe020279f434f3bf1bd117b717b92f6cd1cc9bea7d45978bcc3f24bda631a36910110a6ec06da35f8966c9279d130347594f13e9e07514fa370754d1424c0a1545c5070ef9fb2acd14233e8a50bfc5978b5bdf8bc1714731f798d21e2004117c61f2989dd44f0cf027b27d4019e81ed4b5c31db347c4a3a4d85048d7093cf16753d7b0d15e078f5c7a5205dc2f87e330a1f716738dce1c6180e9d02869b5546f1c4d2748f8c90d9693cba4e0079297d22fd61402dea32ff0eb69ebd65a5d0b687d87e3a8b2c42b648aa723c7c7daf37abcc4bb85caea2ee8f55bec20e913b3324ab8f5c3304f820d42ad1b9f2ffc1a3af9927136b4419e1e579ab4c2ae3c776d293d397d575df181e6cae0a4ada5d67ecea171cca3288d57c7bbdaee3befe745fb7d634f70386d873b90c4d6c6596bb65af68f9e5121e67ebf0d89d3c909ceedfb32ce9575a7758ff080724e1ab5d5f43074ecb53a479af21ed03d7b6899c36631c0166f9d47e5e1d4528a5d3d3f744029c4b1c190cbfbad06f5f83f7ad0429fa9a2719c56ffe3783460e166de2d8>"
        )

        // The endpoint values and the port are fixed literals. Only the keys and the client
        // address come from the cached config.
        val tunnelConfig = tunnelBackend.buildConfig(
            config.peerPublicKey,
            config.privateKey,
            config.clientIpv4,
            "1.1.1.1",
            "162.159.192.6",
            8319,
            null,
            warpObfParams
        )
        ProtonLogger.i("WarpManager", "Starting WARP tunnel for API bypass...")
        vpnController.connect(tunnelConfig, null, false, false, EmptyValues, EmptyValues)

        // The state is read once, right after connect returns, with no waiting or retry. The
        // result is true only if the tunnel is already UP at that moment.
        val connected = withContext(dispatchers.io) {
            (tunnelStateSource.get() as VpnConnectionManager).tunnelState.value == Tunnel.State.UP
        }
        tunnelActive = connected
        return connected
    }

    suspend fun stopTunnel() {
        ProtonLogger.i("WarpManager", "Stopping WARP tunnel...")
        vpnController.disconnect()
        tunnelActive = false
        // The caller is suspended for 500 ms after the disconnect command before this returns.
        delay(500)
    }

}
