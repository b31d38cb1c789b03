#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, runs Debian's aapt over the app's and the
# libraries' resources (R classes and the resource APK) and tells Robolectric where the APK is.
set -euo pipefail
shopt -s nullglob
T=target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP=$(pkg_of src/main/AndroidManifest.xml)
rm -rf "$GEN"; mkdir -p "$GEN" $T/classes $T/test-classes/com/android/tools
# 1. Each AAR's classes go onto the class paths that javac and surefire already use.
for d in compile:classes runtime:classes test:test-classes; do
  for f in "$T/aars/${d%%:*}"/*.aar; do
    a=${f%.aar}/; rm -rf "$a"; unzip -qo "$f" -d "$a"
    for j in "$a"classes.jar "$a"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/${d##*:}"
    done
  done
done
# 2. One aapt run: the resource APK and the app's R.java.
res=(-S src/main/res) libs=()
for a in "$T"/aars/{compile,runtime}/*/; do
  [ -n "$(ls -A "${a}res" 2>/dev/null)" ] && res+=(-S "${a}res")
  [ -s "${a}R.txt" ] && libs+=("$(pkg_of "${a}AndroidManifest.xml")")
done
mkdir -p "$GEN/${APP//.//}"
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FW" -F "$T/app.ap_" -J "$GEN/${APP//.//}"
# 3. Library R classes: the same ids in the library's package.
for p in $(printf '%s\n' "${libs[@]}" | sort -u); do
  [ "$p" = "$APP" ] && continue
  mkdir -p "$GEN/${p//.//}"
  sed "s/^package $APP;/package $p;/" "$GEN/${APP//.//}/R.java" > "$GEN/${p//.//}/R.java"
done
# 4. Robolectric reads the app's resources from here.
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP
PROPS
