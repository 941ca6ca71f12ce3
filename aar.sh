#!/bin/bash
# Unpack the AARs that maven-dependency-plugin copied, put their classes on the classpath,
# and run Debian's aapt to make R.java (the app and every library package) and the resource apk.
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/r-src; mkdir -p $T/aar $T/r-src $T/classes $T/test-classes
RES=(-S src/main/res); PKGS=()
for a in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -f "$a" ] || continue
  d=$T/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  case "$a" in $T/test-aars/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ "$out" = $T/test-classes ] && continue
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I $FW -J $T/r-src --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r-src -name '*.java')
