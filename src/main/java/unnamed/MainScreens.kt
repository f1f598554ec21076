/*
 * Draws the app's Compose screens: the home server list, settings, login, welcome, profile list
 * and profile editor, network, appearance and the parameter page. It also provides helpers for
 * lambda content, the animated load-mode popup and text settings. Screens read state by collecting
 * view-model StateFlows, and they write back only through view-model calls or through callbacks
 * and navigate routes passed in. Most view models come from appViewModel; the login screen builds
 * its own from the application's component graph. The profile editor reads picker results from its
 * back-stack entry's saved state under the key "result".
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cydetro.next.R
import ru.cydetro.next.data.network.LogicalServer

/** The search field's query (ScreenContentLambda's default kind reads it). */
data class SearchUiState(@JvmField val query: String)

/** Home: the servers (search, countries, cities, servers; a pick connects) and the connect button. */
@Composable
fun HomeScreen(onSettings: () -> Any?, onProfiles: () -> Any?, onKillSwitch: () -> Any?, onAccount: () -> Any?) {
    val vm = appViewModel<HomeViewModel>()
    val servers by vm.servers.collectAsState()
    val cities by vm.cityNames.collectAsState()
    val query by vm.searchQuery.collectAsState()
    val connected by vm.isConnected.collectAsState()
    val paused by vm.isPaused.collectAsState()
    /**
     * Read from the settings on each recomposition rather than collected from a flow.
     */
    val mode = vm.loadDisplayMode
    /**
     * The remembered state is overwritten with the collected query on every recomposition, so the
     * search content always sees the current text, not just the first.
     */
    val search = remember { mutableStateOf(SearchUiState("")) }.also { it.value = SearchUiState(query) }
    val t = LocalAppTheme.current.current
    val scope = rememberCoroutineScope()
    /**
     * Keyed on vm, so a new view model gets a new dispatcher bound to that view model's connect.
     */
    val dispatcher = remember(vm) { EventDispatcher(vm::connect) }
    /**
     * Each task launches in the screen's scope and is cancelled when the screen leaves
     * composition. Anything other than a DispatchTask fails the cast.
     */
    val run = remember(scope) { { task: Any? -> scope.launch { (task as DispatchTask).invoke() } } }
    /**
     * A no-op callback returning Unit, created once and shared by every row.
     */
    val done = remember { ZeroArgCallback { Unit } }
    /**
     * The match is case-insensitive on the name, the country and the localized city name, falling
     * back to the stored city when no name is cached. An empty query keeps every server. For
     * example, "ber" matches a city stored as Berlin.
     */
    val shown = servers.filter { s -> listOf(s.name, s.exitCountry, cities[s.exitCountry to s.city] ?: s.city).any { it.contains(query, ignoreCase = true) } }
    Scaffold(containerColor = Ui.color(t.background), floatingActionButton = {
        androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Shown only while connected or paused. While paused it resumes; otherwise it pauses.
            if (connected || paused) Button({ if (paused) vm.resume() else vm.pause() }) { Text(stringResource(if (paused) R.string.resume else R.string.pause)) }
            // A default ServerSelection means no particular server, city or country is chosen.
            Button({ if (connected) vm.disconnect() else vm.connect(ServerSelection()) }) {
                Text(stringResource(if (connected) R.string.disconnect else R.string.connect))
            }
        }
    }) { pv ->
        LazyColumn(Modifier.fillMaxSize().padding(pv)) {
            item {
                androidx.compose.foundation.layout.Row {
                    Text(stringResource(R.string.app_name), Modifier.weight(1f).padding(16.dp), Ui.color(t.onSurface), style = androidx.compose.material3.MaterialTheme.typography.titleLarge)
                    IconButton({ onKillSwitch.invoke() }) { Icon(Icons.Rounded.Info, stringResource(R.string.kill_switch_title)) }
                    IconButton({ onAccount.invoke() }) { Icon(Icons.Rounded.Person, stringResource(R.string.account_title)) }
                    IconButton({ onProfiles.invoke() }) { Icon(Icons.Rounded.Tune, stringResource(R.string.profiles_title)) }
                    IconButton({ onSettings.invoke() }) { Icon(Icons.Rounded.Settings, stringResource(R.string.settings_title)) }
                }
            }
            // Draws the search content from the view model, the theme and the search state wrapped
            // in a StateHolder.
            item { Ui.lambda(ScreenContentLambda(vm, t, StateHolder(search), 9), LazyScope(this)) }
            // groupBy keeps first-seen order, so countries and cities appear in the order the
            // servers arrive.
            shown.groupBy { it.exitCountry }.forEach { (country, inCountry) ->
                item(country) { Row(country, "", null, 0L) { LogicalServerCallback(run, dispatcher, done, 0).invoke(SelectionGroup(country)) } }
                inCountry.groupBy { it.city }.forEach { (city, inCity) ->
                    if (city.isNotEmpty()) item("$country/$city") { Row("  ${cities[country to city] ?: city}", "", null, 0L) { LogicalServerCallback(run, dispatcher, done, 1).invoke(SelectionEntry(country, city)) } }
                    // Server ids key these rows inside one LazyColumn, so they must be unique
                    // across the whole list and must not clash with the country or city keys.
                    items(inCity, { it.id }) { s ->
                        Row("    ${s.name}", if (mode == ServerLoadDisplayMode.ALL || mode == ServerLoadDisplayMode.PERCENT) "${s.averageLoad.toInt()}%" else "", null, 0L) { LogicalServerCallback(run, dispatcher, done, 2).invoke(s) }
                        if (mode == ServerLoadDisplayMode.ALL || mode == ServerLoadDisplayMode.LINE) {
                            // The bar shows for ALL and LINE, with load scaled from 0–100 to 0–1;
                            // for example, 42.9 gives 0.429.
                            androidx.compose.material3.LinearProgressIndicator({ s.averageLoad.toFloat() / 100 }, Modifier.fillMaxWidth().padding(horizontal = 16.dp))
                        }
                    }
                }
            }
        }
    }
}

/** Settings: toggles, the other settings screens, the API address, and the about/backup/logout card. */
@Composable
fun SettingsScreen(onBack: () -> Any?, entries: List<Pair<Int, () -> Any?>>, onBackup: () -> Any?, navigate: (Any?) -> Any?) {
    val vm = appViewModel<ViewModelState>()
    val s by vm.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Remembered without a key, so it keeps the navigate that was passed on first composition.
    val about = remember { ZeroArgCallback { navigate.invoke("updates") } }
    // Goes to login once the logout job completes, whether it finished normally, failed or was
    // cancelled.
    val logout = remember(vm) { ZeroArgCallback { vm.logout().invokeOnCompletion { navigate.invoke("login") } } }
    Page(R.string.settings_title, onBack) {
        row { Toggle(R.string.kill_switch_title, s.killSwitchEnabled, vm::setKillSwitchEnabled) }
        row { Toggle(R.string.auto_connect, s.autoConnectEnabled, vm::setAutoConnectEnabled) }
        // Caller-supplied entries sit between the fixed rows. Each is a title id and the action
        // that runs on a tap.
        items(entries) { (title, go) -> NavRow(title, go) }
        row { NavRow(R.string.update_channel_title) { navigate.invoke("update_channel") } }
        row { NavRow(R.string.notifications_title) { navigate.invoke("notifications") } }
        row { Toggle(R.string.notifications_enabled, s.notificationsEnabled, vm::setNotificationsEnabled) }
        // Port 0 shows the automatic label. The route carries the current port and isGlobal=true.
        row { Row(stringResource(R.string.port_title), if (s.vpnPort == 0) stringResource(R.string.port_auto) else s.vpnPort.toString(), null, 0L) {
            navigate.invoke("port?currentPort=${s.vpnPort}&isGlobal=true")
        } }
        row { Toggle(R.string.obfuscation_enabled, s.isObfuscationEnabled, vm::setObfuscationEnabled) }
        row { NavRow(R.string.awg_title) { navigate.invoke("awg") } }
        row { Toggle(R.string.spoof_country_enabled, s.spoofCountryEnabled, vm::setSpoofCountryEnabled) }
        row { Toggle(R.string.spoof_country_null, s.spoofCountryNull, vm::setSpoofCountryNull) }
        row { Toggle(R.string.crash_reports, s.isCrashReportsEnabled, vm::setCrashReportsEnabled) }
        row { Toggle(R.string.analytics, s.isAnalyticsEnabled, vm::setAnalyticsEnabled) }
        row { Toggle(R.string.sentry_non_fatal, s.isSentryNonFatalEnabled, vm::setSentryNonFatalEnabled) }
        row { Toggle(R.string.sentry_anr, s.isSentryAnrEnabled, vm::setSentryAnrEnabled) }
        row { Toggle(R.string.sentry_logs, s.isSentryLogsEnabled, vm::setSentryLogsEnabled) }
        row { Toggle(R.string.sentry_metrics, s.isSentryMetricsEnabled, vm::setSentryMetricsEnabled) }
        row { Toggle(R.string.sentry_performance, s.isSentryPerformanceEnabled, vm::setSentryPerformanceEnabled) }
        row { Toggle(R.string.sentry_replay, s.isSentrySessionReplayEnabled, vm::setSentrySessionReplayEnabled) }
        // The endpoint is URI-encoded so characters such as / or ? stay inside the currentUrl
        // value instead of splitting the route.
        row { NavRow(R.string.api_url_title) { navigate.invoke("api_url?currentUrl=" + android.net.Uri.encode(vm.apiEndpoint)) } }
        items(listOf(R.string.api_proxy_title to "api_proxy", R.string.warp_title to "warp", R.string.spoof_country_title to "spoof_country")) { (title, route) -> NavRow(title) { navigate.invoke(route) } }
        // The about, backup and logout card; its about action opens the updates route.
        row { Column { Ui.lambda(ScreenContentLambda(about, onBackup, logout, scope), BoxScope(this)) } }
    }
}

/** Sign in with user name, password and second-factor code (LoginViewModel); a sign-in goes on to home. */
@Composable
fun LoginScreen(onLoggedIn: () -> Any?, onPrivacy: () -> Any?, onNetwork: () -> Any?) {
    // The application object must implement ComponentHolder, or this cast throws.
    val app = LocalContext.current.applicationContext as ComponentHolder
    // The initializer runs only when the owner has no LoginViewModel yet. Later recompositions and
    // configuration changes reuse it, so the graph lookups happen once.
    val vm = viewModel {
        val graph = app.generatedComponent() as SingletonCImpl
        LoginViewModel(graph.authRepositoryProvider.get() as AuthRepository, graph.warpManagerProvider.get() as WarpManager, graph.proxySettingsProvider.get() as ProxySettings)
    }
    val state by vm.loginState.collectAsState()
    val loading by vm.loading.collectAsState()
    // Keyed on state, so each new success navigates once; a failure or null does nothing.
    LaunchedEffect(state) { if (state is LoginSuccess) onLoggedIn.invoke() }
    // rememberSaveable keeps the typed text across configuration changes and process recreation.
    var user by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.login_title), color = Ui.color(LocalAppTheme.current.current.onSurface), style = androidx.compose.material3.MaterialTheme.typography.headlineSmall)
        OutlinedTextField(user, { user = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.login_user)) }, singleLine = true)
        OutlinedTextField(password, { password = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.login_password)) }, singleLine = true,
            visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation())
        OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.login_code)) }, singleLine = true)
        (state as? LoginFailure)?.let { Text(it.message, color = androidx.compose.material3.MaterialTheme.colorScheme.error) }
        // The token argument is always empty from this screen. The button is disabled while
        // loading is true.
        Button({ vm.login(user, password, "", code) }, Modifier.fillMaxWidth(), enabled = !loading) { Text(stringResource(R.string.login_button)) }
        TextButton({ onNetwork.invoke() }) { Text(stringResource(R.string.network_title)) }
        TextButton({ onPrivacy.invoke() }) { Text(stringResource(R.string.settings_privacy_policy)) }
    }
}

/**
 * A stateless entry screen; each button only calls its callback.
 */
@Composable
fun WelcomeScreen(onLogin: () -> Any?, onPrivacy: () -> Any?, onNetwork: () -> Any?) = Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(12.dp)) {
    Text(stringResource(R.string.app_name), style = androidx.compose.material3.MaterialTheme.typography.headlineMedium)
    Button({ onLogin.invoke() }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.login_button)) }
    TextButton({ onNetwork.invoke() }) { Text(stringResource(R.string.network_title)) }
    TextButton({ onPrivacy.invoke() }) { Text(stringResource(R.string.settings_privacy_policy)) }
}

@Composable
fun ProfilesScreen(onBack: () -> Any?, onAdd: () -> Any?, onOpen: (Any?) -> Any?) {
    val vm = appViewModel<ProfilesViewModel>()
    val profiles by vm.profiles.collectAsState()
    Page(R.string.profiles_title, onBack) {
        row { NavRow(R.string.profile_add, onAdd) }
        items(profiles) { p ->
            val value = "${p.protocol}, ${stringResource(R.string.port_title)} ${p.port}" + if (p.id.toString() == vm.selectedId) ", " + stringResource(R.string.selected) else ""
            // The id is passed as a string, the same form ProfileScreen receives as profileId.
            Row(p.name, value, null, 0L) { onOpen.invoke(p.id.toString()) }
        }
    }
}

/** A profile: its stored port and protocol, changed by what the pickers hand back, then saved. */
@Composable
fun ProfileScreen(profileId: String?, vm: ProfilesViewModel, pickPort: (Any?) -> Any?, pickProtocol: (Any?) -> Any?, onSaved: (Any?) -> Any?, nav: SearchState, onBack: () -> Any?) {
    // Pickers return their choice under "result" on this entry's saved state. With no back-stack
    // entry this is null and no result is applied.
    val result = nav.currentBackStackEntry?.savedStateHandle?.getStateFlow<Any?>("result", null)?.collectAsState()
    var port by rememberSaveable { mutableStateOf<Int?>(null) }
    var protocol by rememberSaveable { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Loads the stored profile only while port is still null. A port restored by rememberSaveable
    // or set by a picker is therefore not overwritten when the effect runs again.
    LaunchedEffect(profileId) { if (port == null) vm.profile(profileId).let { port = it.port; protocol = it.protocol } }
    // An Int result sets the port and a String sets the protocol; any other value, null included,
    // is ignored.
    LaunchedEffect(result?.value) { when (val v = result?.value) { is Int -> port = v; is String -> protocol = v } }
    Page(R.string.profile_title, onBack) {
        // With no port yet, the row shows an empty value and the picker opens at 0.
        row { Row(stringResource(R.string.port_title), port?.toString().orEmpty(), null, 0L) { pickPort.invoke(port ?: 0) } }
        row { Row(stringResource(R.string.protocol_title), protocol, null, 0L) { pickProtocol.invoke(protocol) } }
        // An unset port is saved as 0. onSaved runs only after saveProfile has returned, on the
        // main dispatcher.
        row { Button({ scope.launch(Dispatchers.Main) { vm.saveProfile(profileId, port ?: 0, protocol); onSaved.invoke(profileId) } }, Modifier.padding(16.dp)) { Text(stringResource(R.string.save)) } }
    }
}

/** Network: the API bypass and its method. */
@Composable
fun NetworkScreen(onBack: () -> Any?) {
    val vm = appViewModel<ViewModelState>()
    val s by vm.uiState.collectAsState()
    Page(R.string.network_title, onBack) {
        row { Toggle(R.string.api_bypass, s.apiBypassEnabled, vm::setApiBypassEnabled) }
        // Each tap passes the three methods and the current one to after, and saves the method it
        // returns.
        row { Row(stringResource(R.string.api_bypass_strategy), s.apiBypassStrategy, null, 0L) { vm.setApiBypassStrategy(listOf("warp", "byedpi", "custom_proxy").after(s.apiBypassStrategy)) } }
    }
}

/** Appearance: the theme and load-display card; the theme dialog with its preview, the load-mode menu. */
@Composable
fun AppearanceScreen(onBack: () -> Any?) {
    val vm = appViewModel<ViewModelState>()
    val s by vm.uiState.collectAsState()
    // Whether the theme dialog is open. It is not saved, so the dialog closes on a configuration
    // change.
    var themes by remember { mutableStateOf(false) }
    // Drives the load-mode popup. Setting targetState to true opens it, and LoadModeMenu animates
    // from the current state.
    val modes = remember { MutableTransitionState(false) }
    val t = LocalAppTheme.current.current
    Page(R.string.appearance_title, onBack) {
        row {
            Column {
                Ui.lambda(ScreenContentLambda(s, ZeroArgCallback { themes = true }, ZeroArgCallback { modes.targetState = true }, 7), BoxScope(this))
                // Picking a mode saves it and starts the menu's closing animation.
                LoadModeMenu(modes) { vm.setServerLoadDisplayMode(it); modes.targetState = false }
            }
        }
    }
    // Dismissing the dialog and pressing close both clear themes.
    if (themes) Dialog({ themes = false }) {
        val title = Content { Text(stringResource(R.string.settings_app_theme)) }
        val list = Content {
            Column {
                // A fixed 140 dp preview above the theme list.
                Box(Modifier.fillMaxWidth().height(140.dp)) { Ui.lambda(SaverFunction(26)) }
                Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                    // Labels are found by ordinal, so themeLabels needs one id for each AppTheme
                    // value, in declaration order.
                    AppTheme.values().forEach { a -> Row(stringResource(themeLabels[a.ordinal]), if (a == s.appTheme) stringResource(R.string.selected) else "", null, 0L) { vm.setAppTheme(a) } }
                }
            }
        }
        val close = Content { TextButton({ themes = false }) { Text(stringResource(R.string.close)) } }
        // An OutlineShape that delegates every Shape call to a rounded shape with 28 dp corners.
        val shape = object : OutlineShape, androidx.compose.ui.graphics.Shape by RoundedCornerShape(28.dp) {}
        // Wraps close as a tracked composable lambda with key 0.
        val buttons = androidx.compose.runtime.internal.composableLambdaInstance(0, true, close)
        // The trailing empty Content draws nothing in the last slot.
        Ui.lambda(ComposableBlock(title, list, shape, t.surface, t.primary, t.onSurface, t.onSurfaceMuted, buttons, Content {}))
    }
}

/** Composable content given as a lambda. */
fun Content(body: @Composable () -> Unit) = object : Content() {
    // Runs the captured lambda each time Body composes.
    @Composable override fun Body() = body()
}

/** The four load-display modes in a menu that grows in (GraphicsLayerLambda kind 0). */
@Composable
fun LoadModeMenu(visible: MutableTransitionState<Boolean>, onPick: (ServerLoadDisplayMode) -> Unit) {
    // Stays composed during the closing animation. It returns early only when both the current and
    // the target state are false.
    if (!visible.currentState && !visible.targetState) return
    Popup(onDismissRequest = { visible.targetState = false }) {
        val transition = rememberTransition(visible)
        // Scale animates between 0.8 and 1 and height between 0 and 1, opening toward 1 and
        // closing back.
        val scale = transition.animateFloat { if (it) 1f else 0.8f }
        val height = transition.animateFloat { if (it) 1f else 0f }
        // Built once per popup. It reads the animated values through handles, so it does not need
        // rebuilding as they change. Origin (0.5, 0) is the top centre, so the menu grows down
        // from its top edge.
        val layer = remember { GraphicsLayerLambda(false, TransitionHost(BooleanState(visible)), TransformOriginState(TransformOrigin(0.5f, 0f)), StateHandle(scale), StateHandle(height)) }
        // The lambda runs in the layer phase, so animation frames change the transform without
        // recomposing the Surface.
        Surface(Modifier.graphicsLayer { layer.invoke(GraphicsLayerScope(this)) }, RoundedCornerShape(12.dp), shadowElevation = 4.dp) {
            // Labels are found by ordinal, so loadModeLabels must follow ServerLoadDisplayMode's
            // order.
            Column { ServerLoadDisplayMode.values().forEach { m -> Row(stringResource(loadModeLabels[m.ordinal]), "", null, 0L) { onPick(m) } } }
        }
    }
}

/** The AmneziaWG parameters (route 19), each saved as it is typed (a number where the parameter takes one). */
fun awgRoute(onBack: () -> Any?, c: Composer) = Ui.show(c) {
    val vm = appViewModel<ViewModelState>()
    val s by vm.uiState.collectAsState()
    // Sixteen name and value pairs. Each name is also the key passed to setAwgParameter.
    val values = listOf("jc" to s.awgJc, "jmin" to s.awgJmin, "jmax" to s.awgJmax, "s1" to s.awgS1, "s2" to s.awgS2, "s3" to s.awgS3,
        "s4" to s.awgS4, "h1" to s.awgH1, "h2" to s.awgH2, "h3" to s.awgH3, "h4" to s.awgH4, "i1" to s.awgI1, "i2" to s.awgI2,
        "i3" to s.awgI3, "i4" to s.awgI4, "i5" to s.awgI5)
    Page(R.string.awg_title, onBack) {
        row { Toggle(R.string.awg_advanced, s.isObfuscationAdvancedMode, vm::setObfuscationAdvancedMode) }
        // Non-numeric input such as "" or "a" is dropped, so the stored junk level stays
        // unchanged.
        row { TextSetting(stringResource(R.string.awg_junk_level), s.awgJunkLevel.toString()) { it.toIntOrNull()?.let(vm::setAwgJunkLevel) } }
        // Names are shown with a capital first letter, so jmin appears as Jmin. Every edit is
        // saved as the raw text.
        items(values) { (name, value) -> TextSetting(name.replaceFirstChar(Char::uppercase), value.toString()) { vm.setAwgParameter(name, it) } }
    }
}

/** A text field that hands each edit to [onChange]; it starts again from [value] when the saved value changes. */
@Composable
fun TextSetting(label: String, value: String, onChange: (String) -> Unit) {
    // Keyed on value: whenever the saved value changes, even because of this field's own edit, the
    // text restarts from it.
    var text by rememberSaveable(value) { mutableStateOf(value) }
    OutlinedTextField(text, { text = it; onChange(it) }, Modifier.fillMaxWidth().padding(16.dp, 4.dp), label = { Text(label) }, singleLine = true)
}

/**
 * Indexed by AppTheme ordinal in AppearanceScreen, so the order must match the enum.
 */
private val themeLabels = StringIds.run { listOf(theme_light, theme_dark, theme_amoled, theme_gold_light, theme_gold_dark, theme_gold_amoled, theme_surfshark, theme_nord, theme_ipvanish, theme_purevpn, theme_mullvad, theme_windscribe) }
/**
 * Indexed by ServerLoadDisplayMode ordinal in LoadModeMenu, in the order all, line, percent,
 * hidden.
 */
private val loadModeLabels = StringIds.run { listOf(load_mode_all, load_mode_line, load_mode_percent, load_mode_hidden) }
