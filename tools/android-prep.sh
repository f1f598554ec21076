#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Turns the AARs that
# Maven resolved into things javac/kotlinc/Robolectric can use:
#   1. classes.jar (+ libs/*.jar) of every main AAR  -> target/classes
#      classes.jar (+ libs/*.jar) of every test AAR  -> target/test-classes
#   2. one aapt run over the app's res + every AAR's res:
#        R.java for the app and for every AAR package -> target/generated-sources/r
#        binary resources apk                          -> target/android/resources.ap_
#   3. target/test-classes/com/android/tools/test_config.properties for Robolectric
# Inputs: target/android/aars-main.txt, target/android/aars-test.txt
#         (dependency:build-classpath -DincludeTypes=aar, ':'-separated paths)
set -euo pipefail
BASE=${1:-$(pwd)}
T="$BASE/target"
OUT="$T/android"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$OUT/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# unzip is much faster than a JVM per archive; the JDK's jar tool is the fallback
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main_aars=$(split "$OUT/aars-main.txt")
test_aars=$(split "$OUT/aars-test.txt" | grep -vxF -f <(echo "$main_aars") || true)

res_args=() pkgs=()
explode() { # $1 = aar, $2 = classes destination
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$OUT/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    x "$aar" "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then x "$j" "$dest"; fi
    done
    # AARs are built for aapt2; Debian's aapt (v1) wants <item type="id"> instead of <id>,
    # and its framework-res.apk (API 29) lacks newer android: attrs (lStar, API 31)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:(lStar)"[[:space:]]*/>##g' {} +
    fi
    touch "$dir/.done"
  fi
  rm -rf "$dest/META-INF/MANIFEST.MF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for a in $main_aars; do explode "$a" "$T/classes"; done
for a in $test_aars; do explode "$a" "$T/test-classes"; done

# aapt: the first -S wins on conflicts, so the app's res comes first
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vxF "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

# the app keeps its R.raw as the first-commit class ru.cydetro.next.R$raw: drop aapt's copy of it
perl -0pi -e 's/\n    public static final class raw \{.*?\n    \}//s' "$T/generated-sources/r/${APP_PKG//.//}/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: $(echo "$main_aars" | wc -l) main AARs, $(echo "$test_aars" | grep -c . || true) test AARs, ${#pkgs[@]} R packages"
