/*
 * Routes fling velocity through nested scroll nodes. Pre-fling goes only to the primary node's
 * nested scroll parent, while post-fling prefers that parent and falls back to the secondary node.
 * A missing target gives FlingVelocity(0L).
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class NestedFlingConnector {
   var primaryNode: NestedScrollNode? = null
   var secondaryNode: NestedScrollNode? = null
   var attachedScope: CoroutineScope? = null

   val scopeCallback: () -> Any? = CapturedLambda(11, this)

   suspend fun onPreFling(consumed: Long): FlingVelocity {
      val nestedParent: NestedScrollNode? = primaryNode?.findNestedScrollParent()
      return nestedParent?.onPreFling(consumed) ?: FlingVelocity(0L)
   }

   suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity {
      val nestedParent = primaryNode?.findNestedScrollParent()
      return if (nestedParent != null) {
         primaryNode?.findNestedScrollParent()?.onPostFling(consumed, available) ?: FlingVelocity(0L)
      } else {
         // Without a parent of the primary node, the secondary node takes the fling
         val nestedParent2 = secondaryNode
         nestedParent2?.onPostFling(consumed, available) ?: FlingVelocity(0L)
      }
   }


   /**
    * Throws IllegalStateException when scopeCallback yields null, so a dispatcher must be attached
    * before this is called.
    */
   fun requireScope(): CoroutineScope {
      return scopeCallback() as CoroutineScope? ?: throw IllegalStateException(
         "in order to access nested coroutine scope you " +
            "need to attach dispatcher to the `Modifier.nestedScroll` first."
      )
   }
}
