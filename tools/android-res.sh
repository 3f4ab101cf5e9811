#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#  1. extracts every AAR on the compile/runtime class path (list and order: target/aar-main.cp,
#     written by maven-dependency-plugin:build-classpath) to target/aar/<name>/ and copies the
#     classes of its classes.jar (+ libs/*.jar) into target/classes; test-only AARs
#     (target/aar-test.cp minus main, e.g. androidx.test:monitor) into target/test-classes
#  2. rewrites the AAR res/ folders for aapt v1 (tools/AarResFix.java)
#  3. runs aapt: app res + all AAR res folders -> target/resources.ap_ (resources.arsc + binary
#     manifest + compiled res, for Robolectric) and target/aapt/R.txt; then tools/RGen.java writes
#     target/generated-sources/r/**/R.java for the app package and each library package
#  0. links src/main/java minus the files named in pending.txt into target/src-main (the compiled sources)
#  4. merges the AARs' assets with src/main/assets into target/assets (packed into resources.ap_)
# usage: android-res.sh <basedir> <build-dir>
set -euo pipefail
BASE=$1
OUT=$2
TOOLS=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: run tools/setup.sh" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: run tools/setup.sh" >&2; exit 1; }

SRC=$OUT/src-main
rm -rf "$SRC"
(cd "$BASE/src/main/java" && find . -type f | sed 's#^\./##') | grep -vxF -f <(grep -v '^#' "$BASE/pending.txt" | grep -v '^$' || true) | while read -r f; do
  mkdir -p "$SRC/$(dirname "$f")"
  ln -s "$BASE/src/main/java/$f" "$SRC/$f"
done

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qq -o "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

read_cp() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(read_cp "$OUT/aar-main.cp")
mapfile -t ALL_AARS < <(read_cp "$OUT/aar-test.cp")

AAR_DIR=$OUT/aar
mkdir -p "$AAR_DIR" "$OUT/classes" "$OUT/test-classes"
# AAR classes are (re)copied only when the AAR set changed or target/classes was cleaned
classes_stamp=$OUT/classes/.aar-classes
test_stamp=$OUT/test-classes/.aar-classes
want_stamp=$(cat "$OUT/aar-main.cp" "$OUT/aar-test.cp" | md5sum | cut -d' ' -f1)
copy_main=1; copy_test=1
[ "$(cat "$classes_stamp" 2>/dev/null)" = "$want_stamp" ] && copy_main=0
[ "$(cat "$test_stamp" 2>/dev/null)" = "$want_stamp" ] && copy_test=0

res_args=()
lib_r=()
for aar in "${MAIN_AARS[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"
    extract "$aar" "$dir"
    # resource folders for API > 29 may use framework resources that API 29's framework-res.apk lacks
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} + 2>/dev/null || true
    touch "$dir/.done"
    copy_main=1
  fi
  if [ $copy_main = 1 ]; then
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$OUT/classes"
    done
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  # a library needs an R class if its R.txt lists symbols
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && lib_r+=("$pkg=$dir/R.txt")
  fi
done
for aar in "${ALL_AARS[@]}"; do
  printf '%s\n' "${MAIN_AARS[@]}" | grep -qxF "$aar" && continue
  dir=$AAR_DIR/test/$(basename "$aar" .aar)
  [ -f "$dir/.done" ] || { extract "$aar" "$dir"; touch "$dir/.done"; copy_test=1; }
  if [ $copy_test = 1 ]; then
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$OUT/test-classes"
    done
  fi
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"
echo "$want_stamp" > "$classes_stamp"
echo "$want_stamp" > "$test_stamp"

# AAR resources are written for aapt2: rewrite what aapt v1 rejects (see tools/AarResFix.java)
KNOWN=$AAR_DIR/framework-attrs.txt
if [ ! -s "$KNOWN" ]; then
  aapt dump resources "$FRAMEWORK" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$KNOWN"
fi
if [ ! -f "$AAR_DIR/.fixed" ] || [ -n "$(find "$AAR_DIR" -maxdepth 2 -name .done -newer "$AAR_DIR/.fixed")" ]; then
  res_dirs=()
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do res_dirs+=("${res_args[$i]}"); done
  java "$TOOLS/AarResFix.java" "$KNOWN" "${res_dirs[@]}"
  touch "$AAR_DIR/.fixed"
fi

ASSETS=$OUT/assets
rm -rf "$ASSETS"
mkdir -p "$ASSETS"
for aar in "${MAIN_AARS[@]}"; do
  dir=$AAR_DIR/$(basename "$aar" .aar)
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$ASSETS/"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"

GEN=$OUT/generated-sources/r
rm -rf "$GEN" "$OUT/aapt"
mkdir -p "$GEN" "$OUT/aapt/java"   # aapt writes R.txt only together with an R.java (unused)
# first -S wins; --auto-add-overlay adds what only later folders define
aapt package -f --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" -A "$ASSETS" \
  -m -J "$OUT/aapt/java" --output-text-symbols "$OUT/aapt" \
  -F "$OUT/resources.ap_"
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
# The AppLovin SDK has no AAR here (its stand-in is in stubs/): its R class, which the app's code
# reads shared ids from (R.id.title, R.id.icon), is generated like a library's.
lib_r+=("com.applovin.mediation=$OUT/aapt/R.txt")
java "$TOOLS/RGen.java" "$GEN" "$APP_PKG" "$OUT/aapt/R.txt" "${lib_r[@]}"
