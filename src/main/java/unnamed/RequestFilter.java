/*
 * Contract with two operations: accepts tests a FilterTarget, and resolve turns a ResolveRequest
 * into a ResolveResult.
 */
package unnamed;

public interface RequestFilter {
   boolean accepts(FilterTarget target);

   ResolveResult resolve(ResolveRequest request);
}
