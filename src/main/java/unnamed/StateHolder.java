package unnamed;

/** Holds a state record; the record's current value is the state's value. */
public class StateHolder {
    public Record state = new Record();

    public Object getValue() {
        return state.current;
    }

    public void setValue(Object value) {
        state.current = value;
    }

    public static final class Record {
        public Object current;
    }
}
