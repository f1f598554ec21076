/*
 * Function1 that wraps the value it receives in a DispatchTask, together with the shared
 * dispatcher and context, hands that task to delegate, and then returns Unit. caseIndex is fixed
 * at construction and decides how the value is cast and which code goes into the task: 0 casts to
 * SelectionGroup with 11, 1 casts to SelectionEntry with 10, and any other index casts to
 * LogicalServer with 9.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.cydetro.next.data.network.LogicalServer;

public final class LogicalServerCallback implements Function1 {
   public final int caseIndex;
   public final Function1 delegate;
   public final EventDispatcher dispatcher;
   public final ZeroArgCallback context;

   public LogicalServerCallback(Function1 delegate, EventDispatcher dispatcher, ZeroArgCallback context, int caseIndex) {
      super();
      this.caseIndex = caseIndex;
      this.delegate = delegate;
      this.dispatcher = dispatcher;
      this.context = context;
   }

   @Override
   public final Object invoke(Object value) {
      Unit result = Unit.INSTANCE;
      switch(this.caseIndex) {
         case 0:
            SelectionGroup group = (SelectionGroup)value;
            this.delegate.invoke(new DispatchTask(this.dispatcher, group, this.context, 11));
            return result;
         case 1:
            SelectionEntry entry = (SelectionEntry)value;
            this.delegate.invoke(new DispatchTask(this.dispatcher, entry, this.context, 10));
            return result;
         // Any caseIndex other than 0 or 1 lands here, for example 2 or -1. In every branch, a
         // value of the wrong type throws ClassCastException before delegate is called.
         default:
            LogicalServer server = (LogicalServer)value;
            this.delegate.invoke(new DispatchTask(this.dispatcher, server, this.context, 9));
            return result;
      }
   }
}
