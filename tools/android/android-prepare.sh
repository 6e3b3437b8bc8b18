#!/usr/bin/env bash
# Usage: android-prepare.sh <basedir> <builddir>
# 1) explode AAR classes.jar/libs/*.jar into target/classes (main) and target/test-classes (test)
# 2) aapt (v1) package: app res + every AAR res -> resources.ap_ + R.java for every library package
# 3) robolectric test_config.properties
set -euo pipefail
BASE=$1; T=$2; HERE=$(cd "$(dirname "$0")" && pwd)
AAR=$T/aar; FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
mkdir -p "$T/classes" "$T/test-classes"
# unzip each copied .aar (maven-dependency-plugin has no 'aar' unarchiver) into $AAR/<scope>/<name>/
for scope in main test; do
  rm -rf "$AAR/$scope"; mkdir -p "$AAR/$scope"
  for f in "$AAR/$scope-files"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    # test-files holds every AAR (copy-dependencies cannot select test-only); keep only those not in main
    if [ $scope = test ] && [ -f "$AAR/main-files/$n.aar" ]; then continue; fi
    unzip -q -o "$f" -d "$AAR/$scope/$n" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  done
done

explode() { # $1 = aar scope dir, $2 = dest classes dir
  local d jar
  for d in "$1"/*/; do
    for jar in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$jar" ] || continue
      # keep META-INF/*.kotlin_module (Kotlin top-level functions need them); drop module-info/signatures
      unzip -qq -o "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'META-INF/services/*'
      # merge (not overwrite) META-INF/services entries
      if unzip -l "$jar" 'META-INF/services/*' >/dev/null 2>&1; then
        local tmp; tmp=$(mktemp -d)
        unzip -q -o "$jar" 'META-INF/services/*' -d "$tmp" || true
        for s in "$tmp"/META-INF/services/*; do
          [ -f "$s" ] || continue
          mkdir -p "$2/META-INF/services"; cat "$s" >> "$2/META-INF/services/$(basename "$s")"; echo >> "$2/META-INF/services/$(basename "$s")"
        done
        rm -rf "$tmp"
      fi
    done
  done
}
rm -rf "$T/classes/META-INF/services" "$T/test-classes/META-INF/services"
explode "$AAR/main" "$T/classes"
[ -d "$AAR/test" ] && explode "$AAR/test" "$T/test-classes"

# ---------- resources ----------
RES_ARGS=(-S "$BASE/src/main/res")
# pin the ids of hand-written R.java files: generated public.xml in its own res dir, given FIRST (highest priority)
HANDR=$(find "$BASE/src/main/java" -name R.java 2>/dev/null || true)
if [ -n "$HANDR" ]; then
  rm -rf "$T/generated-res/public"
  python3 "$HERE/gen-public.py" "$T/generated-res/public" "$BASE/src/main/res" $HANDR
  RES_ARGS=(-S "$T/generated-res/public" "${RES_ARGS[@]}")
fi
PKGS=(); LIBRES=()
ASSETS=$T/merged-assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
for d in "$AAR"/main/*/ "$AAR"/test/*/; do
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 (API 29) cannot compile resources for qualifiers > v29 / attrs newer than its framework-res
    if [ -z "${KEEP_NEW_QUALIFIERS:-}" ]; then for q in "$d"res/*-v3[0-9]* "$d"res/*-v[4-9][0-9]*; do [ -e "$q" ] && rm -rf "$q"; done; fi
    RES_ARGS+=(-S "$d/res"); LIBRES+=("$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
    [ -n "$p" ] && PKGS+=("$p=$d/R.txt")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
done
aapt dump resources "$FW" | grep -oE "spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+" | sed 's|.*android:attr/||' | sort -u > "$T/fw-attrs.txt"
python3 "$HERE/aar-res-fix.py" "$T/fw-attrs.txt" "${LIBRES[@]}"
GEN=$T/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
rm -rf "$T/R.txt" "$T/aapt-r"; mkdir -p "$T/aapt-r"   # aapt v1 writes R.txt only together with -J

aapt package -f --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${RES_ARGS[@]}" \
  -I "$FW" --min-sdk-version 24 --target-sdk-version 34 \
  -J "$T/aapt-r" --output-text-symbols "$T" \
  -F "$T/resources.ap_"
# assets go into the .ap_ as plain zip entries: aapt v1 refuses non-ASCII file names (the course JSON)
python3 - "$T/resources.ap_" "$ASSETS" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], 'a', zipfile.ZIP_DEFLATED) as z:
    for d, _, fs in os.walk(sys.argv[2]):
        for f in fs:
            p = os.path.join(d, f); z.write(p, 'assets/' + os.path.relpath(p, sys.argv[2]))
PY

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | sed 's/package="//;s/"//')
python3 "$HERE/gen-r.py" "$T/R.txt" "$GEN" "$APP_PKG=ALL" "com.mingzhi.lib_base=ALL" "${PKGS[@]}"
# hand-written R.java wins: drop the generated one for any package that ships its own
for r in $(cd "$GEN" && find . -name R.java); do
  for src in "$BASE/src/main/java"; do
    if [ -f "$src/$r" ]; then echo "using hand-written $r"; rm -f "$GEN/$r"; fi
  done
done

# ---------- robolectric ----------
CFG=$T/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
echo "android-prepare: $(ls "$AAR"/main | wc -l) main AARs, $(ls "$AAR"/test 2>/dev/null | wc -l) test AARs, ${#PKGS[@]} R packages"
