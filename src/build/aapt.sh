#!/bin/bash
# aapt.sh <target-dir>: after maven-dependency-plugin copied AARs to <target>/aar-main and <target>/aar-test
set -e
T=$1; B=$(cd "$(dirname "$0")/../.." && pwd)
GEN=$T/generated-sources/aapt; rm -rf "$GEN" "$T/aar"; mkdir -p "$GEN" "$T/classes" "$T/test-classes" "$T/aar"
RES=(); PKGS=()
unpack() { # <aar> <classes-dest>
  local n; n=$(basename "$1" .aar); local d=$T/aar/$n; mkdir -p "$d"
  unzip -qo "$1" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then local p; p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && PKGS+=("$p"); fi
  return 0
}
for f in "$T"/aar-main/*.aar; do unpack "$f" "$T/classes"; done
for f in "$T"/aar-test/*.aar; do [ -f "$f" ] && unpack "$f" "$T/test-classes"; done
# com.lxj.xpopupext: the XPopupExt stand-in's R (its ids are the app's own, e.g. tv_title)
PKGS+=(com.lxj.xpopupext)
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | grep -v '^com.pribevia.android$' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" -A "$B/src/main/assets" \
  --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" -F "$T/resources.ap_" 2>&1 | grep -v 'libpng warning' || true
test -f "$T/resources.ap_"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R classes from $((${#RES[@]}/2)) library res dirs"
