#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources): builds the stand-in for the native
# library "next" (stubs/native/next.c) into target/native/libnext.so for the host's JVM.
# Args: project base dir, JDK home (for jni.h).
set -euo pipefail
BASE=$1
JDK=$2
OUT="$BASE/target/native"
SRC="$BASE/stubs/native/next.c"
mkdir -p "$OUT"
if [ ! -f "$OUT/libnext.so" ] || [ "$SRC" -nt "$OUT/libnext.so" ]; then
  command -v cc >/dev/null || { echo "cc missing: apt-get install -y gcc" >&2; exit 1; }
  cc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o "$OUT/libnext.so" "$SRC"
fi
