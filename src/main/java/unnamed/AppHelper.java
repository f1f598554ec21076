/*
 * Holds a set of unrelated helpers: stateless static utilities and instance hooks that callers
 * reach through the many interfaces the class implements. The static utilities cover lock-free
 * removal from a shared persistent ordered set, colour formatting, packing and unpacking four
 * 15-bit components, back-stack entry creation and error-tracking level parsing. The instance
 * hooks do hit-test dispatch, binding a work record to a 34-parameter statement, profile-install
 * logging and message capture. The only instance state is the mode field, which only toString
 * reads. removeRunning is the one method that touches shared state, and it publishes its change
 * through a compare-and-set on RecomposerState.runningRecomposers.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import io.sentry.SentryLevel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.amnezia.awg.backend.TunnelActionHandler;

public class AppHelper implements NodeFilter, HitTestTarget, NodePredicate, SharingStrategy, TunnelActionHandler, SharingCallback, LifecycleEventHandler, CrashReporter {
    /**
     * Read only by toString, where 16 yields the eager sharing label; the DefaultMarker
     * constructor fixes it at 21.
     */
    public final int mode;

    public AppHelper(DefaultMarker marker) {
        this.mode = 21;
    }

    // Removes the handle from the shared ordered set, retrying until the swap succeeds.
    public static final void removeRunning(RecomposerHandle handle) {
        // Each pass works on a snapshot of the set, so a concurrent writer only forces another
        // pass rather than losing an update.
        AtomicState state = RecomposerState.runningRecomposers;
        AtomicState current;
        OrderedSet value;
        OrderedSet updated;
        do {
            current = RecomposerState.runningRecomposers;
            value = (OrderedSet) current.getValue();
            HashTrieMap map = value.map;
            ElementLinks links = (ElementLinks) map.get(handle);
            // An absent handle leaves updated identical to value, which ends the loop without any
            // compare-and-set.
            if (links == null) {
                updated = value;
            } else {
                Object previous = links.previous;
                Object next = links.next;
                MapNode root = map.root;
                // A null handle is looked up under hash 0; the trailing 0 is the starting shift
                // for the trie walk.
                MapNode newRoot = root.remove(handle != null ? handle.hashCode() : 0, 0, handle);
                // If the trie did not change, the old map is kept; otherwise the count drops by
                // one, or becomes the shared empty map when the last node goes.
                if (root != newRoot) {
                    if (newRoot == null) {
                        map = HashTrieMap.EMPTY;
                    } else {
                        map = new HashTrieMap(newRoot, map.count - 1);
                    }
                }
                ChainEnd end = ChainEnd.INSTANCE;
                // Relink the neighbours around the removed element: removing b from a, b, c gives
                // a the links (a.previous, c) and c the links (a, c.next).
                if (previous != end) {
                    Object o = map.get(previous);
                    ElementLinks previousLinks = (ElementLinks) o;
                    map = map.with(previous, new ElementLinks(previousLinks.previous, next));
                }
                if (next != end) {
                    Object o = map.get(next);
                    ElementLinks nextLinks = (ElementLinks) o;
                    map = map.with(next, new ElementLinks(previous, nextLinks.next));
                }
                // If previous is the chain end, the removed element was first, so its successor
                // becomes first; otherwise first is unchanged.
                Object first = previous != end ? value.first : next;
                // The last element stays the same unless the removed element was last, in which
                // case its predecessor, still held in previous, becomes last.
                if (next != end) {
                    previous = value.last;
                }
                updated = new OrderedSet(first, previous, map);
            }
        } while (value != updated && !current.compareAndSet(value, updated));
    }

    /**
     * Splits an ARGB int into byte channels and scales alpha to two decimals, for example
     * 0x80FF0000 gives "rgba(255,0,0,0.50)"; Locale.ROOT keeps the decimal point a dot.
     */
    public static final String toRgbaString(int color) {
        Object[] args = new Object[4];
        Locale locale = Locale.ROOT;
        args[0] = color >> 16 & 0xff;
        args[1] = color >> 8 & 0xff;
        args[2] = color & 0xff;
        // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
        args[3] = (color >>> 24) / 255.0F;
        return String.format(locale, "rgba(%d,%d,%d,%.2f)", Arrays.copyOf(args, 4));
    }

    // Extracts one 15-bit component from a value built by pack().
    public static final int unpackComponent(int index, long packed) {
        int defaults = PackedQuad.DEFAULT;
        // Index n reads bits 15n to 15n+14, so for pack(1, 2, 3, 4) index 1 returns 2.
        return (int) (packed >> index * 15) & 0x7fff;
    }

    /**
     * Each call mints a fresh random UUID as the entry id, so two entries for the same destination
     * never share an id.
     */
    public static BackStackEntry createEntry(NavContext context, Destination destination, Bundle arguments, LifecycleState hostState, StoreProvider storeProvider) {
        String id = UUID.randomUUID().toString();
        return new BackStackEntry(context, destination, arguments, hostState, storeProvider, id, null);
    }

    // Packs four 15-bit components into one long and marks it with the sign bit.
    public static long pack(int first, int second, int third, int fourth) {
        // The components occupy bits 0 to 59, with first at the bottom; bits of an input above 15
        // are dropped, so 0x8001 packs as 1.
        return (long) (second & 0x7fff) << 15 | first & 0x7fff | (long) (third & 0x7fff) << 30 | (long) (fourth & 0x7fff) << 45
                | 0x8000000000000000L;
    }

    /**
     * Matching is exact and case-sensitive, so "debug" or any unknown name falls back to INFO; a
     * null level throws from the switch.
     */
    public static SentryLevel parseLevel(String level) {
        switch (level) {
            case "INFO":
                return SentryLevel.INFO;
            case "DEBUG":
                return SentryLevel.DEBUG;
            case "ERROR":
                return SentryLevel.ERROR;
            case "FATAL":
                return SentryLevel.FATAL;
            case "WARNING":
                return SentryLevel.WARNING;
            default:
                break;
        }
        return SentryLevel.INFO;
    }

    @Override
    public int getPriority() {
        // Fixed priority of 8 regardless of input.
        return 8;
    }

    @Override
    public boolean isEnabled(TargetNode node) {
        return false;
    }

    @Override
    public boolean matches(TargetNode node) {
        return NodeChecks.isSatisfied(NodeInfo.from(NodeUtils.resolve(node), false));
    }

    @Override
    public void dispatchHit(LayoutNode layoutNode, long position, HitResult hitResult, int mode, boolean inLayer) {
        // Converts the position into the outer coordinator's local space before hit-testing
        // semantics targets; the caller's mode is not used and a fixed 1 is passed.
        Coordinator coordinator = layoutNode.getOuterCoordinator$ui();
        CoordinatorCompanion companion = Coordinator.Companion;
        long localPosition = coordinator.toLocal(position);
        layoutNode.getOuterCoordinator$ui().hitTest(Coordinator.semanticsTarget, localPosition, hitResult, 1, inLayer);
    }

    @Override
    public boolean canHitTest(HitResult hitResult, LayoutNode layoutNode) {
        return false;
    }

    /**
     * The parameter order must match the statement: 33 column values, then the id again at 34.
     */
    public void bind(Statement statement, Object entity) {
        WorkRecord record = (WorkRecord) entity;
        String id = record.id;
        int quotaValue = 1;
        statement.bindText(1, id);
        statement.bindLong(2, WorkTypeConverters.stateToInt(record.state));
        statement.bindText(3, record.workerClassName);
        statement.bindText(4, record.inputMergerClassName);
        WorkData empty = WorkData.EMPTY;
        statement.bindBlob(5, DataSerializer.toBytes(record.input));
        statement.bindBlob(6, DataSerializer.toBytes(record.output));
        statement.bindLong(7, record.initialDelay);
        statement.bindLong(8, record.intervalDuration);
        statement.bindLong(9, record.flexDuration);
        statement.bindLong(10, record.runAttemptCount);
        BackoffMode backoffPolicy = record.backoffPolicy;
        int ordinal = backoffPolicy.ordinal();
        int backoffValue;
        // Backoff policy ordinal 0 stores 0 and ordinal 1 stores 1; any other ordinal fails and
        // returns, leaving parameters 11 to 34 unbound.
        if (ordinal != 0) {
            if (ordinal != 1) {
                Preconditions.fail();
                return;
            }
            backoffValue = 1;
        } else {
            backoffValue = 0;
        }
        statement.bindLong(11, backoffValue);
        statement.bindLong(12, record.backoffDelayDuration);
        statement.bindLong(13, record.lastEnqueueTime);
        statement.bindLong(14, record.minimumRetentionDuration);
        statement.bindLong(15, record.scheduleRequestedAt);
        statement.bindLong(16, (long) (record.expedited ? 1 : 0));
        // Quota policy uses the same mapping: quotaValue starts at 1 and is reset to 0 only for
        // ordinal 0.
        QuotaPolicy quotaPolicy = record.outOfQuotaPolicy;
        int quotaOrdinal = quotaPolicy.ordinal();
        if (quotaOrdinal != 0) {
            if (quotaOrdinal != 1) {
                Preconditions.fail();
                return;
            }
        } else {
            quotaValue = 0;
        }
        statement.bindLong(17, quotaValue);
        statement.bindLong(18, record.periodCount);
        statement.bindLong(19, record.generation);
        statement.bindLong(20, record.nextScheduleTimeOverride);
        statement.bindLong(21, record.nextScheduleTimeOverrideGeneration);
        statement.bindLong(22, record.stopReason);
        String traceTag = record.traceTag;
        if (traceTag == null) {
            statement.bindNull(23);
        } else {
            statement.bindText(23, traceTag);
        }
        // The flag is stored tri-state: null becomes SQL NULL, true becomes 1 and false becomes 0.
        Boolean backoffOnSystemInterruptions = record.backoffOnSystemInterruptions;
        Integer flagValue;
        if (backoffOnSystemInterruptions != null) {
            flagValue = backoffOnSystemInterruptions.booleanValue() ? 1 : 0;
        } else {
            flagValue = null;
        }
        if (flagValue == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, flagValue.intValue());
        }
        WorkConstraints constraints = record.constraints;
        statement.bindLong(25, WorkTypeConverters.networkTypeToInt(constraints.requiredNetworkType));
        statement.bindBlob(26, WorkTypeConverters.triggersToBytes(constraints.contentUriTriggers));
        statement.bindLong(27, (long) (constraints.requiresCharging ? 1 : 0));
        statement.bindLong(28, (long) (constraints.requiresDeviceIdle ? 1 : 0));
        statement.bindLong(29, (long) (constraints.requiresBatteryNotLow ? 1 : 0));
        statement.bindLong(30, (long) (constraints.requiresStorageNotLow ? 1 : 0));
        statement.bindLong(31, constraints.contentTriggerUpdateDelay);
        statement.bindLong(32, constraints.contentTriggerMaxDelay);
        statement.bindBlob(33, WorkTypeConverters.networkRequestToBytes(constraints.networkRequest));
        statement.bindText(34, id);
    }

    /**
     * Codes 6, 7 and 8 are errors, logged with arg as the cause, so arg must be a Throwable or
     * null for them; all other codes, including unlisted ones that log an empty tag, go to debug.
     */
    @Override
    public void logInstallResult(int code, Object arg) {
        String tag;
        switch (code) {
            case 1:
                tag = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                tag = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                tag = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                tag = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                tag = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                tag = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                tag = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                tag = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                tag = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                tag = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                tag = "";
                break;
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", tag);
            return;
        }
        Log.e("ProfileInstaller", tag, (Throwable) arg);
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * With extras, the message is captured inside a temporary scope through ExtrasScopeCallback;
     * without extras, it goes straight to the current scopes.
     */
    public void captureMessage(String message, String level, Map extras) {
        SentryLevel sentryLevel = parseLevel(level);
        if (extras != null) {
            io.sentry.Sentry.withScope(new ExtrasScopeCallback(extras, sentryLevel, message));
            return;
        }
        io.sentry.Sentry.getCurrentScopes().captureMessage(message, sentryLevel);
    }

    /**
     * Fills rect with the whole display size from the view's resources, origin 0,0, independent of
     * where the view sits.
     */
    public void getDisplayBounds(View view, Rect rect) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    public boolean isUnclipped(LayoutNode layoutNode) {
        SemanticsConfig config = layoutNode.getCollapsedSemantics();
        return !(config != null && config.clearingSemantics);
    }

    @Override
    public void runPostDown(Collection collection) {
        // Nothing to do for this hook.
    }

    @Override
    public void runPreDown(Collection collection) {
        // Nothing to do for this hook.
    }

    @Override
    public void runPreUp(Collection collection) {
        // Nothing to do for this hook.
    }

    @Override
    public void runPostUp(Collection collection) {
        // Nothing to do for this hook.
    }

    @Override // java.lang.Object
    public String toString() {
        if (this.mode == 16) {
            return "SharingStarted.Eagerly";
        }
        return super.toString();
    }

    public AppHelper(int mode) {
        this.mode = mode;
    }
}
