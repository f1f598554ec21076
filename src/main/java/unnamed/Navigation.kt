/*
 * Sets up the app's Compose navigation. ContentRoot keeps one SearchState controller, works out
 * the start route and hands both to ScreenContentLambda kind 4, whose SearchCallback builds the
 * graph through Routes.graph. Each route in Routes.all is bound by its position to a
 * SwitchedComposableLambda holding that same controller, and its body receives Scope and
 * ArgsHolder wrappers. The callback classes are what those bodies invoke: each holds the
 * controller or a scope plus a numeric id, and a when picks the action from that id. Ids and route
 * strings must therefore stay in step with the code that creates the callbacks.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The app's navigation controller, which the route bodies and their callbacks hold. */
open class ScreenHost(context: Context) : NavHostController(context) {
    /**
     * Registering these navigators is what lets Routes.graph add composable destinations.
     * createGraph looks navigators up in this provider and throws when one is missing.
     */
    init {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }
}

/**
 * Adds nothing to ScreenHost; it is the type that ContentRoot creates and that every callback
 * holds.
 */
class SearchState(context: Context) : ScreenHost(context)

/** The route body's AnimatedContentScope and back-stack entry as the route bodies take them. */
class Scope(@JvmField val scope: AnimatedContentScope)
class Arguments(private val entry: NavBackStackEntry) {
    /**
     * Null when the destination was entered without arguments.
     */
    fun getBundle(): Bundle? = entry.arguments
}
class ArgsHolder(entry: NavBackStackEntry) {
    @JvmField val args = Arguments(entry)
}

/** The routes, in SwitchedComposableLambda's case order (the last one is its default case). */
object Routes {
    /**
     * Position carries meaning: index i is the value SwitchedComposableLambda gets for that route,
     * so inserting or reordering entries changes which body each route shows. Placeholders such as
     * {currentPort} must match keys of args to receive typed arguments.
     */
    @JvmField val all = listOf(
        "login", "settings", "api_url?currentUrl={currentUrl}", "home", "split_tunnel", "updates", "privacy_policy",
        "kill_switch", "profiles", "exclusions", "profile?profileId={profileId}", "network", "account", "obfuscation",
        "appearance", "backup", "connection", "warp", "api_proxy", "awg", "welcome", "spoof_country", "notifications",
        "update_channel", "port?currentPort={currentPort}&isGlobal={isGlobal}", "byedpi_results",
        "protocol?currentProtocol={currentProtocol}",
    )

    private fun arg(name: String, t: NavType<*>, default: Any?) = navArgument(name) {
        type = t
        // A null default makes the argument nullable. For example, profileId may be null and
        // defaults to null, while currentPort is a non-null Int that becomes 0 when the route
        // leaves it out.
        nullable = default == null
        defaultValue = default
    }

    private val args = mapOf(
        "currentUrl" to arg("currentUrl", NavType.StringType, ""),
        "profileId" to arg("profileId", NavType.StringType, null),
        "currentPort" to arg("currentPort", NavType.IntType, 0),
        "isGlobal" to arg("isGlobal", NavType.BoolType, false),
        "currentProtocol" to arg("currentProtocol", NavType.StringType, "AmneziaWG"),
    )

    /** The graph: each route's body is SwitchedComposableLambda(nav, index). */
    fun graph(nav: SearchState, start: String): NavGraph = nav.createGraph(startDestination = start) {
        all.forEachIndexed { i, route ->
            val body = SwitchedComposableLambda(nav, i)
            // Each route receives only the arguments whose {name} appears in its string. The port
            // route gets currentPort and isGlobal, and a plain route such as home gets an empty
            // list.
            composable(route, args.filterKeys { "{$it}" in route }.values.toList()) { entry ->
                body.invoke(Scope(this), ArgsHolder(entry), Composer(currentComposer), 0)
            }
        }
    }
}

/**
 * The content root: the theme the settings choose and, in a column, the navigation host
 * (ScreenContentLambda kind 4), which starts at home with a stored session and else at welcome.
 */
@Composable
fun ContentRoot() {
    val context = LocalContext.current
    // The back stack is kept across re-creation of the activity.
    val nav = rememberSaveable(saver = Saver({ it.saveState() }, { SearchState(context).apply { restoreState(it) } })) { SearchState(context) }
    val theme by appViewModel<ThemeViewModel>().theme.collectAsState()
    val onboarding = appViewModel<OnboardingViewModel>()
    // start stays null until this producer finishes the session check.
    val start by produceState<String?>(null) { value = if (onboarding.hasSession()) "home" else "welcome" }
    AppThemeRoot(theme) {
        Column(Modifier.fillMaxSize().background(Ui.color(theme.background))) {
            // The column draws nothing until start is known, and this producer assigns start only
            // once. The host is therefore built with a single start route.
            start?.let { Ui.lambda(ScreenContentLambda(nav, it, nav, 4), this) }
        }
    }
}

/** Builds the navigation graph that starts at [start] (ScreenContentLambda kind 4's builder). */
class SearchCallback(private val kind: Int, private val start: String, private val nav: SearchState) : (Any?) -> NavGraph {
    /**
     * The host argument is not used; each call builds a new graph from Routes.graph with the
     * stored start route.
     */
    override fun invoke(host: Any?) = Routes.graph(nav, start)
}

/**
 * launchSingleTop keeps a second copy of a route off the stack when that route is already on top,
 * for example after a double tap on a row.
 */
private fun NavHostController.go(route: String) = navigate(route) { launchSingleTop = true }

/** Navigation callbacks of the route bodies: ids 0-2 and 28-29 and the welcome screen's 21-23 go somewhere, the rest go back. */
class StateCallback(val nav: SearchState, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        when (id) {
            // popUpTo(0) with inclusive removes the earlier entries, so home becomes the root of
            // the stack and back doesn't return to the screen that led here.
            0 -> nav.navigate("home") { popUpTo(0) { inclusive = true } }
            1, 22 -> nav.go("privacy_policy")
            2, 23 -> nav.go("network")
            21 -> nav.go("login")
            28 -> nav.go("settings")
            29 -> nav.go("profiles")
            else -> nav.popBackStack()
        }
        return Unit
    }
}

/** Navigation actions: the settings entries and the home, profiles and obfuscation screens' links. */
class ActionCallback(private val nav: SearchState, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        val route = when (id) {
            0 -> "kill_switch"; 1 -> "account"; 3 -> "kill_switch"; 4 -> "privacy_policy"; 5 -> "backup"
            6 -> "connection"; 7 -> "split_tunnel"; 8 -> "exclusions"; 9 -> "network"; 10 -> "obfuscation"
            11 -> "appearance"; 12 -> "updates"; 13 -> "account"; 14 -> "profiles"; 18 -> "byedpi_results"; 20 -> "profile"
            else -> null
        }
        // Ids without a route, such as 2, 15 or 19, pop the back stack instead of navigating. Ids
        // 0 and 3 both lead to kill_switch, 1 and 13 to account, and id 20 opens profile with
        // profileId left at its null default.
        if (route == null) nav.popBackStack() else nav.go(route)
        return Unit
    }
}

/** Navigation with a value: open a route by name, a profile, the port or protocol picker; or hand a picked value back. */
class FunctionCallback(private val nav: SearchState, private val id: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (id) {
            // The value goes into the route through string interpolation, so the caller passes the
            // port number; isGlobal is always false on this path.
            1 -> nav.go("port?currentPort=$value&isGlobal=false")
            2 -> nav.go("protocol?currentProtocol=$value")
            // Id 5 navigates to whatever route string the caller supplies, so that string must
            // name a route of Routes.all.
            5 -> nav.navigate(value.toString()) {
                launchSingleTop = true
                // Signing out leaves nothing to go back to.
                if (value == "login") popUpTo(0) { inclusive = true }
            }
            6 -> nav.go("profile?profileId=$value")
            else -> {
                // The result is written before popping, because after popBackStack the previous
                // entry is no longer the screen that opened this one. That screen finds it in its
                // SavedStateHandle under the key result.
                nav.previousBackStackEntry?.savedStateHandle?.set("result", value)
                nav.popBackStack()
            }
        }
        return Unit
    }
}

/** A callback with nothing to do (the login screen's back at the root). */
class IntCallback(private val id: Int) : () -> Any {
    /**
     * Ignores its id and does nothing on every call.
     */
    override fun invoke(): Any = Unit
}

/** Runs the option card's choice ([kind] 0 or 1) in [scope]. */
class ScopeCallback(private val callback: Function1<Any?, Any?>, private val scope: CoroutineScope, private val kind: Int) : ZeroArgCallback {
    override fun invoke(): Any {
        // The callback runs inside the launched coroutine, so invoke returns before it finishes;
        // the callback receives kind as its argument.
        scope.launch { callback.invoke(kind) }
        return Unit
    }
}

/** Opens the system VPN settings, where always-on VPN and the kill switch are set. */
class ContextCallback(private val context: Context, private val kind: Int) : ZeroArgCallback {
    override fun invoke(): Any {
        // FLAG_ACTIVITY_NEW_TASK lets the settings activity start from a context that is not an
        // activity, where startActivity would otherwise throw.
        context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Unit
    }
}

/** Runs the logout action in [scope]. */
class LaunchCallback(private val scope: CoroutineScope, private val action: Function0<*>, private val kind: Int) : ZeroArgCallback {
    override fun invoke(): Any {
        // Returns at once, and the action runs later in scope's coroutine.
        scope.launch { action.invoke() }
        return Unit
    }
}

/** A row's click handed on. */
class ConfigCallback(private val kind: Int, private val callback: Function0<*>) : ZeroArgCallback {
    override fun invoke(): Any {
        callback.invoke()
        return Unit
    }
}

/** A bound method reference taking a String (the search field's vm::setSearchQuery). */
class FunctionReferenceWrapper(arity: Int, private val receiver: Any, owner: Class<*>, name: String, signature: String, a: Int, b: Int, flags: Int) : StringCallback {
    /**
     * The method is looked up once, here. It must be public with exactly one String parameter, or
     * getMethod throws NoSuchMethodException during construction. The other constructor arguments
     * are not used.
     */
    private val method = owner.getMethod(name, String::class.java)

    override fun invoke(value: Any?): Any {
        // A value that isn't a String makes reflection throw IllegalArgumentException, and an
        // exception thrown by the method itself arrives wrapped in InvocationTargetException.
        method.invoke(receiver, value)
        return Unit
    }
}
