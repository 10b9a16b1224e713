#!/bin/bash
# Android resources without the Android Gradle plugin, for Maven (exec-maven-plugin, generate-sources).
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes go to
# target/classes), then one Debian aapt (v1) run links app + AAR resources against the API 29
# framework-res.apk and writes R.java for the app, for every AAR package and for the extra packages,
# the resource apk, and Robolectric's com/android/tools/test_config.properties.
# Usage: aapt.sh <basedir> <target dir> <extra packages, colon separated>
set -euo pipefail
B=$1 T=$2 EXTRA=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && command -v perl >/dev/null && [ -f "$FW" ] ||
  { echo "aapt.sh needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf "$T/aar/classes" "$T/aar/ids"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/aar/ids/values"
dirs=() pkgs=()
# androidx first: of several -S folders, the left-most definition of a resource wins
for a in $(ls "$T"/aar/*.aar | grep /androidx) $(ls "$T"/aar/*.aar | grep -v /androidx); do
  d=${a%.aar}; rm -rf "$d"
  unzip -qo "$a" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qn "$j" -d "$T/aar/classes"; done
  [ -s "$d/R.txt" ] && pkgs+=("$(pkg "$d/AndroidManifest.xml")")   # an empty R.txt: its code uses no R
  [ -d "$d/res" ] && dirs+=("$d/res")
done
rm -f "$T/aar/classes/META-INF/MANIFEST.MF"
cp -r "$T/aar/classes/." "$T/classes/"   # first AAR wins for a class; `mvn clean` after dropping one
# AAR values are written for aapt2. For aapt v1: android:* attrs get no format;
# <id name=".."/> becomes <item type="id" .../>.
perl -0777 -i -pe '
  s{<attr format="[^"]*" name="(android:[^"]+)"/>}{<attr name="$1"/>}g;
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
' $(for r in "${dirs[@]}"; do ls "$r"/values*/*.xml 2>/dev/null; done)
# aapt2 takes @id/x before the @+id/x that defines it, aapt v1 doesn't: declare every id up front
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$B/src/main/res" "${dirs[@]}" | sort -u |
  sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$T/aar/ids/values/ids.xml"
dirs+=("$T/aar/ids")
pkgs+=(${EXTRA//:/ })
args=(); for r in "${dirs[@]}"; do args+=(-S "$r"); done
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${args[@]}" "${assets[@]}" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg "$B/src/main/AndroidManifest.xml")
P
