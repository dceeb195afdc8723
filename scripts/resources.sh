#!/usr/bin/env bash
# Unpacks each AAR onto the class path, makes R (with final ids) and the resource package with
# Debian's aapt, and writes Robolectric's test_config.properties. Run by Maven (generate-sources).
# Usage: resources.sh <build dir> <framework-res.apk>
set -e
T=$1; FW=$2
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for f in "$T"/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$d/classes"; fi
    done
    rm -rf "$d/classes/META-INF"
    # material-calendarview 1.4.3 is built on the old support library: move it to AndroidX's names
    if [ "$(basename "$d")" = material-calendarview ]; then python3 scripts/jetify.py "$d/classes"; fi
    if [ -d "$d/classes" ]; then cp -r "$d/classes/." "$T/classes/"; fi
  fi
done
S=(); P=com.welmetix.welmetix:com.ixvora.ixvora
for d in "$T"/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S+=(-S "$d/res")
    P=$P:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
# the app's assets and the libraries' own (the phone-number data, ...)
AS=$T/assets; rm -rf "$AS"; mkdir -p "$AS"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$AS"/; fi
for d in "$T"/aar/*/assets; do if [ -d "$d" ]; then cp -r "$d/." "$AS"/; fi; done
A=(-A "$AS")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$P"
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.elnozo.cars\n' \
  "$T" "$PWD" > "$T/test-classes/com/android/tools/test_config.properties"
