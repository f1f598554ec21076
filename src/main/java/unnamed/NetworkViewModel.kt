package unnamed

import androidx.lifecycle.ViewModel
import okhttp3.OkHttpClient
import ru.cydetro.next.data.network.byedpi.ByeDpiManager
import ru.cydetro.next.data.network.byedpi.ByeDpiStrategyTester

/** The network (API bypass) screen's view model. */
class NetworkViewModel(
    private val context: android.content.Context,
    private val authRepository: AuthRepository,
    private val settings: ProxySettings,
    private val warpManager: WarpManager,
    private val byeDpiStore: ByeDpiStore,
    private val byeDpiManager: ByeDpiManager,
    private val byeDpiStrategyTester: ByeDpiStrategyTester,
    private val okHttpClient: OkHttpClient,
) : ViewModel()
