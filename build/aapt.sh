#!/usr/bin/env bash
# Unpacks the support library's AARs (copied to target/aar by Maven), gathers their classes into
# target/aar-lib/aars.jar and runs aapt over src/main/res and each AAR's res/: R for the app, for the
# sy core and for each AAR's package (target/generated-sources/r), and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/aar-lib" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/aar-lib/classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=com.torritor.sy.sdk.core
for aar in "$t"/aar/*.aar; do
  d="$t/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/aar-lib/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
jar cfM "$t/aar-lib/aars.jar" -C "$t/aar-lib/classes" .
rm -rf "$t/aar-lib/classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
