/*
 * Builds the Compose screens of the navigation routes and the helpers they share. Each
 * RouteScreens method takes the route's callbacks and a Composer and wraps its body in Ui.show.
 * Many screens get their view model through appViewModel, collect its uiState, and lay out rows in
 * a Page using row, items, Toggle, Field and Row. Text edits live in rememberSaveable state seeded
 * from the current settings and reach the view model only when save is pressed; toggles and list
 * picks write at once. after cycles a row through a fixed list of choices.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Shield
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.cydetro.next.R

// View models as the route bodies obtain them (SwitchedComposableLambda cases 10 and 24).
object LocalOwners {
    /**
     * Gives the current owner, or null when the composition provides none.
     */
    @JvmStatic fun current(c: Composer): ViewModelStoreOwner? = Ui.value(c) { LocalViewModelStoreOwner.current }
}

/** The view model of [T] for the current owner, made by the app's factory. */
@Composable
inline fun <reified T : ViewModel> appViewModel(): T {
    // Fails with IllegalStateException and this message when no owner is provided.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // viewModel returns the instance already stored for this owner and class, so every screen that
    // asks for ViewModelState under one owner shares one object and its state.
    return viewModel(T::class, owner, factory = LayoutPolicies.hiltFactory(owner, currentComposer))
}

@Composable
fun NavRow(title: Int, onClick: Function0<*>) = Row(stringResource(title), "", Icons.Rounded.ChevronRight, 0L, onClick)

/**
 * Wraps composable content as one lazy-list item, so Page bodies can mix single rows with items
 * lists.
 */
fun LazyListScope.row(content: @Composable () -> Unit) = item { content() }

/** The choice after [value] (a tap on a choice row moves on to the next). */
fun <T> List<T>.after(value: T) = this[(indexOf(value) + 1) % size]

// Strings and view models as the route bodies read them.
object StringResources {
    /**
     * Resolves a string resource by id in the current composition.
     */
    @JvmStatic fun get(id: Int, c: Composer): String = Ui.value(c) { stringResource(id) }
    /**
     * Spreads args into the resource's format arguments, in order.
     */
    @JvmStatic fun format(id: Int, args: Array<Any>, c: Composer): String = Ui.value(c) { stringResource(id, *args) }

    /**
     * The class is cast to KClass<ViewModel> so the typed viewModel call accepts it; with a null
     * key, the class alone keys the instance within the owner.
     */
    @JvmStatic fun viewModel(type: kotlin.reflect.KClass<*>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, extras: CreationExtras, c: Composer): ViewModel =
        @Suppress("UNCHECKED_CAST") Ui.value(c) { viewModel(type as kotlin.reflect.KClass<ViewModel>, owner, null, factory, extras) }
}

// The screens of the routes, in Routes.all order, as SwitchedComposableLambda calls them.
object RouteScreens {
    /** Login (route 0). */
    @JvmStatic fun login(onLoggedIn: () -> Any?, onBack: () -> Any?, onPrivacy: () -> Any?, onNetwork: () -> Any?, m: Any?, vm: Any?, c: Composer, changed: Int) = Ui.show(c) {
        LoginScreen(onLoggedIn, onPrivacy, onNetwork)
    }

    /** Settings (route 1). */
    @JvmStatic fun settings(m: Any?, onBack: () -> Any?, connection: () -> Any?, splitTunnel: () -> Any?, exclusions: () -> Any?, network: () -> Any?, obfuscation: () -> Any?, appearance: () -> Any?,
                            updates: () -> Any?, account: () -> Any?, profiles: () -> Any?, killSwitch: () -> Any?, privacy: () -> Any?, backup: () -> Any?, navigate: (Any?) -> Any?, vm: Any?, c: Composer, changed: Int) =
        Ui.show(c) { SettingsScreen(onBack, listOf(R.string.connection_title to connection, R.string.split_tunnel_title to splitTunnel,
            R.string.exclusions_title to exclusions, R.string.network_title to network, R.string.obfuscation_title to obfuscation,
            R.string.appearance_title to appearance, R.string.updates_title to updates, R.string.account_title to account, R.string.profiles_title to profiles,
            R.string.kill_switch_info to killSwitch, R.string.settings_privacy_policy to privacy), backup, navigate) }

    /** The API address (route 2): edit [url], save hands it back. */
    @JvmStatic fun apiUrl(url: String, onBack: () -> Any?, onSave: (Any?) -> Any?, m: Any?, c: Composer, changed: Int) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        // Seeded from url only on first composition, and rememberSaveable keeps the edit across
        // recreation, so a later url does not overwrite what was typed.
        var text by rememberSaveable { mutableStateOf(url) }
        Page(R.string.api_url_title, onBack) {
            row { OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth().padding(16.dp), singleLine = true) }
            // Stores the endpoint in the view model first, then hands the same text to onSave.
            row { Button({ vm.setApiEndpoint(text); onSave.invoke(text) }, Modifier.padding(16.dp)) { Text(stringResource(R.string.save)) } }
        }
    }

    /** Home (route 3). */
    @JvmStatic fun home(onSettings: () -> Any?, onProfiles: () -> Any?, onKillSwitch: () -> Any?, extra: Any?, onAccount: () -> Any?, vm: Any?, c: Composer, changed: Int) =
        Ui.show(c) { HomeScreen(onSettings, onProfiles, onKillSwitch, onAccount) }

    /** Split tunnelling (route 4): on/off, the mode cards and the installed apps, each checked to be selected. */
    @JvmStatic fun splitTunnel(m: Any?, onBack: () -> Any?, vm: Any?, c: Composer, changed: Int) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        // Delegating to collectAsState recomposes the screen on every state emission.
        val s by vm.uiState.collectAsState()
        val scope = rememberCoroutineScope()
        val t = LocalAppTheme.current.current
        // remember(vm) keeps one lambda per view model; mode 0 picks exclude and any other value
        // picks include.
        val pick = remember(vm) { { mode: Any? -> vm.setSplitTunnelingMode(if (mode == 0) "exclude" else "include") } }
        val apps = appViewModel<SplitTunnelViewModel>().apps
        Page(R.string.split_tunnel_title, onBack) {
            row { Toggle(R.string.split_tunnel_enabled, s.splitTunnelingEnabled, vm::setSplitTunnelingEnabled) }
            row { Column { Ui.lambda(ScreenContentLambda(pick, t, scope, 0), BoxScope(this)) } }
            // excludedApps is cast to a set of strings, and membership in it decides each
            // checkbox.
            @Suppress("UNCHECKED_CAST") val selected = s.excludedApps as Set<String>
            // Each app entry destructures into its key and its display label.
            items(apps) { (app, label) ->
                androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth().padding(16.dp, 0.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                    Text(label, Modifier.weight(1f), Ui.color(t.onSurface))
                    // Checking adds the app and unchecking removes it, writing a new set each
                    // time; adding an app that is already present leaves the set unchanged.
                    Checkbox(app in selected, { vm.setExcludedApps(if (it) selected + app else selected - app) })
                }
            }
        }
    }

    /** Updates (route 5). */
    @JvmStatic fun updates(m: Any?, onBack: () -> Any?, vm: Any?, c: Composer, changed: Int) = updatesRoute(onBack, c)

    /** The privacy policy (route 6). */
    @JvmStatic fun privacyPolicy(m: Any?, onBack: () -> Any?, vm: Any?, c: Composer, changed: Int) = privacyRoute(onBack, c)

    /** Kill-switch information (route 7): [onBack] in the title bar, [onSystemBack] for the system back. */
    @JvmStatic fun killSwitch(onBack: () -> Any?, onSystemBack: () -> Any?, m: Any?, vm: Any?, c: Composer, changed: Int) = Ui.show(c) {
        val context = LocalContext.current
        val t = LocalAppTheme.current.current
        // Intercepts the system back gesture for onSystemBack, while the title bar uses onBack.
        BackHandler { onSystemBack.invoke() }
        Scaffold(containerColor = Ui.color(t.background)) { pv -> Ui.lambda(ScreenContentLambda(t, onBack, context, 2), RowScope(pv)) }
    }

    /** Profiles (route 8). */
    @JvmStatic fun profiles(onBack: () -> Any?, onAdd: () -> Any?, onOpen: (Any?) -> Any?, m: Any?, vm: Any?, c: Composer, changed: Int) = Ui.show(c) { ProfilesScreen(onBack, onAdd, onOpen) }

    /** Tunnel exclusions (route 9): the excluded addresses, subnets and domains; an entry is added (or refused) and removed. */
    @JvmStatic fun exclusions(changed: Int, onBack: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) {
        val vm = appViewModel<TunnelExclusionsViewModel>()
        val s by appViewModel<ViewModelState>().uiState.collectAsState()
        var entry by rememberSaveable { mutableStateOf("") }
        // refused survives recreation, so the error stays visible until the text changes.
        var refused by rememberSaveable { mutableStateOf(false) }
        Page(R.string.exclusions_title, onBack) {
            row {
                // Any edit clears the error as well as replacing the text.
                OutlinedTextField(entry, { entry = it; refused = false }, Modifier.fillMaxWidth().padding(16.dp), label = { Text(stringResource(R.string.exclusion_entry)) },
                    supportingText = { if (refused) Text(stringResource(R.string.exclusion_refused)) }, isError = refused, singleLine = true)
            }
            // add reports whether the entry was accepted. false shows the error and keeps the text
            // for correction; true clears the field.
            row { Button({ refused = !vm.add(entry); if (!refused) entry = "" }, Modifier.padding(16.dp)) { Text(stringResource(R.string.exclusion_add)) } }
            // Addresses and domains form one list, shown as strings in sorted order; removal
            // passes the same string back to the view model.
            items((s.excludedIps + s.excludedDomains).map { it.toString() }.sorted()) { e -> Row(e, stringResource(R.string.exclusion_remove), null, 0L) { vm.remove(e) } }
        }
    }

    /** A connection profile (route 10): its port and protocol, each picked on its own screen, then saved. */
    @JvmStatic fun profile(profileId: String?, vm: ProfilesViewModel, pickPort: (Any?) -> Any?, pickProtocol: (Any?) -> Any?, onSaved: (Any?) -> Any?, nav: SearchState, onBack: () -> Any?, m: Any?, c: Composer, changed: Int) =
        Ui.show(c) { ProfileScreen(profileId, vm, pickPort, pickProtocol, onSaved, nav, onBack) }

    /** The network screen (route 11). */
    @JvmStatic fun network(changed: Int, onBack: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) { NetworkScreen(onBack) }

    /** Account (route 12): who is signed in, and log out, which goes on to the sign-in screen. */
    @JvmStatic fun account(onBack: () -> Any?, m: Any?, vm: Any?, c: Composer, changed: Int) = Ui.show(c) {
        val vm = appViewModel<ManageAccountViewModel>()
        val settings = appViewModel<ViewModelState>()
        val session by vm.session.collectAsState()
        // onBack must be a StateCallback, whose nav is reused for navigating after logout; any
        // other function fails here with ClassCastException.
        val navigate = FunctionCallback((onBack as StateCallback).nav, 5)
        Page(R.string.account_title, onBack) {
            // With no session, the user and tier rows show empty values, and their empty lambdas
            // make a tap do nothing.
            row { Row(stringResource(R.string.account_user), session?.uid.orEmpty(), null, 0L) {} }
            row { Row(stringResource(R.string.account_tier), session?.tier?.toString().orEmpty(), null, 0L) {} }
            // invokeOnCompletion runs on any completion of the logout job, including failure or
            // cancellation, and then moves the screen to login.
            row { Button({ settings.logout().invokeOnCompletion { navigate.invoke("login") } }, Modifier.padding(16.dp)) { Text(stringResource(R.string.btn_logout)) } }
        }
    }

    /** Obfuscation (route 13). */
    @JvmStatic fun obfuscation(changed: Int, onBack: () -> Any?, onResults: () -> Any?, c: Composer, m: Any?, vm: Any?) = obfuscationRoute(onBack, onResults, c)

    /** Appearance (route 14). */
    @JvmStatic fun appearance(changed: Int, onBack: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) { AppearanceScreen(onBack) }

    /** Backup (route 15). */
    @JvmStatic fun backup(onBack: () -> Any?, m: Any?, c: Composer, changed: Int) = backupRoute(onBack, c)

    /** Connection settings (route 16): kill switch, connect on start, the custom DNS server (empty: the server's). */
    @JvmStatic fun connection(changed: Int, onBack: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        val s by vm.uiState.collectAsState()
        // Seeded once from the stored DNS, so later state changes do not reset the field.
        var dns by rememberSaveable { mutableStateOf(s.customDns) }
        Page(R.string.connection_title, onBack) {
            row { Toggle(R.string.kill_switch_title, s.killSwitchEnabled, vm::setKillSwitchEnabled) }
            row { Toggle(R.string.auto_connect, s.autoConnectEnabled, vm::setAutoConnectEnabled) }
            row { Field(R.string.custom_dns, dns) { dns = it } }
            // Surrounding spaces are trimmed before saving, so a field of only spaces saves as
            // empty.
            row { Button({ vm.setCustomDns(dns.trim()) }, Modifier.padding(16.dp)) { Text(stringResource(R.string.save)) } }
        }
    }

    /** WARP (route 17): whether a configuration is loaded or being fetched, and the fetch. */
    @JvmStatic fun warp(changed: Int, onBack: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        ValuesPage(R.string.warp_title, onBack, { row { Button({ vm.fetchWarpConfig() }, Modifier.padding(16.dp)) { Text(stringResource(R.string.warp_fetch)) } } }) {
            // Each pair is a label and a value shown as text, so both flags read true or false.
            listOf(R.string.warp_loaded to it.warpConfigLoaded, R.string.warp_fetching to it.isWarpFetching)
        }
    }

    /** The API proxy (route 18): host, port, type, user name and password; a port outside 1–65535 is refused, not saved. */
    @JvmStatic fun apiProxy(changed: Int, onBack: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        // Reading .value subscribes this composition, but the fields below use it only as their
        // first value.
        val s = vm.uiState.collectAsState().value
        var host by rememberSaveable { mutableStateOf(s.apiProxyHost) }
        // The port is edited as text, so any input can be typed and is checked only when saving.
        var port by rememberSaveable { mutableStateOf(s.apiProxyPort.toString()) }
        var type by rememberSaveable { mutableStateOf(s.apiProxyType) }
        var user by rememberSaveable { mutableStateOf(s.apiProxyUsername) }
        var password by rememberSaveable { mutableStateOf(s.apiProxyPassword) }
        var refused by rememberSaveable { mutableStateOf(false) }
        Page(R.string.api_proxy_title, onBack) {
            row { Field(R.string.api_proxy_host, host) { host = it } }
            row { Field(R.string.api_proxy_port, port) { port = it } }
            if (refused) row { Text(stringResource(R.string.api_proxy_port_invalid), Modifier.padding(16.dp, 0.dp), MaterialTheme.colorScheme.error) }
            // Steps to the next choice with wraparound: after http the index is (1 + 1) % 2 = 0,
            // giving socks. A stored type outside the list has index -1, so the first tap also
            // gives socks.
            row { Row(stringResource(R.string.api_proxy_type), type, null, 0L) { type = listOf("socks", "http").after(type) } }
            row { Field(R.string.api_proxy_username, user) { user = it } }
            row { Field(R.string.api_proxy_password, password, hidden = true) { password = it } }
            row {
                Button({
                    // Text of 8080 passes and is saved. 0, 70000, empty or non-numeric text give
                    // null, which sets the error and saves nothing. The error clears only on the
                    // next valid save.
                    val number = port.toIntOrNull()?.takeIf { it in 1..65535 }
                    refused = number == null
                    if (number != null) vm.setApiProxy(host, number, type, user, password)
                }, Modifier.padding(16.dp)) { Text(stringResource(R.string.save)) }
            }
        }
    }

    /** The AmneziaWG parameters (route 19). */
    @JvmStatic fun awg(onBack: () -> Any?, m: Any?, vm: Any?, c: Composer, changed: Int) = awgRoute(onBack, c)

    /** Welcome (route 20): sign in, the privacy policy, the network settings. */
    @JvmStatic fun welcome(onLogin: () -> Any?, onPrivacy: () -> Any?, onNetwork: () -> Any?, m: Any?, c: Composer, changed: Int) = Ui.show(c) { WelcomeScreen(onLogin, onPrivacy, onNetwork) }

    /** Country spoofing (route 21): its toggles and the code sent, one of the countries the API lists or none. */
    @JvmStatic fun spoofCountry(onBack: () -> Any?, m: Any?, c: Composer, changed: Int) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        val s by vm.uiState.collectAsState()
        // Starts as an empty list and fills once countries() returns; a different view model
        // restarts the load.
        val countries by produceState(emptyList<String>(), vm) { value = vm.countries() }
        Page(R.string.spoof_country_title, onBack) {
            row { Toggle(R.string.spoof_country_enabled, s.spoofCountryEnabled, vm::setSpoofCountryEnabled) }
            row { Toggle(R.string.spoof_country_null, s.spoofCountryNull, vm::setSpoofCountryNull) }
            // None comes first, then the current code, so it shows even when the API omits it,
            // then the listed codes. distinct drops repeats: current DE with [US, DE] gives none,
            // DE, US.
            items((listOf("", s.spoofCountryCode) + countries).distinct()) { code ->
                Row(code.ifEmpty { stringResource(R.string.spoof_country_none) }, if (code == s.spoofCountryCode) stringResource(R.string.selected) else "", null, 0L) { vm.setSpoofCountryCode(code) }
            }
        }
    }

    /** Notifications (route 22). */
    @JvmStatic fun notifications(onBack: () -> Any?, m: Any?, c: Composer, changed: Int) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        val s by vm.uiState.collectAsState()
        Page(R.string.notifications_title, onBack) { row { Toggle(R.string.notifications_enabled, s.notificationsEnabled, vm::setNotificationsEnabled) } }
    }

    /** The update channel (route 23): the channels, the current one marked; the next check asks for the one picked. */
    @JvmStatic fun updateChannel(changed: Int, onBack: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) {
        val vm = appViewModel<ViewModelState>()
        val s by vm.uiState.collectAsState()
        Page(R.string.update_channel_title, onBack) {
            // availableChannels is cast to a map of channel names to labels; the row marked
            // selected is the one whose name equals otaUpdateChannel.
            items((s.availableChannels as Map<*, *>).toList()) { (name, label) ->
                Row(label.toString(), if (name == s.otaUpdateChannel) stringResource(R.string.selected) else "", null, 0L) { vm.setUpdateChannel(name.toString()) }
            }
        }
    }

    /** The VPN port picker (route 24). */
    @JvmStatic fun port(port: Int, onSelect: (Any?) -> Any?, onBack: () -> Any?, m: Any?, c: Composer, changed: Int) = Ui.show(c) {
        Page(R.string.port_title, onBack) {
            // 0 is shown with the automatic label; a tap hands that row's port to onSelect as an
            // Int.
            items(listOf(0, 51820, 443, 80, 53, 1194, 4500)) { p ->
                Row(if (p == 0) stringResource(R.string.port_auto) else p.toString(), if (p == port) stringResource(R.string.selected) else "", null, 0L) { onSelect.invoke(p) }
            }
        }
    }

    /** The ByeDPI strategy results (route 25), a list screen (ScreenContentLambda kind 3); a pick goes back. */
    @JvmStatic fun byeDpiResults(changed: Int, onBack: () -> Any?, onPick: () -> Any?, c: Composer, m: Any?, vm: Any?) = Ui.show(c) {
        val s by appViewModel<ViewModelState>().uiState.collectAsState()
        val t = LocalAppTheme.current.current
        // System back runs onBack, while a pick in the content runs onPick.
        androidx.activity.compose.BackHandler { onBack.invoke() }
        Scaffold(containerColor = Ui.color(t.background)) { pv -> Ui.lambda(ScreenContentLambda(t, onPick, s.byeDpiResults, 3), RowScope(pv)) }
    }

    /** The protocol picker (route 26). */
    @JvmStatic fun protocol(protocol: String, onBack: () -> Any?, onPick: (Any?) -> Any?, m: Any?, c: Composer, changed: Int) = Ui.show(c) {
        Page(R.string.protocol_title, onBack) {
            // The row equal to the current protocol is marked selected, and a tap passes the
            // chosen string to onPick.
            items(listOf("AmneziaWG", "WireGuard")) { p -> Row(p, if (p == protocol) stringResource(R.string.selected) else "", null, 0L) { onPick.invoke(p) } }
        }
    }
}

object IconFactory {
    @JvmStatic fun info() = Icons.Rounded.Info
}

object IconSource {
    @JvmStatic fun shield() = Icons.Rounded.Shield
    /**
     * Each element is converted with toString, so a null element becomes the text null.
     */
    @JvmStatic fun stringList(l: List<*>) = StringList(l.map { it.toString() })
}

object SettingsIcons {
    @JvmStatic fun themeIcon() = Icons.Rounded.Palette
}

/** A screen showing settings values (title and value per row), then [more]. */
@Composable
fun ValuesPage(title: Int, onBack: Function0<*>, more: LazyListScope.() -> Unit = {}, values: (SettingsUiState) -> List<Pair<Int, Any?>>) {
    // Every ValuesPage collects the shared ViewModelState and rebuilds its rows from values on
    // each change.
    val s by appViewModel<ViewModelState>().uiState.collectAsState()
    Page(title, onBack) {
        // Values are shown with toString, so a null value appears as null.
        items(values(s)) { (k, v) -> Row(stringResource(k), v.toString(), null, 0L) {} }
        more()
    }
}

/** A one-line text field with its [label]; [hidden] masks what is typed. */
@Composable
fun Field(label: Int, value: String, hidden: Boolean = false, onChange: (String) -> Unit) =
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth().padding(16.dp, 4.dp), label = { Text(stringResource(label)) }, singleLine = true,
        visualTransformation = if (hidden) PasswordVisualTransformation() else VisualTransformation.None)

/** Updates (route 5). */
fun updatesRoute(onBack: () -> Any?, c: Composer) = Ui.show(c) {
    val vm = appViewModel<OtaViewModel>()
    val result by vm.result.collectAsState()
    // Both flows are collected, so the status row recomposes when a check starts, ends or brings a
    // result.
    val checking by vm.checking.collectAsState()
    val settings = appViewModel<ViewModelState>()
    // Read through .value on each composition, so the row shows the frequency that is stored now.
    val frequency = settings.uiState.collectAsState().value.otaUpdateFrequency
    // Checking takes precedence over any stored result. Otherwise null means no check yet, and a
    // non-null result is cast to UpdateCheckResult to tell available from none.
    val status = when {
        checking -> R.string.updates_checking
        result == null -> R.string.updates_not_checked
        (result as UpdateCheckResult).isUpdateAvailable -> R.string.updates_available
        else -> R.string.updates_none
    }
    Page(R.string.updates_title, onBack) {
        // A tap starts a check; checkNow ignores it while one is already running.
        row { Row(stringResource(R.string.updates_check), stringResource(status), null, 0L) { vm.checkNow() } }
        // Each tap moves to the next frequency: monthly goes to disabled, disabled wraps back to
        // hourly, and an unknown value goes to hourly, since its index is -1.
        row { Row(stringResource(R.string.update_frequency), frequency, null, 0L) { settings.setUpdateFrequency(listOf("hourly", "daily", "weekly", "monthly", "disabled").after(frequency)) } }
    }
}

/** Obfuscation (route 13): its title bar with the bypass switch, the ByeDPI test, the ByeDPI options, and the test's results. */
fun obfuscationRoute(onBack: () -> Any?, onResults: () -> Any?, c: Composer) = Ui.show(c) {
    val vm = appViewModel<ViewModelState>()
    val state = vm.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val t = LocalAppTheme.current.current
    Scaffold(containerColor = Ui.color(t.background)) { pv ->
        androidx.compose.foundation.lazy.LazyColumn(Modifier.padding(pv)) {
            item { Ui.lambda(ScreenContentLambda(onBack, vm, t), LazyScope(this)) }
            item { Ui.lambda(ScreenContentLambda(vm, StateHolder(state), scope, 1), LazyScope(this)) }
            item {
                // Seeded from the state as first read; the stored options change only through the
                // save button.
                var flags by rememberSaveable { mutableStateOf(state.value.byeDpiFlags) }
                var sni by rememberSaveable { mutableStateOf(state.value.byeDpiSni) }
                Column {
                    Field(R.string.byedpi_flags, flags) { flags = it }
                    Field(R.string.byedpi_sni, sni) { sni = it }
                    // Flags and SNI are saved together in one call.
                    Button({ vm.setByeDpiOptions(flags, sni) }, Modifier.padding(16.dp)) { Text(stringResource(R.string.save)) }
                }
            }
            item { NavRow(R.string.byedpi_results_title, onResults) }
        }
    }
}

/** Privacy policy (route 6), the text of R.raw.privacy_policy. */
fun privacyRoute(onBack: () -> Any?, c: Composer) = Ui.show(c) {
    val context = LocalContext.current
    // remember reads the raw resource once per composition, and use closes the reader even if
    // reading fails.
    val text = remember { context.resources.openRawResource(ru.cydetro.next.`R$raw`.privacy_policy).bufferedReader().use { it.readText() } }
    val t = LocalAppTheme.current.current
    Scaffold(containerColor = Ui.color(t.background)) { pv -> Ui.lambda(ScreenContentLambda(t, onBack, text, 6), RowScope(pv)) }
}

/** Backup (route 15). */
fun backupRoute(onBack: () -> Any?, c: Composer) = Ui.show(c) {
    val vm = appViewModel<BackupViewModel>()
    val state by vm.exportState.collectAsState()
    // CreateDocument asks where to write a JSON file; a cancelled pick yields null, and nothing is
    // exported.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri -> uri?.let(vm::export) }
    Page(R.string.backup_title, onBack) {
        // The row shows the done label only once the export state is Done; a tap launches the
        // picker with the suggested file name.
        row { Row(stringResource(R.string.backup_export_desc), if (state is BackupViewModel.ExportState.Done) stringResource(R.string.backup_done) else "", null, 0L) { pick.launch(vm.suggestedFileName()) } }
    }
}
