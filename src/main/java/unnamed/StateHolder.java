/*
 * Gives one getValue/setValue pair over two kinds of storage. With a source State, reads go to it,
 * and writes go to it when it is a MutableState. Without a source, both reads and writes use the
 * public Record.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Holds a snapshot state: the runtime State it wraps (the UI's states), or else a record whose
 * current value is the state's value.
 */
public class StateHolder {
    public Record state = new Record();
    private final State source;

    public StateHolder() {
        this(null);
    }

    public StateHolder(State source) {
        this.source = source;
    }

    public Object getValue() {
        // The check is on source, not on the record: once a source is given, getValue never looks
        // at the record.
        return source == null ? state.current : source.getValue();
    }

    public void setValue(Object value) {
        // The instanceof test is false for a null source, so the no-argument constructor always
        // writes to the record.
        if (source instanceof MutableState) {
            ((MutableState) source).setValue(value);
        } else {
            state.current = value;
        }
    }

    public static final class Record {
        public Object current;
    }
}
