/*
 * Body source that reads until the underlying source reports end of stream, then marks itself
 * exhausted and completes with FINISHED. After that, reads return -1 without touching the source.
 * Closing before exhaustion completes with INCOMPLETE, and a second close does nothing.
 */
package unnamed;

public final class EndOfStreamSource extends BodySource {
   public boolean exhausted;

   public EndOfStreamSource(BodyCodec codec, SourceOrigin origin) {
      super(codec, origin);
   }

   @Override
   public final long read(DataBuffer sink, long byteCount) {
      // A byteCount of zero is allowed and is passed on to super.read.
      if (byteCount >= 0L) {
         if (!this.closed) {
            if (this.exhausted) {
               return -1L;
            }

            long read = super.read(sink, byteCount);
            // The first -1 is the only one that triggers complete. Later reads stop at the
            // exhausted check above.
            if (read == -1L) {
               this.exhausted = true;
               this.complete(CompletionState.FINISHED);
               return -1L;
            }

            return read;
         }

         ContentRegistry.failState("closed");
         return 0L;
      } else {
         Checks.failArgument(DataHelper.concat("byteCount < 0: ", byteCount));
         return 0L;
      }
   }

   @Override
   public final void close() {
      if (!this.closed) {
         if (!this.exhausted) {
            this.complete(BodyCodec.INCOMPLETE);
         }

         this.closed = true;
      }
   }
}
