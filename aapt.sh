#!/bin/bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put every AAR in target/aar/.
# 1) AAR classes.jar (+ libs/*.jar) -> target/classes   2) aapt: app + AAR res -> R.java + resources.ap_
# 3) javac R.java -> target/classes   4) test_config.properties for Robolectric
set -euo pipefail
cd "$(dirname "$0")"; B=$PWD/target
mkdir -p "$B/classes" "$B/test-classes/com/android/tools"; rm -rf "$B/r"; mkdir -p "$B/r"
RES=(); PKGS=()
for a in "$B"/aar/*.aar; do
  d="${a%.aar}/"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
  if [ -d "$d"res ]; then
    RES+=(-S "$d"res)
    [ -s "$d"R.txt ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
# aapt2-only syntax in AAR res -> aapt v1: <id/>, format= on android: attrs, <macro> (expanded)
M="$B/macros.sed"
grep -ho '<macro name="[^"]*">[^<]*</macro>' "$B"/aar/*/res/values/values.xml \
  | sed 's|<macro name="\([^"]*\)">\([^<]*\)</macro>|s#@macro/\1\\([^a-z0-9_]\\)#\2\\1#g|' > "$M" || true
printf '%s\n' '/<macro /d' 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
  's/<attr format="[^"]*" name="android:/<attr name="android:/g' 's/"@id\//"@+id\//g' \
  's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' \
  's/<dimen name="\([^"]*\)">\([0-9.]*%\)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/' >> "$M"
rm -rf "$B"/aar/*/res/*-v3[0-9]   # API 30+ qualifiers: unknown to API-29 framework-res
find "$B"/aar/*/res -name '*.xml' -exec sed -i -f "$M" {} +
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -J "$B/r" -F "$B/resources.ap_"
javac -nowarn -encoding UTF-8 -d "$B/classes" $(find "$B/r" -name R.java)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.ixlevex.agent
P
